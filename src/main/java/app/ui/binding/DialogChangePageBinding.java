/*
 * Resolves the eight child views of the change-page layout, a text field, a clear icon, a drag
 * handle and several text views, into typed final fields. The inflate overloads create the layout
 * and pass its root to bind, which looks up each child by id in a fixed order. An instance is
 * built only if all eight lookups succeed; otherwise bind throws with the name of the first
 * missing id. getRoot hands back the root that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

public final class DialogChangePageBinding implements ViewBinding {
    /**
     * The layout root, identical to the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView cancelPageDialogId;

    @NonNull
    public final BottomSheetDragHandleView dragHandle;

    @NonNull
    public final AppCompatTextView goPageDialogId;

    @NonNull
    public final AppCompatImageView ivClearSearch;

    /**
     * This field is a plain EditText, not the AppCompat variant used in other bindings.
     */
    @NonNull
    public final EditText searchDialogPageNo;

    @NonNull
    public final AppCompatTextView tvDialogTitle;

    @NonNull
    public final AppCompatTextView tvEverything;

    @NonNull
    public final AppCompatTextView tvLabel;

    /**
     * Reached only from bind, once every child is known to be non-null.
     */
    private DialogChangePageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView cancelPageDialogId,
            @NonNull BottomSheetDragHandleView dragHandle,
            @NonNull AppCompatTextView goPageDialogId, @NonNull AppCompatImageView ivClearSearch,
            @NonNull EditText searchDialogPageNo, @NonNull AppCompatTextView tvDialogTitle,
            @NonNull AppCompatTextView tvEverything, @NonNull AppCompatTextView tvLabel) {
        this.rootView = rootView;
        this.cancelPageDialogId = cancelPageDialogId;
        this.dragHandle = dragHandle;
        this.goPageDialogId = goPageDialogId;
        this.ivClearSearch = ivClearSearch;
        this.searchDialogPageNo = searchDialogPageNo;
        this.tvDialogTitle = tvDialogTitle;
        this.tvEverything = tvEverything;
        this.tvLabel = tvLabel;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout, and its descendants must include all
     * eight ids. The root itself is not searched.
     */
    @NonNull
    public static DialogChangePageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Every failed lookup breaks out with id set to the view it was seeking. Success returns
        // inside the block, so the lines after it handle only a miss.
        missingId: {
            id = ViewIds.cancel_page_dialog_id;
            AppCompatTextView cancelPageDialogId = ViewBindings.findChildViewById(rootView, id);
            if (cancelPageDialogId == null) {
                break missingId;
            }

            id = ViewIds.drag_handle;
            BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = ViewIds.go_page_dialog_id;
            AppCompatTextView goPageDialogId = ViewBindings.findChildViewById(rootView, id);
            if (goPageDialogId == null) {
                break missingId;
            }

            id = ViewIds.ivClearSearch;
            AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivClearSearch == null) {
                break missingId;
            }

            // The fixed order picks the reported id. With ivClearSearch and search_dialog_page_no
            // both absent, ivClearSearch is named because it is checked first.
            id = ViewIds.search_dialog_page_no;
            EditText searchDialogPageNo = ViewBindings.findChildViewById(rootView, id);
            if (searchDialogPageNo == null) {
                break missingId;
            }

            id = ViewIds.tvDialogTitle;
            AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = ViewIds.tvEverything;
            AppCompatTextView tvEverything = ViewBindings.findChildViewById(rootView, id);
            if (tvEverything == null) {
                break missingId;
            }

            id = ViewIds.tvLabel;
            AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // The cast runs only after all lookups pass, so a non-ConstraintLayout root throws
            // ClassCastException here rather than a missing-view error.
            return new DialogChangePageBinding((ConstraintLayout) rootView, cancelPageDialogId,
                    dragHandle, goPageDialogId, ivClearSearch, searchDialogPageNo, tvDialogTitle,
                    tvEverything, tvLabel);
        }
        // The numeric id is turned into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogChangePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from the parent
        // while inflate still returns the root itself.
        View root = inflater.inflate(LayoutResources.layout_dialog_change_page_pdf, parent, false);
        // This branch needs a non-null parent, because addView is called on it directly.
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
