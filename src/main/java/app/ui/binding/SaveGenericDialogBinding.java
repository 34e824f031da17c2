/*
 * Binds the save_generic_dialog layout. inflate builds the tree and passes its root to bind. bind
 * looks up a drag handle, a clear icon and five text views by id, in that order, and keeps them in
 * final fields next to the ConstraintLayout root. The binding is constructed only once all seven
 * are found. The first one missing stops the lookups and is reported by its resource name in a
 * NullPointerException.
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

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class SaveGenericDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomSheetDragHandleView dragHandle;

    @NonNull
    public final AppCompatImageView ivClear;

    /**
     * tvDescp and tvDescription are two separate text views, bound from the ids tvDescp and
     * tv_description.
     */
    @NonNull
    public final AppCompatTextView tvDescp;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvNegative;

    @NonNull
    public final AppCompatTextView tvPositive;

    @NonNull
    public final AppCompatTextView tvTitle;

    private SaveGenericDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomSheetDragHandleView dragHandle, @NonNull AppCompatImageView ivClear,
            @NonNull AppCompatTextView tvDescp, @NonNull AppCompatTextView tvDescription,
            @NonNull AppCompatTextView tvNegative, @NonNull AppCompatTextView tvPositive,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.dragHandle = dragHandle;
        this.ivClear = ivClear;
        this.tvDescp = tvDescp;
        this.tvDescription = tvDescription;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SaveGenericDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without a container's layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SaveGenericDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false only lets the inflater build layout params for parent.
        // Attaching is done by hand so that bind receives the layout root, not the parent.
        View root = inflater.inflate(LayoutResources.save_generic_dialog, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SaveGenericDialogBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block to report its resource name.
        int id;
        // Each step writes its id before searching, so a break leaves the missing view's id in id.
        // For example, if tvNegative is absent, id holds ViewIds.tv_negative and tvPositive and
        // tvTitle are never searched.
        missingId: {
            id = ViewIds.drag_handle;
            BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = ViewIds.ivClear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = ViewIds.tvDescp;
            AppCompatTextView tvDescp = ViewBindings.findChildViewById(rootView, id);
            if (tvDescp == null) {
                break missingId;
            }

            // The resource names here use underscores (tv_description) while the fields are camel
            // case. The exception message shows the resource form.
            id = ViewIds.tv_description;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = ViewIds.tv_negative;
            AppCompatTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
            if (tvNegative == null) {
                break missingId;
            }

            id = ViewIds.tv_positive;
            AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
            if (tvPositive == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException once every child has been found.
            return new SaveGenericDialogBinding((ConstraintLayout) rootView, dragHandle, ivClear,
                    tvDescp, tvDescription, tvNegative, tvPositive, tvTitle);
        }
        // Only reached through a break. getResourceName turns the stored id into a readable name,
        // such as the tv_title entry when tvTitle is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
