/*
 * Binds a small layout, a ConstraintLayout root holding one image view and one text view, to typed
 * final fields. inflate builds the tree and calls bind, which finds both children by id and
 * returns the binding, or throws a NullPointerException naming whichever id was missing first.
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

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class UpdatesItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivAi;

    @NonNull
    public final TextView tvUpdates;

    private UpdatesItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivAi, @NonNull TextView tvUpdates) {
        this.rootView = rootView;
        this.ivAi = ivAi;
        this.tvUpdates = tvUpdates;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdatesItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is created detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdatesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is kept out of the inflate call so that root is the layout's own top view for
        // bind; when attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(LayoutResources.item_adapter_updates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdatesItemBinding bind(@NonNull View rootView) {
        int id;
        // With two lookups, ivAi is checked first, so if both are missing only ivAi is named in
        // the exception.
        missingId: {
            id = ViewIds.ivAi;
            AppCompatImageView ivAi = ViewBindings.findChildViewById(rootView, id);
            if (ivAi == null) {
                break missingId;
            }

            id = ViewIds.tvUpdates;
            TextView tvUpdates = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdates == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException for any
            // other type.
            return new UpdatesItemBinding((ConstraintLayout) rootView, ivAi, tvUpdates);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
