/*
 * Wraps the fullscreen gallery item layout, whose only required child is a PhotoView. inflate
 * produces the view tree, and bind checks for that one child before returning the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Binding class cho item_gallery_fullscreen.xml
 */
public final class GalleryFullscreenItemBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;
    
    /**
     * The lookup's generic cast makes this assignment fail with ClassCastException if the element
     * with ViewIds.ivImage is not a PhotoView.
     */
    @NonNull
    public final PhotoView ivImage;
    
    private GalleryFullscreenItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull PhotoView ivImage) {
        this.rootView = rootView;
        this.ivImage = ivImage;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static GalleryFullscreenItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static GalleryFullscreenItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, is used only for layout params. Attaching is done by addView,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutResources.item_gallery_fullscreen, parent,  false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static GalleryFullscreenItemBinding bind(@NonNull View view) {
        int id;
        id = ViewIds.ivImage;
        PhotoView ivImage = ViewBindings.findChildViewById(view, id);
        // With a single required view there is no nesting: a null result throws at once, naming
        // ViewIds.ivImage's resource. The cast of the root to ConstraintLayout happens only after
        // this check passes.
        if (ivImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new GalleryFullscreenItemBinding((ConstraintLayout) view, ivImage);
    }
}
