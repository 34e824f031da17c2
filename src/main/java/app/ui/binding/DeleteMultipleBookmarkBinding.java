/*
 * Wraps the inflated delete-multiple-bookmark layout so callers reach its image, background and
 * text views through final fields instead of repeated lookups. Either inflate method inflates the
 * layout resource and hands the result to bind. bind resolves each child by id, stops at the first
 * missing one, and passes the full set to the private constructor. getRoot then returns the same
 * ConstraintLayout that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class DeleteMultipleBookmarkBinding implements ViewBinding {

    @NonNull
    public final ImageFilterView ivBgView;

    @NonNull
    public final View ivRateUsBg;

    @NonNull
    public final AppCompatImageView ivRateUsTop;

    /**
     * Held privately and exposed only through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout, so a root of any other type fails with ClassCastException before
     * construction.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvDeleteTitle;

    @NonNull
    public final AppCompatTextView tvMsgDelete;

    @NonNull
    public final View viewRateUsTopBg;

    /**
     * Private, so instances come only from bind, which has already null-checked every child
     * argument.
     */
    private DeleteMultipleBookmarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView ivBgView, @NonNull View ivRateUsBg, @NonNull AppCompatImageView ivRateUsTop, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvDeleteTitle, @NonNull AppCompatTextView tvMsgDelete, @NonNull View viewRateUsTopBg) {
        this.rootView = rootView;
        this.ivBgView = ivBgView;
        this.ivRateUsBg = ivRateUsBg;
        this.ivRateUsTop = ivRateUsTop;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvDeleteTitle = tvDeleteTitle;
        this.tvMsgDelete = tvMsgDelete;
        this.viewRateUsTopBg = viewRateUsTopBg;
    }

    @NonNull
    public static DeleteMultipleBookmarkBinding bind(@NonNull View view) {
        // The id variable is reassigned just before each lookup, so whenever the chain below stops
        // it still holds the id that was not found.
        int id = ViewIds.ivBgView;
        ImageFilterView ivBgView = (ImageFilterView) ViewBindings.findChildViewById(view, id);
        View ivRateUsBg;
        View ivRateUsTopView;
        AppCompatImageView ivRateUsTop;
        AppCompatTextView tvCancel;
        AppCompatTextView tvDelete;
        AppCompatTextView tvDeleteTitle;
        AppCompatTextView tvMsgDelete;
        View viewRateUsTopBg;
        // The && chain short-circuits on the first null. For example, if the tvCancel lookup
        // returns null, the tvDelete and later lookups never run and id is left as
        // ViewIds.tvCancel. Each cast throws ClassCastException if a view carrying that id has a
        // different type.
        if (ivBgView != null && (ivRateUsBg = ViewBindings.findChildViewById(view, (id = ViewIds.iv_rate_us_bg))) != null && (ivRateUsTopView = ViewBindings.findChildViewById(view, (id = ViewIds.iv_rate_us_top))) != null && (ivRateUsTop = (AppCompatImageView) ivRateUsTopView) != null && (tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(view, (id = ViewIds.tvCancel))) != null && (tvDelete = (AppCompatTextView) ViewBindings.findChildViewById(view, (id = ViewIds.tvDelete))) != null && (tvDeleteTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, (id = ViewIds.tvDelete_title))) != null && (tvMsgDelete = (AppCompatTextView) ViewBindings.findChildViewById(view, (id = ViewIds.tvMsgDelete))) != null && (viewRateUsTopBg = ViewBindings.findChildViewById(view, (id = ViewIds.view_rate_us_top_bg))) != null) {
            return new DeleteMultipleBookmarkBinding((ConstraintLayout) view, ivBgView, ivRateUsBg, ivRateUsTop, tvCancel, tvDelete, tvDeleteTitle, tvMsgDelete, viewRateUsTopBg);
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name, so the message names the exact missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DeleteMultipleBookmarkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DeleteMultipleBookmarkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so a given parent only supplies layout parameters; attaching
        // happens separately below.
        View viewInflate = layoutInflater.inflate(LayoutResources.layout_delete_multiplebookmark, viewGroup, false);
        // When z is true viewGroup is dereferenced, so callers must pass a non-null parent in that
        // case.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
