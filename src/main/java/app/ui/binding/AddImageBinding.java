/*
 * Wraps an inflated add-image layout and exposes its image, text and linear-layout children as
 * typed, non-null fields. Both inflate overloads build the view tree and funnel into bind. bind
 * looks up each required child by id and builds the binding only when all three are found;
 * otherwise it throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * View binding for the layout_add_image layout.
 */
public final class AddImageBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it is given, so that view must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView iconText;

    @NonNull
    public final LinearLayout ivAddImage;

    private AddImageBinding(@NonNull ConstraintLayout rootView,
                            @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView iconText,
                            @NonNull LinearLayout ivAddImage) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.iconText = iconText;
        this.ivAddImage = ivAddImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddImageBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, while a non-null parent still
        // supplies layout params. Attaching is done by hand just below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(LayoutResources.layout_add_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddImageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Each lookup runs only after the one before it
        // succeeds, so on failure this names the first missing child; for example, a missing
        // icon_text leaves it at ViewIds.icon_text.
        int id;
        id = ViewIds.icon_image;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ViewIds.icon_text;
            AppCompatTextView iconText = ViewBindings.findChildViewById(rootView, id);
            if (iconText != null) {
                id = ViewIds.ivAddImage;
                LinearLayout ivAddImage = ViewBindings.findChildViewById(rootView, id);
                if (ivAddImage != null) {
                    return new AddImageBinding((ConstraintLayout) rootView, iconImage, iconText,
                            ivAddImage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
