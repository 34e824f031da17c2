/*
 * Binds a layout with a ConstraintLayout root containing three image views, a card and two text
 * views, exposing each as a typed final field. inflate builds the tree and calls bind, which
 * checks the ids one after another and builds the instance only if every child is present,
 * otherwise throwing a NullPointerException with the missing id's resource name. One field,
 * tooltipRoot, is not looked up at all but is the root itself, so it and getRoot always return the
 * same object.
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

public final class TooltipAiAssistantBinding implements ViewBinding {
    /**
     * Same object as tooltipRoot; both are set from the single view passed to bind.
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

    @NonNull
    public final TextView tvTitle;

    private TooltipAiAssistantBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull ImageView arrowTool, @NonNull ImageView btnClose, @NonNull CardView card,
            @NonNull ConstraintLayout tooltipRoot, @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.arrowTool = arrowTool;
        this.btnClose = btnClose;
        this.card = card;
        this.tooltipRoot = tooltipRoot;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is left detached and without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TooltipAiAssistantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach fixed at false keeps the returned view as this layout's root;
        // addView then attaches it only on request, and requires a non-null parent in that case.
        View root = inflater.inflate(LayoutResources.tooltip_ai_assistant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooltipAiAssistantBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first null; because id is updated before each
        // one, the error message names exactly that view.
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

            // No lookup happens for tooltipRoot, so no id is set and nothing can break here; if
            // the root is not a ConstraintLayout, this cast throws ClassCastException before
            // tvDescription and tvTitle are checked.
            ConstraintLayout tooltipRoot = (ConstraintLayout) rootView;

            id = ViewIds.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new TooltipAiAssistantBinding((ConstraintLayout) rootView, arrow, arrowTool,
                    btnClose, card, tooltipRoot, tvDescription, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
