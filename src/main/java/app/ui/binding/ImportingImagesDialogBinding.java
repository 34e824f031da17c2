/*
 * Binds the importing-images dialog layout: a RelativeLayout root holding a Lottie progress
 * animation, an inner LinearLayout, title and description text, and a background view. bind looks
 * up five children by id. progressParent is never looked up; it is set to the root itself, so
 * progressParent and getRoot() return the same object. Any absent child stops the chain and raises
 * a NullPointerException naming that child's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Binding class cho layout_dialog_importing_images.xml
 */
public final class ImportingImagesDialogBinding implements ViewBinding {
    
    @NonNull
    private final RelativeLayout rootView;
    
    /**
     * Declared as LottieAnimationView, so the element with ViewIds.progressBarLoading must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LottieAnimationView progressBarLoading;
    
    @NonNull
    public final LinearLayout progressInner;
    
    /**
     * Not a separate child: bind passes the root for both rootView and this field, so anything set
     * through one reference is seen through the other.
     */
    @NonNull
    public final RelativeLayout progressParent;
    
    @NonNull
    public final AppCompatTextView tvDescription;
    
    @NonNull
    public final AppCompatTextView tvTitle;
    
    @NonNull
    public final View viewBackground;
    
    private ImportingImagesDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView progressBarLoading,
            @NonNull LinearLayout progressInner,
            @NonNull RelativeLayout progressParent,
            @NonNull AppCompatTextView tvDescription,
            @NonNull AppCompatTextView tvTitle,
            @NonNull View viewBackground) {
        this.rootView = rootView;
        this.progressBarLoading = progressBarLoading;
        this.progressInner = progressInner;
        this.progressParent = progressParent;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.viewBackground = viewBackground;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ImportingImagesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ImportingImagesDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, only shapes layout params. The view joins the parent through
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutResources.layout_dialog_importing_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ImportingImagesDialogBinding bind(@NonNull View view) {
        int id;
        // The chain runs progressBarLoading, progressInner, the root cast, tvDescription, tvTitle,
        // then view_background. id is updated before each lookup so the error names the first view
        // that is absent.
        id = ViewIds.progressBarLoading;
        LottieAnimationView progressBarLoading = ViewBindings.findChildViewById(view, id);
        if (progressBarLoading != null) {
            id = ViewIds.progressInner;
            LinearLayout progressInner = ViewBindings.findChildViewById(view, id);
            if (progressInner != null) {
                // The root view itself serves as the progress parent
                RelativeLayout rootView = (RelativeLayout) view;
                // The root cast just above runs before these last three lookups. A root that is
                // not a RelativeLayout therefore throws ClassCastException even if any of these
                // views would also have been missing.
                id = ViewIds.tvDescription;
                AppCompatTextView tvDescription = ViewBindings.findChildViewById(view, id);
                if (tvDescription != null) {
                    id = ViewIds.tvTitle;
                    AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // This is looked up by the id view_background and stored as a plain View,
                        // so any view type in the layout is accepted here.
                        id = ViewIds.view_background;
                        View viewBackground = ViewBindings.findChildViewById(view, id);
                        if (viewBackground != null) {
                            return new ImportingImagesDialogBinding(rootView, progressBarLoading, progressInner, rootView, tvDescription, tvTitle, viewBackground);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if tvTitle is missing, id was
        // last set to ViewIds.tvTitle, and its resource name ends the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
