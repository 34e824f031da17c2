/*
 * Gives typed, non-null references to every view of the camera screen layout, so callers never
 * look ids up themselves. Either inflate overload inflates LayoutResources.activity_camera and
 * passes the new root to bind. bind resolves each id under that root and wraps the three included
 * layouts in their own binding classes. It then hands everything to the private constructor. An
 * instance exists only when every lookup succeeded, so each public field is set once and never
 * null. A missing view ends binding with a NullPointerException that names that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraView;

import app.ads.binding.ShimmerAdsBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.polygon.DrawBorderView;

/**
 * Implements ViewBinding so generic code can reach the screen's root through getRoot, while screen
 * code uses the public fields directly.
 */
public final class CameraOption implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Chip chipToast;

    @NonNull
    public final DrawBorderView detectionView;

    @NonNull
    public final FloatingActionButton fbFlashAuto;

    @NonNull
    public final ExtendedFloatingActionButton fbFlashMenu;

    @NonNull
    public final FloatingActionButton fbFlashOff;

    @NonNull
    public final FloatingActionButton fbFlashOn;

    @NonNull
    public final FloatingActionButton fbShrinkView;

    @NonNull
    public final FloatingActionButton fbTorch;

    @NonNull
    public final Group grpFlashMenu;

    /**
     * Holds the binding of an included layout, not a view; that binding's own root is the view
     * found under ViewIds.includedAdLayout.
     */
    @NonNull
    public final ShimmerAdsBinding includedAdLayout;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivCapture;

    @NonNull
    public final AppCompatImageView ivGallery;

    /**
     * Also a nested binding, built from the view found under ViewIds.layoutLiveMode.
     */
    @NonNull
    public final LiveToastBinding layoutLiveMode;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatCheckBox swtLiveMode;

    /**
     * Nested binding built from the view found under ViewIds.thumb_cap.
     */
    @NonNull
    public final ThumbnailCounterCameraBinding thumbCap;

    @NonNull
    public final AppCompatTextView tvNext;

    @NonNull
    public final CameraView viewCam;

    @NonNull
    public final View viewWhite;

    /**
     * Private, so bind is the only way to build an instance; it just stores what bind already
     * looked up and checks nothing itself.
     */
    private CameraOption(@NonNull ConstraintLayout rootView, @NonNull Chip chipToast,
            @NonNull DrawBorderView detectionView, @NonNull FloatingActionButton fbFlashAuto,
            @NonNull ExtendedFloatingActionButton fbFlashMenu,
            @NonNull FloatingActionButton fbFlashOff, @NonNull FloatingActionButton fbFlashOn,
            @NonNull FloatingActionButton fbShrinkView, @NonNull FloatingActionButton fbTorch,
            @NonNull Group grpFlashMenu, @NonNull ShimmerAdsBinding includedAdLayout,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivCapture,
            @NonNull AppCompatImageView ivGallery, @NonNull LiveToastBinding layoutLiveMode,
            @NonNull ProgressBar progressBar, @NonNull AppCompatCheckBox swtLiveMode,
            @NonNull ThumbnailCounterCameraBinding thumbCap, @NonNull AppCompatTextView tvNext,
            @NonNull CameraView viewCam, @NonNull View viewWhite) {
        this.rootView = rootView;
        this.chipToast = chipToast;
        this.detectionView = detectionView;
        this.fbFlashAuto = fbFlashAuto;
        this.fbFlashMenu = fbFlashMenu;
        this.fbFlashOff = fbFlashOff;
        this.fbFlashOn = fbFlashOn;
        this.fbShrinkView = fbShrinkView;
        this.fbTorch = fbTorch;
        this.grpFlashMenu = grpFlashMenu;
        this.includedAdLayout = includedAdLayout;
        this.ivBack = ivBack;
        this.ivCapture = ivCapture;
        this.ivGallery = ivGallery;
        this.layoutLiveMode = layoutLiveMode;
        this.progressBar = progressBar;
        this.swtLiveMode = swtLiveMode;
        this.thumbCap = thumbCap;
        this.tvNext = tvNext;
        this.viewCam = viewCam;
        this.viewWhite = viewWhite;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraOption inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraOption inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, so the inflater uses parent only to build layout
        // params; attaching is done just below, and bind gets the inflated root itself in both
        // cases.
        View root = inflater.inflate(LayoutResources.activity_camera, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraOption bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Checks run in field order, so when several views are missing only the first one checked
        // is reported; for example, with both iv_back and view_cam absent, the message names
        // iv_back.
        missingId: {
            id = ViewIds.chip_toast;
            Chip chipToast = ViewBindings.findChildViewById(rootView, id);
            if (chipToast == null) {
                break missingId;
            }

            id = ViewIds.detection_view;
            DrawBorderView detectionView = ViewBindings.findChildViewById(rootView, id);
            if (detectionView == null) {
                break missingId;
            }

            id = ViewIds.fb_flash_auto;
            FloatingActionButton fbFlashAuto = ViewBindings.findChildViewById(rootView, id);
            if (fbFlashAuto == null) {
                break missingId;
            }

            id = ViewIds.fb_flash_menu;
            ExtendedFloatingActionButton fbFlashMenu = ViewBindings.findChildViewById(rootView, id);
            if (fbFlashMenu == null) {
                break missingId;
            }

            id = ViewIds.fb_flash_off;
            FloatingActionButton fbFlashOff = ViewBindings.findChildViewById(rootView, id);
            if (fbFlashOff == null) {
                break missingId;
            }

            id = ViewIds.fb_flash_on;
            FloatingActionButton fbFlashOn = ViewBindings.findChildViewById(rootView, id);
            if (fbFlashOn == null) {
                break missingId;
            }

            id = ViewIds.fb_shrink_view;
            FloatingActionButton fbShrinkView = ViewBindings.findChildViewById(rootView, id);
            if (fbShrinkView == null) {
                break missingId;
            }

            id = ViewIds.fb_torch;
            FloatingActionButton fbTorch = ViewBindings.findChildViewById(rootView, id);
            if (fbTorch == null) {
                break missingId;
            }

            id = ViewIds.grp_flash_menu;
            Group grpFlashMenu = ViewBindings.findChildViewById(rootView, id);
            if (grpFlashMenu == null) {
                break missingId;
            }

            id = ViewIds.includedAdLayout;
            // Fetched as a plain View because the field keeps a ShimmerAdsBinding built from it;
            // any exception thrown by that bind call passes straight out of this method.
            View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedAdLayout == null) {
                break missingId;
            }
            ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

            id = ViewIds.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = ViewIds.iv_capture;
            AppCompatImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
            if (ivCapture == null) {
                break missingId;
            }

            id = ViewIds.iv_gallery;
            AppCompatImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
            if (ivGallery == null) {
                break missingId;
            }

            // Same pattern as the ad include. LiveToastBinding.bind checks the children of
            // this included layout.
            id = ViewIds.layoutLiveMode;
            // Found as a plain View and then wrapped, like the ad include, so the field holds a
            // LiveToastBinding rather than the view.
            View layoutLiveMode = ViewBindings.findChildViewById(rootView, id);
            if (layoutLiveMode == null) {
                break missingId;
            }
            LiveToastBinding binding_layoutLiveMode = LiveToastBinding.bind(layoutLiveMode);

            id = ViewIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.swt_live_mode;
            AppCompatCheckBox swtLiveMode = ViewBindings.findChildViewById(rootView, id);
            if (swtLiveMode == null) {
                break missingId;
            }

            // ThumbnailCounterCameraBinding.bind validates the included layout's own children.
            id = ViewIds.thumb_cap;
            View thumbCap = ViewBindings.findChildViewById(rootView, id);
            if (thumbCap == null) {
                break missingId;
            }
            ThumbnailCounterCameraBinding binding_thumbCap = ThumbnailCounterCameraBinding.bind(thumbCap);

            id = ViewIds.tv_next;
            AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = ViewIds.view_cam;
            // Typed lookup: the view found under view_cam is returned as a CameraView, so a view
            // of another type under this id fails with ClassCastException rather than a
            // missing-view error.
            CameraView viewCam = ViewBindings.findChildViewById(rootView, id);
            if (viewCam == null) {
                break missingId;
            }

            id = ViewIds.view_white;
            View viewWhite = ViewBindings.findChildViewById(rootView, id);
            if (viewWhite == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups, so a root that is not a
            // ConstraintLayout passes every id check and then throws ClassCastException.
            return new CameraOption((ConstraintLayout) rootView, chipToast, detectionView,
                    fbFlashAuto, fbFlashMenu, fbFlashOff, fbFlashOn, fbShrinkView, fbTorch,
                    grpFlashMenu, binding_includedAdLayout, ivBack, ivCapture, ivGallery,
                    binding_layoutLiveMode, progressBar, swtLiveMode, binding_thumbCap, tvNext,
                    viewCam, viewWhite);
        }
        // Turns the numeric id into its resource name, in the form package:type/entry, so the
        // message names the missing view instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
