/*
 * Runs the onboarding language picker. It builds its view binding through ViewBindingInflater and
 * fills a list of LanguageItem entries from two parallel string-array resources. The entry whose
 * code matches the current locale is marked as selected, and the list is shown in a RecyclerView.
 * The selection fields kept here live on this activity, which is handed to the click handlers
 * built below. The overridden setup methods cast the binding they receive to
 * FragmentOnBoardLanguageBinding.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.language;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ge.ViewExtensionsKt;

import ce.LanguageItem;

import ne.LanguageAdapter;
import ne.LanguageClickHandler;
import ne.OnSelectClickListener;

import vd.BaseBindingActivity;

import zd.FragmentOnBoardLanguageBinding;

import java.util.ArrayList;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper;

public final class OnBoardLanguageAfterSplash extends BaseBindingActivity {

    /**
     * Resolved once, on the first getValue, with synchronized initialization; later reads return
     * the same repository.
     */
    public final kotlin.Lazy filesRepository = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new FilesRepositoryProvider(this, null, null));
    public long lastActionTime = 0;
    /**
     * Stays empty, and selectedIndex stays 0, when the current language code matches no entry.
     */
    public String selectedLanguage = "";
    public int selectedIndex;
    public int transitionDelay = 1000;
    public static final int DEFAULT_INDEX = 0;

    public final kotlin.Lazy languageItems = ViewExtensionsKt.lazy(ArrayListFactory.INSTANCE);
    public final ArrayList<LanguageItem> getLanguageItems() {
        return (ArrayList)this.languageItems.getValue();
    }

    public OnBoardLanguageAfterSplash() {
        super(ViewBindingInflater.INSTANCE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back finishes this activity together with the ones below it in the task that share its
        // affinity, instead of returning to an earlier screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishAffinity();
            }
        });

    }

    @Override
    public void onViewDestroyed(androidx.viewbinding.ViewBinding viewBinding) {

    }

    @Override
    public void setupLanguageList(androidx.viewbinding.ViewBinding viewBinding) {
        FragmentOnBoardLanguageBinding sb = (FragmentOnBoardLanguageBinding) viewBinding;
        try {
            // Skips filling the list when the activity is already closing or gone.
            if (!isFinishing() && !isDestroyed()) {
                String[] languages = getResources().getStringArray(R.array.appLanguages);
                String[] languageCodes = getResources().getStringArray(R.array.appLanguageCodes);
                // indexOf gives -1 when the current code is not in the array, so no item is
                // marked; a match at index 2 marks only the third item and sets selectedIndex to
                // 2.
                int selectedCodeIndex = kotlin.collections.ArraysKt.indexOf(languageCodes, LocaleHelper.INSTANCE.getLanguage(this));

                int code = 0;

                // Names and codes are paired by position, so languageCodes must be at least as
                // long as languages; a shorter array throws out of bounds, and items added before
                // that stay in the list.
                for(String lang: languages){
                // Items are appended to the one lazily created list, so running this setup again
                // would add a second full set.
                getLanguageItems().add(new LanguageItem(
                        lang,
                        languageCodes[code],
                        code == selectedCodeIndex?true:false
                ));

                if(code == selectedCodeIndex){
                    String selectedCode = languageCodes[code];
                    this.selectedLanguage = lang;
                    selectedIndex = selectedCodeIndex;
                }
                   code++;
                }

                    RecyclerView recycler = sb.rvLanguages;
                    LanguageClickHandler languageClickHandler = new LanguageClickHandler(OnBoardLanguageAfterSplash.this);
                    LanguageAdapter adapter = new LanguageAdapter(getLanguageItems(), languageClickHandler);
                    recycler.setLayoutManager(new LinearLayoutManager(1, false));
                    recycler.setAdapter(adapter);

                    // Bring the selected language into view when it lies further down the list
                    if (selectedIndex > 6){
                        recycler.j0(selectedIndex);
                    }

            }
        } catch (Exception e) {
            // Any failure while reading resources or building items is only printed; the screen
            // keeps whatever was set up before it.
            e.printStackTrace();
        }

    }

    @Override
    public void setupClickListeners(androidx.viewbinding.ViewBinding viewBinding) {
        FragmentOnBoardLanguageBinding sb = (FragmentOnBoardLanguageBinding) viewBinding;
         ImageView selectLanguage = sb.selectLanguage;
        // The select button's click goes to an OnSelectClickListener built around this activity.
        ViewExtensionsKt.setOnSingleClickListener(selectLanguage, 0L, new OnSelectClickListener(this), 1);
    }
}
