/*
 * Binds the transparent default-app screen layout, exposing one image view, four text views and
 * two plain views as typed fields. inflate builds the view tree and hands its root to bind. bind
 * looks up the seven children in a fixed order, each inside the success branch of the one before,
 * and constructs the binding only when all seven exist. A missing child ends the chain and raises
 * an exception naming that child's resource.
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

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * View binding for the activity_default_transparent layout.
 */
public final class DefaultTransparentBinding implements ViewBinding {
    /**
     * Returned by getRoot. The constructor is private, so instances come only from bind, which
     * casts the given root to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivSelectPdf;

    @NonNull
    public final AppCompatTextView tv1;

    @NonNull
    public final AppCompatTextView tv2;

    @NonNull
    public final AppCompatTextView tvClickSetDefault;

    @NonNull
    public final AppCompatTextView tvPdfAlways;

    /**
     * view1 and view2 are looked up as plain View, so any widget type under those ids is accepted.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    private DefaultTransparentBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull AppCompatImageView ivSelectPdf, @NonNull AppCompatTextView tv1,
                                      @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tvClickSetDefault,
                                      @NonNull AppCompatTextView tvPdfAlways, @NonNull View view1,
                                      @NonNull View view2) {
        this.rootView = rootView;
        this.ivSelectPdf = ivSelectPdf;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvClickSetDefault = tvClickSetDefault;
        this.tvPdfAlways = tvPdfAlways;
        this.view1 = view1;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefaultTransparentBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefaultTransparentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by the addView call below, not by the inflater. A null parent
        // with attachToParent true fails there with a NullPointerException.
        View root = inflater.inflate(LayoutResources.activity_default_transparent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefaultTransparentBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so if the chain stops it still holds the id that
        // was not found.
        int id;
        id = ViewIds.ivSelectPdf;
        // findChildViewById searches below the root and returns null when the id is absent, so
        // each null check marks a required view.
        AppCompatImageView ivSelectPdf = ViewBindings.findChildViewById(rootView, id);
        if (ivSelectPdf != null) {
            id = ViewIds.tv1;
            AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 != null) {
                id = ViewIds.tv2;
                AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
                if (tv2 != null) {
                    id = ViewIds.tvClickSetDefault;
                    AppCompatTextView tvClickSetDefault = ViewBindings.findChildViewById(rootView, id);
                    if (tvClickSetDefault != null) {
                        id = ViewIds.tvPdfAlways;
                        AppCompatTextView tvPdfAlways = ViewBindings.findChildViewById(rootView, id);
                        if (tvPdfAlways != null) {
                            id = ViewIds.view1;
                            View view1 = ViewBindings.findChildViewById(rootView, id);
                            if (view1 != null) {
                                id = ViewIds.view2;
                                View view2 = ViewBindings.findChildViewById(rootView, id);
                                if (view2 != null) {
                                    // Reached only when all seven views are found. The cast throws
                                    // ClassCastException if the root is not a ConstraintLayout.
                                    return new DefaultTransparentBinding((ConstraintLayout) rootView,
                                            ivSelectPdf, tv1, tv2, tvClickSetDefault, tvPdfAlways,
                                            view1, view2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tvClickSetDefault is missing, then ivSelectPdf, tv1 and tv2 were found and
        // id equals ViewIds.tvClickSetDefault. The message then ends with that resource's full
        // name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
