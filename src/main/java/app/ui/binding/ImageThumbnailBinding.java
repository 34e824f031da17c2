/*
 * Wraps the image thumbnail layout in typed fields: the root, an image, an expand icon and a
 * number label. The inflate overloads create the layout and pass its root to bind. bind resolves
 * the three children by id, returns an instance only when all are present, and otherwise throws
 * with the missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ImageThumbnailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field refers to the same object as rootView, since bind assigns both from the root.
     */
    @NonNull
    public final ConstraintLayout fl;

    @NonNull
    public final ShapeableImageView iv;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final AppCompatTextView tvNumber;

    private ImageThumbnailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout fl,
            @NonNull ShapeableImageView iv, @NonNull ImageView ivExpand,
            @NonNull AppCompatTextView tvNumber) {
        this.rootView = rootView;
        this.fl = fl;
        this.iv = iv;
        this.ivExpand = ivExpand;
        this.tvNumber = tvNumber;
    }

    @NonNull
    public static ImageThumbnailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // fl is the root itself, not a child, so no lookup or null check applies. A root of
            // the wrong type fails with ClassCastException before any child is searched.
            ConstraintLayout fl = (ConstraintLayout) rootView;

            id = ViewIds.iv;
            ShapeableImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = ViewIds.ivExpand;
            ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivExpand == null) {
                break missingId;
            }

            id = ViewIds.tvNumber;
            AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            // The cast repeats the one made for fl, so both fields point to one view.
            return new ImageThumbnailBinding((ConstraintLayout) rootView, fl, iv, ivExpand, tvNumber);
        }
        // Reached only after a break, with id holding the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageThumbnailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for layout params but is never attached by inflate;
        // the attach happens below and needs a non-null parent.
        View root = inflater.inflate(LayoutResources.image_thumbnail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
