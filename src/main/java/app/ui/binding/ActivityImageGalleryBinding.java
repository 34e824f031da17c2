/*
 * Holds typed references to the views of the image gallery screen so callers can reach them
 * without repeated id lookups. Either inflate overload builds the hierarchy from
 * LayoutResources.activity_image_gallery and passes its root to bind. bind looks up each required
 * child by its ViewIds constant and wraps the five included sub-layouts in their own binding
 * classes. It then builds the instance through the private constructor. A missing child makes bind
 * throw with the absent id's name, so an instance exists only when every field was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Every field is final and set once in the constructor; views inside included layouts are reached
 * through the fields of the nested bindings stored here.
 */
public final class ActivityImageGalleryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View bgDim;

  @NonNull
  public final AppCompatImageView camera;

  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final GalleryAlbumsSheetBinding includedBottomSheetLayout;

  @NonNull
  public final PermissionLayoutBinding2 includedPermissionLayout;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final LayoutNoFilesBinding layoutNoFiles;

  /**
   * Same object as rootView, because bind fills this field by casting the root itself.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final AppCompatTextView tvImageNumber;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private ActivityImageGalleryBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgDim,
      @NonNull AppCompatImageView camera, @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull GalleryAlbumsSheetBinding includedBottomSheetLayout,
      @NonNull PermissionLayoutBinding2 includedPermissionLayout,
      @NonNull ProgressListBinding includedProgressLayout,
      @NonNull LayoutToolbarBinding includedToolbarLayout,
      @NonNull LayoutNoFilesBinding layoutNoFiles, @NonNull CoordinatorLayout mainLayout,
      @NonNull RecyclerView rvImages, @NonNull AppCompatTextView tvImageNumber) {
    this.rootView = rootView;
    this.bgDim = bgDim;
    this.camera = camera;
    this.includedAdLayout = includedAdLayout;
    this.includedBottomSheetLayout = includedBottomSheetLayout;
    this.includedPermissionLayout = includedPermissionLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.layoutNoFiles = layoutNoFiles;
    this.mainLayout = mainLayout;
    this.rvImages = rvImages;
    this.tvImageNumber = tvImageNumber;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The returned root has no parent, so the inflater gives it no layout params from a container
   * and the caller must attach it.
   */
  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false because inflate would otherwise return the parent rather than the layout root.
    // If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(LayoutResources.activity_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order, and the first one missing decides which id the
   * exception reports.
   */
  @NonNull
  public static ActivityImageGalleryBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when a lookup fails it names exactly the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the block itself can
    // only end in the return.
    missingId: {
      id = ViewIds.bgDim;
      View bgDim = ViewBindings.findChildViewById(rootView, id);
      if (bgDim == null) {
        break missingId;
      }

      id = ViewIds.camera;
      AppCompatImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = ViewIds.includedAdLayout;
      // Included layouts are found as plain views and then passed to their own binding's bind,
      // which checks that layout's children and can throw for one of them instead.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = ViewIds.includedBottomSheetLayout;
      View includedBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedBottomSheetLayout == null) {
        break missingId;
      }
      GalleryAlbumsSheetBinding binding_includedBottomSheetLayout = GalleryAlbumsSheetBinding.bind(includedBottomSheetLayout);

      id = ViewIds.includedPermissionLayout;
      View includedPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedPermissionLayout == null) {
        break missingId;
      }
      PermissionLayoutBinding2 binding_includedPermissionLayout = PermissionLayoutBinding2.bind(includedPermissionLayout);

      id = ViewIds.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      id = ViewIds.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = ViewIds.layoutNoFiles;
      View layoutNoFiles = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFiles == null) {
        break missingId;
      }
      LayoutNoFilesBinding binding_layoutNoFiles = LayoutNoFilesBinding.bind(layoutNoFiles);

      // findChildViewById searches only inside the root's children, so the root is taken by a cast
      // instead. The cast throws ClassCastException if the root is not a CoordinatorLayout, before
      // rvImages and tvImageNumber are checked.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = ViewIds.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = ViewIds.tvImageNumber;
      AppCompatTextView tvImageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvImageNumber == null) {
        break missingId;
      }

      return new ActivityImageGalleryBinding((CoordinatorLayout) rootView, bgDim, camera,
          binding_includedAdLayout, binding_includedBottomSheetLayout,
          binding_includedPermissionLayout, binding_includedProgressLayout,
          binding_includedToolbarLayout, binding_layoutNoFiles, mainLayout, rvImages,
          tvImageNumber);
    }
    // Example: if rvImages is absent, id still equals ViewIds.rvImages here, and the message ends
    // with its full resource name in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches this exception, so a layout that lacks a required view fails
    // at bind time instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
