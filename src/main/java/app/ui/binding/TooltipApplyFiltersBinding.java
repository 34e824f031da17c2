/*
 * Binds a layout with a ConstraintLayout root containing three image views, a card and one text
 * view, and exposes them as typed final fields. The inflate overloads inflate the layout and
 * delegate to bind, which resolves the ids in order and constructs the binding only when all five
 * are found. tooltipRoot is taken from the root view itself rather than found by id, so it is the
 * same object returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class TooltipApplyFiltersBinding implements ViewBinding {
    /**
     * Shared with tooltipRoot: both reference the view that bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView arrowTool;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final CardView card;

    @NonNull
    public final ConstraintLayout tooltipRoot;

    @NonNull
    public final TextView tvDescription;

    private TooltipApplyFiltersBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrow, @NonNull ImageView arrowTool, @NonNull ImageView btnClose,
            @NonNull CardView card, @NonNull ConstraintLayout tooltipRoot,
            @NonNull TextView tvDescription) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.arrowTool = arrowTool;
        this.btnClose = btnClose;
        this.card = card;
        this.tooltipRoot = tooltipRoot;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipApplyFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TooltipApplyFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached by the inflater itself, so root is always this layout's own
        // top view; a true attachToParent then calls addView and needs a non-null parent.
        View root = inflater.inflate(LayoutResources.tooltip_apply_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooltipApplyFiltersBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id at the value that just failed, so the exception reports the first
        // absent view in this order.
        missingId: {
            id = ViewIds.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = ViewIds.arrowTool;
            ImageView arrowTool = ViewBindings.findChildViewById(rootView, id);
            if (arrowTool == null) {
                break missingId;
            }

            id = ViewIds.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // Taken straight from the root with a cast rather than a lookup, so it cannot trigger
            // the missing-view error; a non-ConstraintLayout root throws ClassCastException here.
            ConstraintLayout tooltipRoot = (ConstraintLayout) rootView;

            id = ViewIds.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            return new TooltipApplyFiltersBinding((ConstraintLayout) rootView, arrow, arrowTool,
                    btnClose, card, tooltipRoot, tvDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
