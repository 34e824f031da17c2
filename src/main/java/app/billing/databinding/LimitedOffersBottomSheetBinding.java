/*
 * Binds the twelve child views of an offers bottom-sheet layout to typed, non-null fields. The
 * inflate overloads create the view tree from the layout resource and pass its root to bind. bind
 * resolves every child by id, in declaration order, before calling the private constructor, so
 * callers never see a partly filled binding. A missing id raises NullPointerException naming that
 * id, and a root that is not a ConstraintLayout raises ClassCastException.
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

public final class LimitedOffersBottomSheetBinding implements ViewBinding {
  /**
   * Root passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubscribe;

  /**
   * Typed as LinearLayout despite its name. Because bind assigns the lookup result to a
   * LinearLayout, a view of another type under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout clOffers;

  @NonNull
  public final AppCompatImageView ivBottom;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivPermissionBG;

  @NonNull
  public final ShimmerFrameLayout shimmerSubscribe;

  @NonNull
  public final AppCompatTextView tvDescp;

  @NonNull
  public final AppCompatTextView tvDiscountPercent;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPercentOff;

  /**
   * Reachable only through bind, which ensures no argument is null.
   */
  private LimitedOffersBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubscribe, @NonNull LinearLayout clOffers,
      @NonNull AppCompatImageView ivBottom, @NonNull AppCompatImageView ivCancel,
      @NonNull AppCompatImageView ivPermissionBG, @NonNull ShimmerFrameLayout shimmerSubscribe,
      @NonNull AppCompatTextView tvDescp, @NonNull AppCompatTextView tvDiscountPercent,
      @NonNull TextView tvHead, @NonNull TextView tvNewPrice, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPercentOff) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.clOffers = clOffers;
    this.ivBottom = ivBottom;
    this.ivCancel = ivCancel;
    this.ivPermissionBG = ivPermissionBG;
    this.shimmerSubscribe = shimmerSubscribe;
    this.tvDescp = tvDescp;
    this.tvDiscountPercent = tvDiscountPercent;
    this.tvHead = tvHead;
    this.tvNewPrice = tvNewPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvPercentOff = tvPercentOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree, with no parent to supply layout params.
   */
  @NonNull
  public static LimitedOffersBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached so the returned root is the sheet itself, then added to parent
   * only when attachToParent is true. In that case parent must not be null.
   */
  @NonNull
  public static LimitedOffersBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.galvonor.LayoutIds.layout_bottom_sheet_limited_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When several views are missing, only the first in lookup order is reported. For example, if
   * ivCancel and tvHead are both absent, the message names ivCancel.
   */
  @NonNull
  public static LimitedOffersBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break it names the view that was not
      // found.
      id = com.galvonor.ViewIds.btnSubscribe;
      // findChildViewById searches below rootView, not rootView itself.
      AppCompatButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.clOffers;
      LinearLayout clOffers = ViewBindings.findChildViewById(rootView, id);
      if (clOffers == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.ivBottom;
      AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.ivPermissionBG;
      AppCompatImageView ivPermissionBG = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionBG == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.shimmerSubscribe;
      ShimmerFrameLayout shimmerSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubscribe == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvDescp;
      AppCompatTextView tvDescp = ViewBindings.findChildViewById(rootView, id);
      if (tvDescp == null) {
        break missingId;
      }

      // Only this lookup uses a snake-case id. tv_discount_percent is also the id that the item
      // layout's binding reads, and each binding finds it within its own tree.
      id = com.galvonor.ViewIds.tv_discount_percent;
      AppCompatTextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPercent == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvHead;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvNewPrice;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvPercentOff;
      TextView tvPercentOff = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentOff == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new LimitedOffersBottomSheetBinding((ConstraintLayout) rootView, btnSubscribe, clOffers,
          ivBottom, ivCancel, ivPermissionBG, shimmerSubscribe, tvDescp, tvDiscountPercent, tvHead,
          tvNewPrice, tvOldPrice, tvPercentOff);
    }
    // The numeric id is converted to its package:type/entry name for the message; an id with no
    // resource makes this throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
