/*
 * Binds the layout_bottom_sheet_summarizing layout, which holds fourteen child views looked up by
 * id plus one included layout. inflate builds the tree and passes the root to bind. bind searches
 * for each child in a fixed order, stops at the first one not found and throws with that view's
 * resource name. The included ad layout is found as a plain View and turned into a
 * ShimmerAdsBinding, so the binding stores a nested binding for it. The root appears twice: as the
 * private rootLayout returned by getRoot, and as the public field rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class LayoutBottomSheetSummarizingBinding implements ViewBinding {
    /**
     * Private root used by getRoot. bind passes the same ConstraintLayout instance that also fills
     * the public rootView field.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final CardView cardFacts;

    @NonNull
    public final ConstraintLayout clRandomMsg;

    @NonNull
    public final Group grpFacts;

    /**
     * Holds the nested binding that bind creates from the included layout's view, not the view
     * itself.
     */
    @NonNull
    public final ShimmerAdsBinding includedAdLayout;

    @NonNull
    public final ImageFilterView ivBgView;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final LottieAnimationView lottieAiAnim;

    @NonNull
    public final LinearProgressIndicator progressBar;

    /**
     * Public alias of the root. It is the same object that getRoot returns, not a child found by
     * id.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCurrentProgress;

    @NonNull
    public final AppCompatTextView tvHangTight;

    @NonNull
    public final AppCompatTextView tvMsg;

    @NonNull
    public final AppCompatTextView tvProgressBar;

    @NonNull
    public final AppCompatTextView tvSummarizeDoc;

    @NonNull
    public final AppCompatTextView tvYouKnow;

    @NonNull
    public final ConstraintLayout viewTwo;

    private LayoutBottomSheetSummarizingBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull CardView cardFacts, @NonNull ConstraintLayout clRandomMsg,
            @NonNull Group grpFacts, @NonNull ShimmerAdsBinding includedAdLayout,
            @NonNull ImageFilterView ivBgView, @NonNull ImageView ivCancel,
            @NonNull LottieAnimationView lottieAiAnim, @NonNull LinearProgressIndicator progressBar,
            @NonNull ConstraintLayout rootView, @NonNull TextView tvCurrentProgress,
            @NonNull AppCompatTextView tvHangTight, @NonNull AppCompatTextView tvMsg,
            @NonNull AppCompatTextView tvProgressBar, @NonNull AppCompatTextView tvSummarizeDoc,
            @NonNull AppCompatTextView tvYouKnow, @NonNull ConstraintLayout viewTwo) {
        this.rootLayout = rootLayout;
        this.cardFacts = cardFacts;
        this.clRandomMsg = clRandomMsg;
        this.grpFacts = grpFacts;
        this.includedAdLayout = includedAdLayout;
        this.ivBgView = ivBgView;
        this.ivCancel = ivCancel;
        this.lottieAiAnim = lottieAiAnim;
        this.progressBar = progressBar;
        this.rootView = rootView;
        this.tvCurrentProgress = tvCurrentProgress;
        this.tvHangTight = tvHangTight;
        this.tvMsg = tvMsg;
        this.tvProgressBar = tvProgressBar;
        this.tvSummarizeDoc = tvSummarizeDoc;
        this.tvYouKnow = tvYouKnow;
        this.viewTwo = viewTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutBottomSheetSummarizingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBottomSheetSummarizingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params suited to parent.
        // Attaching happens below so that bind always receives the layout root.
        View root = inflater.inflate(LayoutResources.layout_bottom_sheet_summarizing, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBottomSheetSummarizingBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block to report its resource name.
        int id;
        // Each step records its id before searching, so a break leaves the id of the first missing
        // view in id. For example, if grpFacts is absent, id is ViewIds.grpFacts and ivBgView and
        // every later view are never searched.
        missingId: {
            id = ViewIds.cardFacts;
            CardView cardFacts = ViewBindings.findChildViewById(rootView, id);
            if (cardFacts == null) {
                break missingId;
            }

            id = ViewIds.clRandomMsg;
            ConstraintLayout clRandomMsg = ViewBindings.findChildViewById(rootView, id);
            if (clRandomMsg == null) {
                break missingId;
            }

            id = ViewIds.grpFacts;
            Group grpFacts = ViewBindings.findChildViewById(rootView, id);
            if (grpFacts == null) {
                break missingId;
            }

            id = ViewIds.includedAdLayout;
            // Found as a plain View and checked for null before the nested bind. A missing include
            // is therefore reported under the includedAdLayout id.
            View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedAdLayout == null) {
                break missingId;
            }
            // Wraps the found view in its own binding, which is what the includedAdLayout field
            // stores. This is done before the remaining lookups continue.
            ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

            id = ViewIds.ivBgView;
            ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
            if (ivBgView == null) {
                break missingId;
            }

            id = ViewIds.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = ViewIds.lottieAiAnim;
            LottieAnimationView lottieAiAnim = ViewBindings.findChildViewById(rootView, id);
            if (lottieAiAnim == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root needs no lookup. Because it is cast here, before the later lookups, a root
            // that is not a ConstraintLayout throws ClassCastException rather than the
            // missing-view message. This holds even when, say, tvMsg is also absent.
            ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

            id = ViewIds.tvCurrentProgress;
            TextView tvCurrentProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentProgress == null) {
                break missingId;
            }

            id = ViewIds.tvHangTight;
            AppCompatTextView tvHangTight = ViewBindings.findChildViewById(rootView, id);
            if (tvHangTight == null) {
                break missingId;
            }

            id = ViewIds.tvMsg;
            AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            id = ViewIds.tvProgressBar;
            AppCompatTextView tvProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressBar == null) {
                break missingId;
            }

            id = ViewIds.tvSummarizeDoc;
            AppCompatTextView tvSummarizeDoc = ViewBindings.findChildViewById(rootView, id);
            if (tvSummarizeDoc == null) {
                break missingId;
            }

            id = ViewIds.tvYouKnow;
            AppCompatTextView tvYouKnow = ViewBindings.findChildViewById(rootView, id);
            if (tvYouKnow == null) {
                break missingId;
            }

            // The resource is named view_two while the field is viewTwo; the error message uses
            // the resource name.
            id = ViewIds.view_two;
            ConstraintLayout viewTwo = ViewBindings.findChildViewById(rootView, id);
            if (viewTwo == null) {
                break missingId;
            }

            // rootViewLayout fills both the first and the tenth parameters, which makes rootLayout
            // and rootView the same view.
            return new LayoutBottomSheetSummarizingBinding(rootViewLayout, cardFacts, clRandomMsg, grpFacts, binding_includedAdLayout, ivBgView, ivCancel, lottieAiAnim, progressBar, rootViewLayout, tvCurrentProgress, tvHangTight, tvMsg, tvProgressBar, tvSummarizeDoc, tvYouKnow, viewTwo);
        }
        // Reached only by a break. The message carries the resource name of the id stored last,
        // such as the entry for ViewIds.tvMsg when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
