/*
 * Binds the sticker-manager item layout, whose root is a StickerView holding a filter overlay, a
 * source frame, a PhotoView, a polygon view and a progress bar. inflate builds
 * R.layout.item_sticker_manager and delegates to bind. bind resolves the five child views by id in
 * order, then wraps the root. The root is exposed twice, through getRoot and through the public
 * stickerView field, and both refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.PolygonView;
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView;

public final class ItemStickerManagerBinding implements ViewBinding {
    /**
     * Typed as StickerView, so getRoot returns the custom view directly and callers need no cast.
     */
    @NonNull
    private final StickerView rootView;

    @NonNull
    public final ImageView filterPreviewOverlay;

    @NonNull
    public final FrameLayout frameSource;

    @NonNull
    public final PhotoView imageView;

    @NonNull
    public final PolygonView polygonView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Same instance as rootView; bind fills it from the root, not from a child lookup.
     */
    @NonNull
    public final StickerView stickerView;

    private ItemStickerManagerBinding(@NonNull StickerView rootView,
            @NonNull ImageView filterPreviewOverlay, @NonNull FrameLayout frameSource,
            @NonNull PhotoView imageView, @NonNull PolygonView polygonView,
            @NonNull ProgressBar progressBar, @NonNull StickerView stickerView) {
        this.rootView = rootView;
        this.filterPreviewOverlay = filterPreviewOverlay;
        this.frameSource = frameSource;
        this.imageView = imageView;
        this.polygonView = polygonView;
        this.progressBar = progressBar;
        this.stickerView = stickerView;
    }

    @Override
    @NonNull
    public StickerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStickerManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStickerManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root parent-derived layout params
        // without attaching it; attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_sticker_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStickerManagerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order filterPreviewOverlay, frameSource, imageView, polygonView,
        // progressBar; the first null breaks out with id naming that view.
        missingId: {
            id = R.id.filterPreviewOverlay;
            ImageView filterPreviewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (filterPreviewOverlay == null) {
                break missingId;
            }

            id = R.id.frameSource;
            FrameLayout frameSource = ViewBindings.findChildViewById(rootView, id);
            if (frameSource == null) {
                break missingId;
            }

            id = R.id.imageView;
            // The declared type of the local sets the cast, so a view under this id that is not a
            // PhotoView throws ClassCastException rather than breaking out.
            PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.polygonView;
            PolygonView polygonView = ViewBindings.findChildViewById(rootView, id);
            if (polygonView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root view itself is the sticker view
            StickerView stickerView = (StickerView) rootView;

            // The stickerView cast just above already succeeded on this same object, so this cast
            // cannot fail here.
            return new ItemStickerManagerBinding((StickerView) rootView, filterPreviewOverlay,
                    frameSource, imageView, polygonView, progressBar, stickerView);
        }
        // Runs only after a break, so id is the missing view's id; getResourceName turns it into
        // the package:id/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
