/*
 * Wraps the add-signature screen layout and exposes each of its views as a typed final field, so
 * callers avoid repeated lookups. Callers get an instance either from inflate, which builds the
 * tree from R.layout.activity_add_sign and then delegates to bind, or by calling bind on a root
 * that is already inflated. bind resolves every required child by id in a fixed order and builds
 * the object only when all of them are found. If one is absent, it throws with the name of the
 * first absent id. Once built, the instance holds nothing but these view references, and its
 * fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MyViewPager;

/**
 * Holds references only; after construction it never inflates or looks up views again.
 */
public final class ActivityAddSignBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; the same object is also exposed publicly as
     * main.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout dragHandle;

    @NonNull
    public final Group groupSignAdded;

    /**
     * Holds the nested binding for the included progress layout rather than the include's root
     * View, so callers reach that layout's children through this binding.
     */
    @NonNull
    public final ProgressListBinding includedProgressLayout;

    @NonNull
    public final Toolbar includedToolbarLayout;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivDeleteButton;

    @NonNull
    public final AppCompatImageView ivDone;

    /**
     * Not a child lookup: bind assigns the root itself here, so main and getRoot() are one object.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RecyclerView rvSignatures;

    @NonNull
    public final ConstraintLayout signatureListLayout;

    @NonNull
    public final AppCompatTextView tvAdd;

    @NonNull
    public final TextView tvCurrPage;

    @NonNull
    public final AppCompatTextView tvDeleteAll;

    @NonNull
    public final AppCompatTextView tvLabel;

    @NonNull
    public final AppCompatImageView tvNextPage;

    @NonNull
    public final Group tvNoSignatureAdded;

    @NonNull
    public final AppCompatImageView tvPrevPage;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final MyViewPager viewPager;

    @NonNull
    public final View viewSeparator;

    /**
     * Private so that instances come only from bind, which passes every argument only after
     * finding it; the constructor stores references and performs no checks of its own.
     */
    private ActivityAddSignBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout dragHandle, @NonNull Group groupSignAdded,
            @NonNull ProgressListBinding includedProgressLayout,
            @NonNull Toolbar includedToolbarLayout, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivDeleteButton, @NonNull AppCompatImageView ivDone,
            @NonNull ConstraintLayout main, @NonNull RecyclerView rvSignatures,
            @NonNull ConstraintLayout signatureListLayout, @NonNull AppCompatTextView tvAdd,
            @NonNull TextView tvCurrPage, @NonNull AppCompatTextView tvDeleteAll,
            @NonNull AppCompatTextView tvLabel, @NonNull AppCompatImageView tvNextPage,
            @NonNull Group tvNoSignatureAdded, @NonNull AppCompatImageView tvPrevPage,
            @NonNull AppCompatTextView tvTitle, @NonNull View viewBottom,
            @NonNull MyViewPager viewPager, @NonNull View viewSeparator) {
        this.rootView = rootView;
        this.dragHandle = dragHandle;
        this.groupSignAdded = groupSignAdded;
        this.includedProgressLayout = includedProgressLayout;
        this.includedToolbarLayout = includedToolbarLayout;
        this.ivBack = ivBack;
        this.ivDeleteButton = ivDeleteButton;
        this.ivDone = ivDone;
        this.main = main;
        this.rvSignatures = rvSignatures;
        this.signatureListLayout = signatureListLayout;
        this.tvAdd = tvAdd;
        this.tvCurrPage = tvCurrPage;
        this.tvDeleteAll = tvDeleteAll;
        this.tvLabel = tvLabel;
        this.tvNextPage = tvNextPage;
        this.tvNoSignatureAdded = tvNoSignatureAdded;
        this.tvPrevPage = tvPrevPage;
        this.tvTitle = tvTitle;
        this.viewBottom = viewBottom;
        this.viewPager = viewPager;
        this.viewSeparator = viewSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root instance on every call.
        return rootView;
    }

    @NonNull
    public static ActivityAddSignBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree with no parent-derived layout params; the caller must add
        // getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddSignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while leaving attachment to the next step; a null parent gives a root without
        // parent-derived params.
        View root = inflater.inflate(R.layout.activity_add_sign, parent, false);
        // Precondition: attachToParent true requires a non-null parent, because addView is called
        // on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddSignBinding bind(@NonNull View rootView) {
        // Holds the id currently being resolved, so after a break out of the labelled block it
        // names the view that was missing.
        int id;
        // Each failed lookup breaks out of this block, skipping construction and falling through
        // to the throw below; success returns from inside the block.
        missingId: {
            id = R.id.drag_handle;
            // findChildViewById searches the root's descendants but not the root itself, and the
            // declared type of the local sets the cast, so a view of another class under this id
            // throws ClassCastException instead of yielding null.
            ConstraintLayout dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.groupSignAdded;
            Group groupSignAdded = ViewBindings.findChildViewById(rootView, id);
            if (groupSignAdded == null) {
                break missingId;
            }

            id = R.id.includedProgressLayout;
            View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedProgressLayout == null) {
                break missingId;
            }
            // Runs right after the include is found and before the remaining lookups, so the field
            // stores a binding object rather than the raw included View.
            ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

            id = R.id.includedToolbarLayout;
            Toolbar includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbarLayout == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_delete_button;
            AppCompatImageView ivDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteButton == null) {
                break missingId;
            }

            id = R.id.ivDone;
            AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) {
                break missingId;
            }

            // The root is cast rather than looked up because the lookup helper never matches the
            // root itself; a root that is not a ConstraintLayout throws ClassCastException here,
            // after the first seven lookups have passed.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.rv_signatures;
            RecyclerView rvSignatures = ViewBindings.findChildViewById(rootView, id);
            if (rvSignatures == null) {
                break missingId;
            }

            id = R.id.signatureListLayout;
            ConstraintLayout signatureListLayout = ViewBindings.findChildViewById(rootView, id);
            if (signatureListLayout == null) {
                break missingId;
            }

            id = R.id.tv_add;
            AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tvCurrPage;
            TextView tvCurrPage = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrPage == null) {
                break missingId;
            }

            id = R.id.tv_delete_all;
            AppCompatTextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAll == null) {
                break missingId;
            }

            id = R.id.tv_label;
            AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvNextPage;
            AppCompatImageView tvNextPage = ViewBindings.findChildViewById(rootView, id);
            if (tvNextPage == null) {
                break missingId;
            }

            id = R.id.tvNoSignatureAdded;
            Group tvNoSignatureAdded = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSignatureAdded == null) {
                break missingId;
            }

            id = R.id.tvPrevPage;
            AppCompatImageView tvPrevPage = ViewBindings.findChildViewById(rootView, id);
            if (tvPrevPage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.viewPager;
            MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_separator;
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }

            // Reached only when all twenty child lookups succeeded; the root is passed twice, once
            // as rootView and once through main.
            return new ActivityAddSignBinding((ConstraintLayout) rootView, dragHandle,
                    groupSignAdded, binding_includedProgressLayout, includedToolbarLayout, ivBack,
                    ivDeleteButton, ivDone, main, rvSignatures, signatureListLayout, tvAdd,
                    tvCurrPage, tvDeleteAll, tvLabel, tvNextPage, tvNoSignatureAdded, tvPrevPage,
                    tvTitle, viewBottom, viewPager, viewSeparator);
        }
        // Converts the id left by the failed step into its full resource name, so a missing ivDone
        // yields a name ending in :id/ivDone; lookups run in order, so only the first absent view
        // is reported and later ones are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing layout view surfaces as a NullPointerException with a descriptive message, not
        // as a later null dereference in caller code.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
