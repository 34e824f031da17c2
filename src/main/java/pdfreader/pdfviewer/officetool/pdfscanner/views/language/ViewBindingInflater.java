/*
 * Inflates the onboarding language layout and builds a FragmentOnBoardLanguageBinding from it,
 * acting as a Kotlin function reference to that binding's inflate method. Required child views are
 * looked up one after another in nested checks. The binding is returned only when every one is
 * found; otherwise it throws, naming the first view that was missing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.language;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adbinding.AdContainerBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

import zd.FragmentOnBoardLanguageBinding;

public final class ViewBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final ViewBindingInflater INSTANCE = new ViewBindingInflater();

    public ViewBindingInflater() {
        // Arity 1 and the inflate name and signature describe this reference to Kotlin; invoke
        // does the actual work.
        super(1, FragmentOnBoardLanguageBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lpdfreader/pdfviewer/officetool/pdfscanner/databinding/FragmentOnBoardLanguageBinding;", 0);
    }

    @Override
    public Object invoke(Object o) {
        LayoutInflater p0 = (LayoutInflater) o;
        // Inflated without a parent and not attached, so the caller decides where the root view
        // goes.
        View view = p0.inflate(R.layout.fragment_on_board_language, null, false);
        // missingId is set to each ID just before its lookup, so when a check fails it still holds
        // that ID; if rv_languages is absent, the error names rv_languages.
        int missingId = R.id.bk_lang;
        ImageView bkLang = (ImageView) ViewBindings.findChildViewById(view, R.id.bk_lang);
        if (bkLang != null) {
            missingId = R.id.lang_title;
            TextView langTitle = (TextView) ViewBindings.findChildViewById(view, R.id.lang_title);
            if (langTitle != null) {
                // The root view also serves as the layout field, so it is passed to the
                // constructor twice.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                missingId = R.id.rv_languages;
                RecyclerView rvLanguages = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_languages);
                if (rvLanguages != null) {
                    missingId = R.id.select_language;
                    ImageView selectLanguage = (ImageView) ViewBindings.findChildViewById(view, R.id.select_language);
                    if (selectLanguage != null) {
                        missingId = R.id.top_ads_id;
                        View topAdsView = ViewBindings.findChildViewById(view, R.id.top_ads_id);
                        if (topAdsView != null) {
                            // The ad slot gets its own nested binding, built from the view that
                            // was found.
                            AdContainerBinding adContainerBinding = AdContainerBinding.bind(topAdsView);
                            return new FragmentOnBoardLanguageBinding(rootLayout, bkLang, langTitle, rootLayout,
                                    rvLanguages, selectLanguage, adContainerBinding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // The message carries the resource name of the missing ID, so the failing view can be
        // identified.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
