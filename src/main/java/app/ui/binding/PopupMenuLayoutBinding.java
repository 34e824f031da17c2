/*
 * Binds the popup_menu_layout layout, whose ConstraintLayout root holds a RecyclerView. inflate
 * creates the tree and passes its root to bind. bind takes the root as dropDownMenuParent, looks
 * up the RecyclerView by id and throws with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class PopupMenuLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same instance as the private root; bind uses the root directly instead of looking it up.
     */
    @NonNull
    public final ConstraintLayout dropDownMenuParent;

    @NonNull
    public final RecyclerView rvFiles;

    private PopupMenuLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout dropDownMenuParent, @NonNull RecyclerView rvFiles) {
        this.rootView = rootView;
        this.dropDownMenuParent = dropDownMenuParent;
        this.rvFiles = rvFiles;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false only gives the root suitable layout params. Attaching
        // is done below so that bind gets the layout root rather than the parent.
        View root = inflater.inflate(LayoutResources.popup_menu_layout, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMenuLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block to report its resource name.
        int id;
        missingId: {
            // Taken from the root with a cast and no lookup, so id is still unassigned here. Only
            // the rvFiles lookup below can reach the break, and by then id is set, which is what
            // the message after the block relies on.
            ConstraintLayout dropDownMenuParent = (ConstraintLayout) rootView;

            id = ViewIds.rvFiles;
            RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
            if (rvFiles == null) {
                break missingId;
            }

            return new PopupMenuLayoutBinding((ConstraintLayout) rootView, dropDownMenuParent,
                    rvFiles);
        }
        // Reached only when rvFiles is missing, so the message always names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
