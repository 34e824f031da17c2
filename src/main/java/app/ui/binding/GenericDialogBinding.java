/*
 * Gives typed access to the views of one inflated dialog layout, so callers use fields instead of
 * searching by id. Callers either call inflate, which builds the view tree and passes its root to
 * bind, or call bind on a tree built elsewhere. bind looks up each required child in a fixed
 * order. It then either returns a binding with every reference set, or throws naming the first id
 * it could not find. The fields never change after construction and point into the same tree that
 * getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class GenericDialogBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot, which ViewBinding
     * requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomSheetDragHandleView dragHandle;

    @NonNull
    public final AppCompatEditText etRename;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvNegative;

    @NonNull
    public final AppCompatTextView tvPositive;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private so instances come only from bind, which has already rejected any null lookup before
     * calling here.
     */
    private GenericDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomSheetDragHandleView dragHandle,
            @NonNull AppCompatEditText etRename,
            @NonNull AppCompatImageView ivClear,
            @NonNull AppCompatTextView tvDescription,
            @NonNull AppCompatTextView tvNegative,
            @NonNull AppCompatTextView tvPositive,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.dragHandle = dragHandle;
        this.etRename = etRename;
        this.ivClear = ivClear;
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
    public static GenericDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with the parent but not attached, so the inflater can build layout
     * params from the parent, and addView follows only on request. With attachToParent true the
     * parent must not be null, or addView fails.
     */
    @NonNull
    public static GenericDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.layout_generic_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GenericDialogBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Lookups run in field order, so when several views are absent the earliest one is
        // reported. For example, if et_rename and tv_title are both missing, id still holds
        // et_rename when the block is left.
        missingId: {
            id = ViewIds.drag_handle;
            // The found view is cast to the declared type at this assignment, so a view of another
            // class under this id throws ClassCastException instead of yielding null.
            BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = ViewIds.et_rename;
            AppCompatEditText etRename = ViewBindings.findChildViewById(rootView, id);
            if (etRename == null) {
                break missingId;
            }

            id = ViewIds.ivClear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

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

            // Reached only after all seven lookups succeed; the root itself must be a
            // ConstraintLayout, or this cast throws.
            return new GenericDialogBinding((ConstraintLayout) rootView, dragHandle, etRename,
                    ivClear, tvDescription, tvNegative, tvPositive, tvTitle);
        }
        // The numeric id is turned back into its resource name so the message says which entry the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
