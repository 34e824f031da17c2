/*
 * Binds the custom camera permission bottom sheet to typed views: a background image, a close
 * icon, a placeholder image and four text views. bind resolves each child by id and builds the
 * holder. The root ConstraintLayout is stored twice, privately for getRoot and in the public
 * rootView field, and both refer to the same object. inflate produces the tree and routes it
 * through bind, so both entry points share the same checks.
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

public final class CustomCameraPermissionSheetBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the trailing underscore keeps it apart from the public rootView
   * field, which holds the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageFilterView ivBgView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPlaceHolder;

  /**
   * Same object as rootView_, exposed directly as a field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAllow;

  @NonNull
  public final AppCompatTextView tvDescp;

  @NonNull
  public final AppCompatTextView tvRemindMeLater;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Argument order matters: the first parameter feeds getRoot and the fifth feeds the public
   * rootView field. bind passes the same root to both.
   */
  private CustomCameraPermissionSheetBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageFilterView ivBgView, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivPlaceHolder, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvAllow, @NonNull AppCompatTextView tvDescp,
      @NonNull AppCompatTextView tvRemindMeLater, @NonNull AppCompatTextView tvTitle) {
    this.rootView_ = rootView_;
    this.ivBgView = ivBgView;
    this.ivClose = ivClose;
    this.ivPlaceHolder = ivPlaceHolder;
    this.rootView = rootView;
    this.tvAllow = tvAllow;
    this.tvDescp = tvDescp;
    this.tvRemindMeLater = tvRemindMeLater;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CustomCameraPermissionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCameraPermissionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added manually below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_custom_camera_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCameraPermissionSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first missing view exits this block with id naming it. For example, a missing ivClose
    // skips all later lookups and reports ViewIds.ivClose.
    missingId: {
      id = ViewIds.ivBgView;
      ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivPlaceHolder;
      AppCompatImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      // This cast runs before the text-view lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException even when later views would also be missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = ViewIds.tvAllow;
      AppCompatTextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = ViewIds.tvDescp;
      AppCompatTextView tvDescp = ViewBindings.findChildViewById(rootView, id);
      if (tvDescp == null) {
        break missingId;
      }

      id = ViewIds.tvRemindMeLater;
      AppCompatTextView tvRemindMeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMeLater == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The freshly cast root and rootView_ are the same reference, placed in the first and fifth
      // constructor slots.
      return new CustomCameraPermissionSheetBinding((ConstraintLayout) rootView, ivBgView, ivClose,
          ivPlaceHolder, rootView_, tvAllow, tvDescp, tvRemindMeLater, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
