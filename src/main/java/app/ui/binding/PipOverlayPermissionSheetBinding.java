/*
 * Binds the bottom sheet layout that asks for the picture-in-picture overlay permission to typed
 * fields. These cover a top animation, background views, a close icon, two action labels, a title
 * and a description. inflate builds the tree from the sheet's layout resource and passes the root
 * to bind. bind resolves all eight children by id in field order and returns the binding only when
 * every one exists. Otherwise it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class PipOverlayPermissionSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its cl prefix, the field is typed as a LottieAnimationView, so the view with the
   * cl_bell_top id must be an animation view, or the typed lookup fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView clBellTop;

  /**
   * Typed as ImageFilterView from the constraintlayout utils, so the view behind ivBgView must be
   * that class, not a plain ImageView.
   */
  @NonNull
  public final ImageFilterView ivBgView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Held only as a plain View, so callers get no image-specific methods here and must cast to
   * reach any.
   */
  @NonNull
  public final View ivRateUsBg;

  @NonNull
  public final AppCompatTextView tvAllowPerm;

  @NonNull
  public final AppCompatTextView tvAskMeLater;

  @NonNull
  public final AppCompatTextView tvLabelNotifPerm;

  @NonNull
  public final AppCompatTextView tvNotifDesc;

  private PipOverlayPermissionSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView clBellTop, @NonNull ImageFilterView ivBgView,
      @NonNull ImageView ivClose, @NonNull View ivRateUsBg, @NonNull AppCompatTextView tvAllowPerm,
      @NonNull AppCompatTextView tvAskMeLater, @NonNull AppCompatTextView tvLabelNotifPerm,
      @NonNull AppCompatTextView tvNotifDesc) {
    this.rootView = rootView;
    this.clBellTop = clBellTop;
    this.ivBgView = ivBgView;
    this.ivClose = ivClose;
    this.ivRateUsBg = ivRateUsBg;
    this.tvAllowPerm = tvAllowPerm;
    this.tvAskMeLater = tvAskMeLater;
    this.tvLabelNotifPerm = tvLabelNotifPerm;
    this.tvNotifDesc = tvNotifDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PipOverlayPermissionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the sheet root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PipOverlayPermissionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the root is added below when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_pip_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PipOverlayPermissionSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    // Lookups run in field order, and the id of the first absent view decides the error. For
    // example, if both iv_close and tv_notif_desc are absent, only iv_close is reported.
    missingId: {
      id = ViewIds.cl_bell_top;
      LottieAnimationView clBellTop = ViewBindings.findChildViewById(rootView, id);
      if (clBellTop == null) {
        break missingId;
      }

      id = ViewIds.ivBgView;
      ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_rate_us_bg;
      View ivRateUsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUsBg == null) {
        break missingId;
      }

      id = ViewIds.tv_allow_perm;
      AppCompatTextView tvAllowPerm = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowPerm == null) {
        break missingId;
      }

      id = ViewIds.tv_ask_me_later;
      AppCompatTextView tvAskMeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvAskMeLater == null) {
        break missingId;
      }

      id = ViewIds.tv_label_notif_perm;
      AppCompatTextView tvLabelNotifPerm = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNotifPerm == null) {
        break missingId;
      }

      id = ViewIds.tv_notif_desc;
      AppCompatTextView tvNotifDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifDesc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all children were found.
      return new PipOverlayPermissionSheetBinding((ConstraintLayout) rootView, clBellTop, ivBgView,
          ivClose, ivRateUsBg, tvAllowPerm, tvAskMeLater, tvLabelNotifPerm, tvNotifDesc);
    }
    // Expands the failing id into its package:type/entry name so the message identifies the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
