/*
 * Binds the listen-pip tooltip layout: a badge container, a close image, a try-it text, a top card
 * and title and description texts. inflate creates the tree from
 * LayoutResources.tooltip_listen_pip and passes it to bind. bind resolves six children in a fixed
 * order, stopping at the first absent one with a NullPointerException that names its id.
 * tooltipRoot is not looked up; bind casts the root to ConstraintLayout and passes it as both
 * rootView and tooltipRoot, so getRoot() and tooltipRoot are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Binding class cho tooltip_listen_pip.xml
 */
public final class TooltipListenPipBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final LinearLayout badgeTryItNow;
    
    @NonNull
    public final ImageView btnClose;
    
    /**
     * Declared as TextView rather than Button, so any TextView subclass with ViewIds.btnTryIt
     * satisfies the lookup's cast.
     */
    @NonNull
    public final TextView btnTryIt;
    
    /**
     * This is the same object getRoot() returns; it is not a child found by id.
     */
    @NonNull
    public final ConstraintLayout tooltipRoot;
    
    /**
     * Found through the id top_card, a ConstraintLayout nested below the root and distinct from
     * tooltipRoot.
     */
    @NonNull
    public final ConstraintLayout topCard;
    
    @NonNull
    public final TextView tvDescription;
    
    @NonNull
    public final TextView tvTitle;
    
    private TooltipListenPipBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout badgeTryItNow,
            @NonNull ImageView btnClose,
            @NonNull TextView btnTryIt,
            @NonNull ConstraintLayout tooltipRoot,
            @NonNull ConstraintLayout topCard,
            @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.badgeTryItNow = badgeTryItNow;
        this.btnClose = btnClose;
        this.btnTryIt = btnTryIt;
        this.tooltipRoot = tooltipRoot;
        this.topCard = topCard;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static TooltipListenPipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params are generated from a container, so the root's layout
        // attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static TooltipListenPipBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view itself. addView does so afterwards, and it needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutResources.tooltip_listen_pip, parent,  false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static TooltipListenPipBinding bind(@NonNull View view) {
        int id;
        // The lookup order is badgeTryItNow, btnClose, btnTryIt, the root cast, top_card,
        // tvDescription, then tvTitle. id always holds the id being checked, so a missing
        // top_card, for example, reports ViewIds.top_card.
        id = ViewIds.badgeTryItNow;
        LinearLayout badgeTryItNow = ViewBindings.findChildViewById(view, id);
        if (badgeTryItNow != null) {
            id = ViewIds.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(view, id);
            if (btnClose != null) {
                id = ViewIds.btnTryIt;
                TextView btnTryIt = ViewBindings.findChildViewById(view, id);
                if (btnTryIt != null) {
                    // The root view itself serves as the tooltip root
                    ConstraintLayout tooltipRoot = (ConstraintLayout) view;
                    // The root cast has already run at this point. A root that is not a
                    // ConstraintLayout ends bind with ClassCastException before top_card and the
                    // two texts are checked.
                    id = ViewIds.top_card;
                    ConstraintLayout topCard = ViewBindings.findChildViewById(view, id);
                    if (topCard != null) {
                        id = ViewIds.tvDescription;
                        TextView tvDescription = ViewBindings.findChildViewById(view, id);
                        if (tvDescription != null) {
                            id = ViewIds.tvTitle;
                            TextView tvTitle = ViewBindings.findChildViewById(view, id);
                            if (tvTitle != null) {
                                // The cast root is passed twice, for rootView and for tooltipRoot.
                                return new TooltipListenPipBinding(tooltipRoot, badgeTryItNow, btnClose, btnTryIt, tooltipRoot, topCard, tvDescription, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the failing id's full
        // resource name, or throws Resources.NotFoundException if the id has none.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
