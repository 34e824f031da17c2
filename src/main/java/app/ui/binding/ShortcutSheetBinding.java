/*
 * Holds typed references to the nine child views of a bottom-sheet layout rooted at a
 * ConstraintLayout, so callers reach them as fields instead of repeated lookups. Both inflate
 * overloads inflate the layout and hand its root to bind, which finds each child by id in a fixed
 * order and builds the instance only when all are present. A missing child stops binding with a
 * NullPointerException naming that child's resource. The fields are final and set once in the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ShortcutSheetBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView imgClose;

    @NonNull public final ImageFilterView ivBgView;

    @NonNull public final View ivRateUsBg;

    @NonNull public final AppCompatImageView ivRateUsTop;

    @NonNull public final AppCompatTextView tvCreateShortcut;

    @NonNull public final AppCompatTextView tvShortcutDesc;

    @NonNull public final AppCompatTextView tvShortcutTitle;

    @NonNull public final AppCompatTextView tvShortcutTryLater;

    @NonNull public final View viewRateUsTopBg;

    private ShortcutSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgClose,
        @NonNull ImageFilterView ivBgView, @NonNull View ivRateUsBg,
        @NonNull AppCompatImageView ivRateUsTop, @NonNull AppCompatTextView tvCreateShortcut,
        @NonNull AppCompatTextView tvShortcutDesc, @NonNull AppCompatTextView tvShortcutTitle,
        @NonNull AppCompatTextView tvShortcutTryLater, @NonNull View viewRateUsTopBg) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.ivBgView = ivBgView;
        this.ivRateUsBg = ivRateUsBg;
        this.ivRateUsTop = ivRateUsTop;
        this.tvCreateShortcut = tvCreateShortcut;
        this.tvShortcutDesc = tvShortcutDesc;
        this.tvShortcutTitle = tvShortcutTitle;
        this.tvShortcutTryLater = tvShortcutTryLater;
        this.viewRateUsTopBg = viewRateUsTopBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShortcutSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShortcutSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the sheet's root rather than parent, which
        // bind must receive; parent still supplies layout params, and the view is added afterwards
        // only on request, so a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(LayoutResources.layout_bottom_sheet_shortcut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the sheet's root; each call builds a new binding, so binding one view twice
     * gives two objects referring to the same children.
     */
    @NonNull
    public static ShortcutSheetBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error below.
        int id;
        // id always holds the last id tried, so the error names the first view found missing in
        // this lookup order; for example, if img_close is present but ivBgView is absent, id is
        // ViewIds.ivBgView at the break.
        missingId: {
            id = ViewIds.img_close;
            // findChildViewById searches below rootView and returns null when no view has the id;
            // a view of the wrong type fails the assignment with ClassCastException instead of
            // reaching the missing-id path.
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = ViewIds.ivBgView;
            ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
            if (ivBgView == null) {
                break missingId;
            }

            id = ViewIds.iv_rate_us_bg;
            View ivRateUsBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRateUsBg == null) {
                break missingId;
            }

            id = ViewIds.iv_rate_us_top;
            AppCompatImageView ivRateUsTop = ViewBindings.findChildViewById(rootView, id);
            if (ivRateUsTop == null) {
                break missingId;
            }

            id = ViewIds.tv_create_shortcut;
            AppCompatTextView tvCreateShortcut = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateShortcut == null) {
                break missingId;
            }

            id = ViewIds.tv_shortcut_desc;
            AppCompatTextView tvShortcutDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvShortcutDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_shortcut_title;
            AppCompatTextView tvShortcutTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvShortcutTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_shortcut_try_later;
            AppCompatTextView tvShortcutTryLater = ViewBindings.findChildViewById(rootView, id);
            if (tvShortcutTryLater == null) {
                break missingId;
            }

            id = ViewIds.view_rate_us_top_bg;
            View viewRateUsTopBg = ViewBindings.findChildViewById(rootView, id);
            if (viewRateUsTopBg == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; a root that is not a ConstraintLayout
            // fails this cast.
            return new ShortcutSheetBinding((ConstraintLayout) rootView, imgClose, ivBgView, ivRateUsBg, ivRateUsTop, tvCreateShortcut, tvShortcutDesc, tvShortcutTitle, tvShortcutTryLater, viewRateUsTopBg);
        }
        // getResourceName turns the numeric id into its package:type/name form, and throws
        // Resources.NotFoundException for an id with no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
