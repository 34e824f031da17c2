/*
 * Binds one inflated image layout to typed fields for its main image, its close icon and a text
 * view. inflate builds the tree and hands the root to bind, which fetches the three children in
 * order. bind returns a complete binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ImageLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PhotoView imageViewMain;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final TextView tvToolCheck;

    /**
     * Private so every instance passes through bind's null checks first.
     */
    private ImageLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull PhotoView imageViewMain,
            @NonNull AppCompatImageView ivClose,
            @NonNull TextView tvToolCheck) {
        this.rootView = rootView;
        this.imageViewMain = imageViewMain;
        this.ivClose = ivClose;
        this.tvToolCheck = tvToolCheck;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching, so it gets the parent's layout params;
        // the view is added afterwards only when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(LayoutResources.layout_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageLayoutBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Checked in the order imageViewMain, ivClose, tvToolCheck. If ivClose and tvToolCheck are
        // both missing, the block is left holding ivClose.
        missingId: {
            id = ViewIds.imageViewMain;
            // The view under this id must really be a PhotoView, not just any image view, or the
            // cast at this assignment throws.
            PhotoView imageViewMain = ViewBindings.findChildViewById(rootView, id);
            if (imageViewMain == null) {
                break missingId;
            }

            id = ViewIds.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = ViewIds.tvToolCheck;
            TextView tvToolCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvToolCheck == null) {
                break missingId;
            }

            // All three children were found; the root must be a ConstraintLayout for this cast to
            // succeed.
            return new ImageLayoutBinding((ConstraintLayout) rootView, imageViewMain, ivClose,
                    tvToolCheck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
