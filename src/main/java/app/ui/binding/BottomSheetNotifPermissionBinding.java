/*
 * Holds direct references to the notification-permission bottom sheet's views so callers can reach
 * them without repeated lookups. Both inflate overloads end in bind. bind finds nine required
 * children under the root, throws a NullPointerException naming the first one absent, and
 * otherwise wraps the root and the nine views in an object whose fields never change.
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

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class BottomSheetNotifPermissionBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type narrows the ViewBinding contract
   * from View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBellTop;

  @NonNull
  public final ImageFilterView ivBgView;

  @NonNull
  public final ImageView ivClose;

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

  @NonNull
  public final View viewRateUsTopBg;

  /**
   * Private so that bind is the only way to build an instance; bind passes only views it has
   * checked for null, so every public field is non-null for the object's whole life.
   */
  private BottomSheetNotifPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBellTop, @NonNull ImageFilterView ivBgView,
      @NonNull ImageView ivClose, @NonNull View ivRateUsBg, @NonNull AppCompatTextView tvAllowPerm,
      @NonNull AppCompatTextView tvAskMeLater, @NonNull AppCompatTextView tvLabelNotifPerm,
      @NonNull AppCompatTextView tvNotifDesc, @NonNull View viewRateUsTopBg) {
    this.rootView = rootView;
    this.clBellTop = clBellTop;
    this.ivBgView = ivBgView;
    this.ivClose = ivClose;
    this.ivRateUsBg = ivRateUsBg;
    this.tvAllowPerm = tvAllowPerm;
    this.tvAskMeLater = tvAskMeLater;
    this.tvLabelNotifPerm = tvLabelNotifPerm;
    this.tvNotifDesc = tvNotifDesc;
    this.viewRateUsTopBg = viewRateUsTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNotifPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root has no parent to build layout params from, and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNotifPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done with addView instead, because
    // inflate with attachToRoot true would return the parent, while bind needs the layout's own
    // root.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_notif_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNotifPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks past the return to the error path below, so only a root holding all
    // nine views reaches the constructor. Lookups run in a fixed order and stop at the first
    // missing view.
    missingId: {
      id = ViewIds.cl_bell_top;
      ConstraintLayout clBellTop = ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.view_rate_us_top_bg;
      View viewRateUsTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRateUsTopBg == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root fails here with
      // ClassCastException even when every child was found.
      return new BottomSheetNotifPermissionBinding((ConstraintLayout) rootView, clBellTop, ivBgView,
          ivClose, ivRateUsBg, tvAllowPerm, tvAskMeLater, tvLabelNotifPerm, tvNotifDesc,
          viewRateUsTopBg);
    }
    // Reached only by a break, while id still holds the failed lookup's id. For example, if
    // tv_allow_perm is absent, the message carries that id's resource name and none of the four
    // later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
