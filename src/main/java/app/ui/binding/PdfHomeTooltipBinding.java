/*
 * Binds the home tooltip layout: arrow and close images, a next button, a dots indicator text, a
 * counter text, a title and a description. inflate builds the tree from
 * LayoutResources.tooltip_pdf_home, and bind resolves seven children in a fixed order before
 * building the binding. tooltipRoot is not looked up; bind casts the root to ConstraintLayout and
 * passes it as both rootView and tooltipRoot, so the two refer to one view. A missing child
 * produces a NullPointerException carrying the resource name of the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Binding class cho tooltip_pdf_home.xml
 */
public final class PdfHomeTooltipBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final ImageView arrow;
    
    @NonNull
    public final ImageView btnClose;
    
    @NonNull
    public final Button btnNext;
    
    @NonNull
    public final TextView indicatorDots;
    
    /**
     * This is the same object getRoot() returns, so listeners or styling set through either
     * reference apply to the single root view.
     */
    @NonNull
    public final ConstraintLayout tooltipRoot;
    
    @NonNull
    public final TextView tvCurrentToolip;

    
    @NonNull
    public final TextView tvDescription;
    
    @NonNull
    public final TextView tvTitle;
    
    private PdfHomeTooltipBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView arrow,
            @NonNull ImageView btnClose,
            @NonNull Button btnNext,
            @NonNull TextView indicatorDots,
            @NonNull ConstraintLayout tooltipRoot,
            @NonNull TextView tvCurrentToolip,
            @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.btnClose = btnClose;
        this.btnNext = btnNext;
        this.indicatorDots = indicatorDots;
        this.tooltipRoot = tooltipRoot;
        this.tvCurrentToolip = tvCurrentToolip;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    /**
     * With a null parent, the root is inflated without layout params from a container. Its layout
     * attributes take effect only once some container supplies params.
     */
    @NonNull
    public static PdfHomeTooltipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static PdfHomeTooltipBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root itself. Attaching is
        // done by addView afterwards, which throws NullPointerException if attachToParent is true
        // and parent is null.
        View root = inflater.inflate(LayoutResources.tooltip_pdf_home, parent,  false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
   

    @NonNull
    public static PdfHomeTooltipBinding bind(@NonNull View view) {
        int id;
        // The order is arrow, btnClose, btnNext, indicatorDots, the root cast, tvCurrentToolip,
        // tvDescription, then tvTitle. Because id is reassigned before each lookup, it names
        // whichever one failed first; for example, a missing btnNext reports ViewIds.btnNext.
        id = ViewIds.arrow;
        ImageView arrow = ViewBindings.findChildViewById(view, id);
        if (arrow != null) {
            id = ViewIds.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(view, id);
            if (btnClose != null) {
                id = ViewIds.btnNext;
                Button btnNext = ViewBindings.findChildViewById(view, id);
                if (btnNext != null) {
                    id = ViewIds.indicatorDots;
                    TextView indicatorDots = ViewBindings.findChildViewById(view, id);
                    if (indicatorDots != null) {
                        // The root view itself serves as the tooltip root
                        ConstraintLayout tooltipRoot = (ConstraintLayout) view;
                        // Reached only after the root cast succeeded. A root of another type stops
                        // bind with ClassCastException before the last three views are checked.
                        id = ViewIds.tvCurrentToolip;
                        TextView tvCurrentToolip = ViewBindings.findChildViewById(view, id);
                        if (tvCurrentToolip != null) {
                            id = ViewIds.tvDescription;
                            TextView tvDescription = ViewBindings.findChildViewById(view, id);
                            if (tvDescription != null) {
                                id = ViewIds.tvTitle;
                                TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                if (tvTitle != null) {
                                    // tooltipRoot fills both the rootView and tooltipRoot
                                    // parameters, which keeps the two fields identical.
                                    return new PdfHomeTooltipBinding(tooltipRoot, arrow, btnClose, btnNext, indicatorDots, tooltipRoot, tvCurrentToolip, tvDescription, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing int id into a readable package:type/entry string.
        // An id with no resource name makes it throw Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
