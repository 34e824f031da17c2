/*
 * Binds a loading-state layout to typed fields: an animation, a shimmer container, an image, three
 * ImageFilterView fields and a text view. inflate builds the tree and hands it to bind. bind
 * fetches the seven children in order and returns a complete binding, or throws naming the first
 * id it could not find. Each field is final and points into the tree returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ResponseLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animLoading;

    /**
     * The lookup for this id must yield a ShimmerFrameLayout; another class under that id fails
     * the cast in bind.
     */
    @NonNull
    public final ShimmerFrameLayout grpLines;

    @NonNull
    public final ImageView ivLabel;

    @NonNull
    public final ImageFilterView l1;

    @NonNull
    public final ImageFilterView l2;

    @NonNull
    public final ImageFilterView l3;

    @NonNull
    public final TextView tvLoadingText;

    /**
     * Private so instances come only from bind, after every child has been checked for null.
     */
    private ResponseLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animLoading,
            @NonNull ShimmerFrameLayout grpLines,
            @NonNull ImageView ivLabel,
            @NonNull ImageFilterView l1,
            @NonNull ImageFilterView l2,
            @NonNull ImageFilterView l3,
            @NonNull TextView tvLoadingText) {
        this.rootView = rootView;
        this.animLoading = animLoading;
        this.grpLines = grpLines;
        this.ivLabel = ivLabel;
        this.l1 = l1;
        this.l2 = l2;
        this.l3 = l3;
        this.tvLoadingText = tvLoadingText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResponseLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResponseLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params but left unattached; addView runs only
        // when attachToParent is true, and then a null parent fails.
        View root = inflater.inflate(LayoutResources.item_response_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResponseLoadingBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Lookups run animLoading, grpLines, ivLabel, l1, l2, l3, tv_loading_text. If l2 and
        // tv_loading_text are both absent, the block is left with id set to l2.
        missingId: {
            id = ViewIds.animLoading;
            LottieAnimationView animLoading = ViewBindings.findChildViewById(rootView, id);
            if (animLoading == null) {
                break missingId;
            }

            id = ViewIds.grpLines;
            ShimmerFrameLayout grpLines = ViewBindings.findChildViewById(rootView, id);
            if (grpLines == null) {
                break missingId;
            }

            id = ViewIds.ivLabel;
            ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
            if (ivLabel == null) {
                break missingId;
            }

            // l1, l2 and l3 share a type but have separate ids, so each gets its own lookup and
            // null check, and a failure reports exactly which one is missing.
            id = ViewIds.l1;
            ImageFilterView l1 = ViewBindings.findChildViewById(rootView, id);
            if (l1 == null) {
                break missingId;
            }

            id = ViewIds.l2;
            ImageFilterView l2 = ViewBindings.findChildViewById(rootView, id);
            if (l2 == null) {
                break missingId;
            }

            id = ViewIds.l3;
            ImageFilterView l3 = ViewBindings.findChildViewById(rootView, id);
            if (l3 == null) {
                break missingId;
            }

            id = ViewIds.tv_loading_text;
            TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingText == null) {
                break missingId;
            }

            // All seven lookups succeeded; the root must be a ConstraintLayout, or this cast
            // throws ClassCastException.
            return new ResponseLoadingBinding((ConstraintLayout) rootView, animLoading, grpLines,
                    ivLabel, l1, l2, l3, tvLoadingText);
        }
        // The numeric id of the first missing view is converted to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
