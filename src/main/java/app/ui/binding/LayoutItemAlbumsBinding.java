/*
 * Binds one album list item: a shapeable image, a size label and a checkable title inside a
 * ConstraintLayout root. inflate builds R.layout.layout_item_albums and hands it to bind. bind
 * requires all three children and otherwise throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class LayoutItemAlbumsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivImage;

    @NonNull
    public final AppCompatTextView tvSize;

    /**
     * A checked text view, so the title carries a checked state as well as its text.
     */
    @NonNull
    public final AppCompatCheckedTextView tvTitle;

    private LayoutItemAlbumsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivImage, @NonNull AppCompatTextView tvSize,
            @NonNull AppCompatCheckedTextView tvTitle) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemAlbumsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is separate, so attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_item_albums, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemAlbumsBinding bind(@NonNull View rootView) {
        int id;
        // The three checks run in the order image, size, title; each null lookup breaks out with
        // id left at the failed view.
        missingId: {
            id = R.id.ivImage;
            ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvSize;
            AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatCheckedTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new LayoutItemAlbumsBinding((ConstraintLayout) rootView, ivImage, tvSize,
                    tvTitle);
        }
        // Converts the id into its full resource name so the exception text names the absent view;
        // a missing tvSize, for instance, gives a name ending in :id/tvSize.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
