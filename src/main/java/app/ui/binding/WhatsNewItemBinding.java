/*
 * Binds a layout with a ConstraintLayout root holding two text views and a Lottie animation view
 * to typed final fields. inflate builds the tree and hands its root to bind, which looks up the
 * three child ids in order and throws a NullPointerException naming the first one missing.
 * rootBookMark is not found by id; it is the root view itself, so it and getRoot return the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class WhatsNewItemBinding implements ViewBinding {
    /**
     * Same object as rootBookMark, since both come from the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView labelBookmark;

    @NonNull
    public final AppCompatTextView labelDescription;

    @NonNull
    public final LottieAnimationView lottieReadAloud;

    @NonNull
    public final ConstraintLayout rootBookMark;

    private WhatsNewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView labelBookmark, @NonNull AppCompatTextView labelDescription,
            @NonNull LottieAnimationView lottieReadAloud, @NonNull ConstraintLayout rootBookMark) {
        this.rootView = rootView;
        this.labelBookmark = labelBookmark;
        this.labelDescription = labelDescription;
        this.lottieReadAloud = lottieReadAloud;
        this.rootBookMark = rootBookMark;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhatsNewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is left detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WhatsNewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root equal to this layout's top view rather than the
        // parent; a true attachToParent then calls addView, which needs a non-null parent.
        View root = inflater.inflate(LayoutResources.item_bs_whats_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhatsNewItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it identifies the first child found
        // missing.
        missingId: {
            id = ViewIds.labelBookmark;
            AppCompatTextView labelBookmark = ViewBindings.findChildViewById(rootView, id);
            if (labelBookmark == null) {
                break missingId;
            }

            // The resource id is label_description while the field is labelDescription; renaming
            // the id in the layout alone makes this lookup fail and bind throw.
            id = ViewIds.label_description;
            AppCompatTextView labelDescription = ViewBindings.findChildViewById(rootView, id);
            if (labelDescription == null) {
                break missingId;
            }

            id = ViewIds.lottieReadAloud;
            LottieAnimationView lottieReadAloud = ViewBindings.findChildViewById(rootView, id);
            if (lottieReadAloud == null) {
                break missingId;
            }

            // A cast rather than a lookup, so no id is involved and no break can occur; a root
            // that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout rootBookMark = (ConstraintLayout) rootView;

            return new WhatsNewItemBinding((ConstraintLayout) rootView, labelBookmark,
                    labelDescription, lottieReadAloud, rootBookMark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
