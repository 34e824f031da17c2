/*
 * Binds the image-text screen layout to typed fields so callers can reach its toolbar, image,
 * sticker view and buttons directly. inflate builds LayoutResources.activity_image_text and hands
 * the root to bind. bind looks up each child by its ViewIds constant and, for three included
 * layouts, delegates to their own binding classes, one of which is
 * LayoutBottomSheetAddSignatureBinding. The first missing view aborts bind with an exception
 * naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView;

/**
 * Instances come only from bind, so every field refers to a view that was present when binding
 * ran.
 */
public final class ActivityImageTextBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final LayoutBottomSheetAddSignatureBinding includedBottomSheetLayout;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  /**
   * Unlike the other included layouts, this one is typed as a Toolbar directly, so no nested
   * binding wraps it.
   */
  @NonNull
  public final Toolbar includedToolbarLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  /**
   * findChildViewById returns an unchecked generic type, so if the view with this id is not a
   * StickerView, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StickerView stickerView;

  /**
   * Typed as an image view, so it exposes image setters, not text ones.
   */
  @NonNull
  public final AppCompatImageView tvDone;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityImageTextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull LayoutBottomSheetAddSignatureBinding includedBottomSheetLayout,
      @NonNull ProgressListBinding includedProgressLayout, @NonNull Toolbar includedToolbarLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivImage, @NonNull CoordinatorLayout mainLayout,
      @NonNull StickerView stickerView, @NonNull AppCompatImageView tvDone,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.includedAdLayout = includedAdLayout;
    this.includedBottomSheetLayout = includedBottomSheetLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.mainLayout = mainLayout;
    this.stickerView = stickerView;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is what gets bound. When
    // attachToParent is true, the root is added manually and parent must not be null.
    View root = inflater.inflate(LayoutResources.activity_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageTextBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the failure path can name the missing view.
    int id;
    // Any null lookup jumps past the return to the throw after this block.
    missingId: {
      id = ViewIds.includedAdLayout;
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
      // The nested bind checks the sheet's own eleven children and throws for the first one
      // absent, before the remaining ids here are checked.
      LayoutBottomSheetAddSignatureBinding binding_includedBottomSheetLayout = LayoutBottomSheetAddSignatureBinding.bind(includedBottomSheetLayout);

      id = ViewIds.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      id = ViewIds.includedToolbarLayout;
      // The Toolbar is bound as a single view; its inner views are not wrapped here.
      Toolbar includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Cast rather than looked up, because the lookup searches only inside the root's children. A
      // non-CoordinatorLayout root throws ClassCastException here, before stickerView, tvDone and
      // tvTitle are checked.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = ViewIds.stickerView;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = ViewIds.tvDone;
      AppCompatImageView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityImageTextBinding((CoordinatorLayout) rootView, binding_includedAdLayout,
          binding_includedBottomSheetLayout, binding_includedProgressLayout,
          includedToolbarLayout, ivBack, ivDelete, ivImage, mainLayout, stickerView, tvDone,
          tvTitle);
    }
    // Example: if tvDone is absent, id equals ViewIds.tvDone here, and its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
