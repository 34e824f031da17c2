/*
 * Binds the eleven child views of a subscription bottom-sheet layout to typed, non-null fields.
 * Either inflate overload creates the tree and passes its root to bind. bind finds each child by
 * id, stops at the first one missing and throws with that id's resource name. Only when every
 * lookup succeeds does it cast the root to ConstraintLayout and build the binding. Several ids
 * (btnSubscribe, clOffers, ivCancel, shimmerSubscribe, tvNewPrice, tvOldPrice,
 * tv_discount_percent) are also read by the limited-offers binding, so renaming one affects both.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ProModeBottomSheetBinding implements ViewBinding {
  /**
   * Holds the view given to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubscribe;

  /**
   * A LinearLayout, and bind assigns its lookup result to that type, so the layout must use a
   * LinearLayout for this id or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clOffers;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivPermission;

  @NonNull
  public final ShimmerFrameLayout shimmerSubscribe;

  @NonNull
  public final AppCompatTextView tvDiscountPercent;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvOffPrice;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: bind is the only caller, and it passes only views it has already found.
   */
  private ProModeBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubscribe, @NonNull LinearLayout clOffers,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivPermission,
      @NonNull ShimmerFrameLayout shimmerSubscribe, @NonNull AppCompatTextView tvDiscountPercent,
      @NonNull TextView tvNewPrice, @NonNull TextView tvOffPrice, @NonNull TextView tvOldPrice,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.clOffers = clOffers;
    this.ivCancel = ivCancel;
    this.ivPermission = ivPermission;
    this.shimmerSubscribe = shimmerSubscribe;
    this.tvDiscountPercent = tvDiscountPercent;
    this.tvNewPrice = tvNewPrice;
    this.tvOffPrice = tvOffPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ProModeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root instead of parent. The root
   * is added afterwards only if attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ProModeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.galvonor.LayoutIds.layout_bottom_sheet_pro_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order. For example, if tvOffPrice and tvTitle are both missing,
   * tvOffPrice is reported, because its check runs first.
   */
  @NonNull
  public static ProModeBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each search lets the code after the block know which lookup failed.
      id = com.galvonor.ViewIds.btnSubscribe;
      // findChildViewById looks only among descendants of rootView.
      AppCompatButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.clOffers;
      LinearLayout clOffers = ViewBindings.findChildViewById(rootView, id);
      if (clOffers == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.ivPermission;
      AppCompatImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.shimmerSubscribe;
      ShimmerFrameLayout shimmerSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubscribe == null) {
        break missingId;
      }

      // This is the one snake-case id here, while the field is tvDiscountPercent.
      id = com.galvonor.ViewIds.tv_discount_percent;
      AppCompatTextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPercent == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvNewPrice;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvOffPrice;
      TextView tvOffPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOffPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven views were found by this point; a root of another type throws
      // ClassCastException here.
      return new ProModeBottomSheetBinding((ConstraintLayout) rootView, btnSubscribe, clOffers,
          ivCancel, ivPermission, shimmerSubscribe, tvDiscountPercent, tvNewPrice, tvOffPrice,
          tvOldPrice, tvSubTitle, tvTitle);
    }
    // getResourceName gives the id's package:type/entry name for the message, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
