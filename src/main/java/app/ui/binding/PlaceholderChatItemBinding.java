/*
 * Binds the placeholder item layout, an image with a title and a description text, to typed
 * fields. inflate builds the view tree and passes the root to bind. bind fetches the three
 * children in a fixed order and builds the binding only once each is present. Otherwise it throws
 * with the resource name of the first id it could not find.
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

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class PlaceholderChatItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivNoItemFound;

    @NonNull
    public final AppCompatTextView tvNoItemFound;

    @NonNull
    public final AppCompatTextView tvNoItemFoundDesc;

    /**
     * Private so the only way in is bind, which guarantees every argument is non-null.
     */
    private PlaceholderChatItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivNoItemFound, @NonNull AppCompatTextView tvNoItemFound, @NonNull AppCompatTextView tvNoItemFoundDesc) {
        this.rootView = rootView;
        this.ivNoItemFound = ivNoItemFound;
        this.tvNoItemFound = tvNoItemFound;
        this.tvNoItemFoundDesc = tvNoItemFoundDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderChatItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderChatItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; attaching is a separate
        // addView, so a true attachToParent with a null parent fails there.
        View root = inflater.inflate(LayoutResources.item_placeholder_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderChatItemBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Order decides the report: iv_no_item_found is tried first, then tv_no_item_found, then
        // tv_no_item_found_desc. If the first two are both absent, the message names
        // iv_no_item_found.
        missingId: {
            id = ViewIds.iv_no_item_found;
            // The result is cast to AppCompatImageView at this assignment, so a different view
            // class under this id throws rather than returning null.
            AppCompatImageView ivNoItemFound = ViewBindings.findChildViewById(rootView, id);
            if (ivNoItemFound == null) {
                break missingId;
            }

            id = ViewIds.tv_no_item_found;
            AppCompatTextView tvNoItemFound = ViewBindings.findChildViewById(rootView, id);
            if (tvNoItemFound == null) {
                break missingId;
            }

            id = ViewIds.tv_no_item_found_desc;
            AppCompatTextView tvNoItemFoundDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvNoItemFoundDesc == null) {
                break missingId;
            }

            // Every lookup succeeded; the root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new PlaceholderChatItemBinding((ConstraintLayout) rootView, ivNoItemFound,
                    tvNoItemFound, tvNoItemFoundDesc);
        }
        // Converts the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
