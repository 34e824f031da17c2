/*
 * Binds a screen layout, giving typed fields for its feedback button, texts, back icon, three
 * included sections and the ConstraintLayout root. inflate builds the layout and delegates to
 * bind, which looks up nine children by id in field order, wraps each included section in its own
 * binding, and aliases the root as rootLayout. The first absent id ends binding with a
 * NullPointerException carrying that id's resource name; otherwise a new instance holds every
 * reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class UninstallBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final MaterialButton btnFeedback;

    @NonNull public final AppCompatTextView btnUninstall;

    @NonNull public final AiFeatureBinding featureAi;

    @NonNull public final PdfFeatureBinding featurePdf;

    @NonNull public final ScannerFeatureBinding featureScanner;

    @NonNull public final AppCompatTextView infoText;

    @NonNull public final AppCompatImageView ivBack;

    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final AppCompatTextView subTitleText;

    @NonNull public final AppCompatTextView titleText;

    private UninstallBinding(@NonNull ConstraintLayout rootView,
        @NonNull MaterialButton btnFeedback, @NonNull AppCompatTextView btnUninstall,
        @NonNull AiFeatureBinding featureAi, @NonNull PdfFeatureBinding featurePdf,
        @NonNull ScannerFeatureBinding featureScanner, @NonNull AppCompatTextView infoText,
        @NonNull AppCompatImageView ivBack, @NonNull ConstraintLayout rootLayout,
        @NonNull AppCompatTextView subTitleText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.btnFeedback = btnFeedback;
        this.btnUninstall = btnUninstall;
        this.featureAi = featureAi;
        this.featurePdf = featurePdf;
        this.featureScanner = featureScanner;
        this.infoText = infoText;
        this.ivBack = ivBack;
        this.rootLayout = rootLayout;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UninstallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UninstallBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root that bind needs instead of parent, while
        // parent still supplies layout params; a null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(LayoutResources.activity_uninstall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root; the method keeps no state, so each call yields a
     * separate binding over the same views.
     */
    @NonNull
    public static UninstallBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.btnFeedback;
            MaterialButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
            if (btnFeedback == null) {
                break missingId;
            }

            id = ViewIds.btnUninstall;
            AppCompatTextView btnUninstall = ViewBindings.findChildViewById(rootView, id);
            if (btnUninstall == null) {
                break missingId;
            }

            id = ViewIds.featureAi;
            // The include is first found as a plain View; only once it exists is it passed to its
            // own bind, so its absence is reported as featureAi rather than as a failure inside
            // the nested binding.
            View featureAi = ViewBindings.findChildViewById(rootView, id);
            if (featureAi == null) {
                break missingId;
            }
            // An exception from the nested bind leaves this method directly and never reaches the
            // missing-id message below.
            AiFeatureBinding binding_featureAi = AiFeatureBinding.bind(featureAi);

            id = ViewIds.featurePdf;
            View featurePdf = ViewBindings.findChildViewById(rootView, id);
            if (featurePdf == null) {
                break missingId;
            }
            PdfFeatureBinding binding_featurePdf = PdfFeatureBinding.bind(featurePdf);

            id = ViewIds.featureScanner;
            View featureScanner = ViewBindings.findChildViewById(rootView, id);
            if (featureScanner == null) {
                break missingId;
            }
            ScannerFeatureBinding binding_featureScanner = ScannerFeatureBinding.bind(featureScanner);

            id = ViewIds.infoText;
            AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = ViewIds.ivBack;
            // ivBack is looked up after the three sections, so when both ivBack and a section are
            // absent the reported id is the section's.
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // The root is reused as rootLayout because findChildViewById searches only its
            // descendants and would never find the root; this cast throws ClassCastException for a
            // root of another type.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = ViewIds.subTitleText;
            AppCompatTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
            if (subTitleText == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the rootView and rootLayout passed here
            // are the same object.
            return new UninstallBinding((ConstraintLayout) rootView, btnFeedback, btnUninstall,
                binding_featureAi, binding_featurePdf, binding_featureScanner, infoText, ivBack,
                rootLayout, subTitleText, titleText);
        }
        // id names the first view that failed lookup; getResourceName throws
        // Resources.NotFoundException for an id with no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
