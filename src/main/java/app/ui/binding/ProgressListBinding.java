/*
 * Binds a progress overlay layout whose root is a RelativeLayout holding an animation, an inner
 * container, two text views and a background view. inflate builds the tree and passes it to bind.
 * bind looks up five children in order and takes the sixth reference, progressParent, straight
 * from the root. The result is a complete binding, or a NullPointerException naming the first id
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ProgressListBinding implements ViewBinding {
    /**
     * Same object as progressParent; the binding holds it under both names.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView progressBarLoading;

    @NonNull
    public final LinearLayout progressInner;

    /**
     * Not a child lookup: bind fills this with the root view itself.
     */
    @NonNull
    public final RelativeLayout progressParent;

    @NonNull
    public final AppCompatTextView tvContainAds;

    @NonNull
    public final AppCompatTextView tvProgressMessage;

    @NonNull
    public final View viewBackground;

    /**
     * Private so instances come only from bind, where each child has already been checked.
     */
    private ProgressListBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView progressBarLoading,
            @NonNull LinearLayout progressInner,
            @NonNull RelativeLayout progressParent,
            @NonNull AppCompatTextView tvContainAds,
            @NonNull AppCompatTextView tvProgressMessage,
            @NonNull View viewBackground) {
        this.rootView = rootView;
        this.progressBarLoading = progressBarLoading;
        this.progressInner = progressInner;
        this.progressParent = progressParent;
        this.tvContainAds = tvContainAds;
        this.tvProgressMessage = tvProgressMessage;
        this.viewBackground = viewBackground;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params but not attached; addView runs only when
        // attachToParent is true, and a null parent then fails.
        View root = inflater.inflate(LayoutResources.layout_fragment_list_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressListBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Lookups go progressBarLoading, progressInner, tvContainAds, tvProgressMessage,
        // view_background. If progressInner and tvContainAds are both missing, id still holds
        // progressInner when the block is left.
        missingId: {
            id = ViewIds.progressBarLoading;
            LottieAnimationView progressBarLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoading == null) {
                break missingId;
            }

            id = ViewIds.progressInner;
            LinearLayout progressInner = ViewBindings.findChildViewById(rootView, id);
            if (progressInner == null) {
                break missingId;
            }

            // The root is cast instead of looked up, since findChildViewById searches only beneath
            // the root. No null check is needed, and id is left unchanged, so the next failure
            // still reports its own id.
            RelativeLayout progressParent = (RelativeLayout) rootView;

            id = ViewIds.tvContainAds;
            AppCompatTextView tvContainAds = ViewBindings.findChildViewById(rootView, id);
            if (tvContainAds == null) {
                break missingId;
            }

            id = ViewIds.tvProgressMessage;
            AppCompatTextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressMessage == null) {
                break missingId;
            }

            id = ViewIds.view_background;
            // Declared as a plain View, so any view class under this id is accepted without a cast
            // failure.
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }

            // The same root object is passed twice, once as the root and once as progressParent.
            return new ProgressListBinding((RelativeLayout) rootView, progressBarLoading,
                    progressInner, progressParent, tvContainAds, tvProgressMessage,
                    viewBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
