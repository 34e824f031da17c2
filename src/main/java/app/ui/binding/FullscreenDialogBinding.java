/*
 * Builds a typed holder for the fullscreen dialog layout: a logo image, a Lottie animation, a
 * progress bar and two text views. inflate creates the view tree from
 * LayoutResources.layout_dialog_fullscreen and hands it to bind. bind resolves the five children
 * in a fixed order and stops at the first one that is absent. Callers reach the root through
 * getRoot and the children through public final fields, which are set once in the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Binding class cho layout_dialog_fullscreen.xml
 */
public final class FullscreenDialogBinding implements ViewBinding {
    
    /**
     * This is the same view bind received. It is cast to ConstraintLayout only after all five
     * lookups succeed, so a root of another type fails with ClassCastException rather than the
     * missing-view message.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final AppCompatImageView ivAppLogo;
    
    /**
     * The generic lookup in bind casts its result to this declared type. A layout element with
     * this id that is not a LottieAnimationView therefore fails with ClassCastException at that
     * assignment.
     */
    @NonNull
    public final LottieAnimationView lottieAnimationView;
    
    @NonNull
    public final ProgressBar progressBarLoading;
    
    @NonNull
    public final AppCompatTextView tvProgressMessage;
    
    @NonNull
    public final AppCompatTextView tvWelcomeBack;
    
    private FullscreenDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivAppLogo,
            @NonNull LottieAnimationView lottieAnimationView,
            @NonNull ProgressBar progressBarLoading,
            @NonNull AppCompatTextView tvProgressMessage,
            @NonNull AppCompatTextView tvWelcomeBack) {
        this.rootView = rootView;
        this.ivAppLogo = ivAppLogo;
        this.lottieAnimationView = lottieAnimationView;
        this.progressBarLoading = progressBarLoading;
        this.tvProgressMessage = tvProgressMessage;
        this.tvWelcomeBack = tvWelcomeBack;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    /**
     * With no parent, the inflater cannot create layout params for the root, so its layout
     * attributes are not applied at inflation time.
     */
    @NonNull
    public static FullscreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * The inflater always gets attachToRoot false, so the binding wraps the inflated layout root.
     * Attaching, when requested, happens afterwards through addView and needs a non-null parent.
     */
    @NonNull
    public static FullscreenDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.layout_dialog_fullscreen, parent,  false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FullscreenDialogBinding bind(@NonNull View view) {
        // Lookups run in field order: ivAppLogo, lottieAnimationView, progressBarLoading,
        // tvProgressMessage, then tvWelcomeBack. id always holds the id last tried, and that is
        // the one the exception reports.
        int id;
        id = ViewIds.ivAppLogo;
        AppCompatImageView ivAppLogo = ViewBindings.findChildViewById(view, id);
        if (ivAppLogo != null) {
            id = ViewIds.lottieAnimationView;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(view, id);
            if (lottieAnimationView != null) {
                id = ViewIds.progressBarLoading;
                ProgressBar progressBarLoading = ViewBindings.findChildViewById(view, id);
                if (progressBarLoading != null) {
                    id = ViewIds.tvProgressMessage;
                    AppCompatTextView tvProgressMessage = ViewBindings.findChildViewById(view, id);
                    if (tvProgressMessage != null) {
                        id = ViewIds.tvWelcomeBack;
                        AppCompatTextView tvWelcomeBack = ViewBindings.findChildViewById(view, id);
                        if (tvWelcomeBack != null) {
                            return new FullscreenDialogBinding((ConstraintLayout) view, ivAppLogo, lottieAnimationView, progressBarLoading, tvProgressMessage, tvWelcomeBack);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        // It throws Resources.NotFoundException instead if the id has no resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
