/*
 * Binds the fourteen child views of a bottom-sheet layout to typed, non-null fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the layout's view tree and
 * passes its root to bind. bind finds each child by id in a fixed order and throws if any is
 * absent, so a returned instance always has every field set. The root must be a ConstraintLayout,
 * because bind casts it before calling the private constructor. The fields are final and are set
 * once, in the constructor.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class BlackFridayBottomSheetBinding implements ViewBinding {
  /**
   * The same view that bind received, kept as the layout root and handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView DismissText;

  @NonNull
  public final AppCompatImageView blackFridayBG;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final AppCompatButton btnSubscribe;

  @NonNull
  public final ConstraintLayout discount;

  @NonNull
  public final TextView discountDesc;

  @NonNull
  public final TextView offer;

  @NonNull
  public final ConstraintLayout oldPriceContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerSubscribe;

  @NonNull
  public final View strikeLine;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvOfferName;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final View viewOldPrice;

  /**
   * Private, so only bind can build an instance, and each argument has already been found and
   * checked for null before it is stored.
   */
  private BlackFridayBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView DismissText, @NonNull AppCompatImageView blackFridayBG,
      @NonNull ConstraintLayout bottomSheetContainer, @NonNull AppCompatButton btnSubscribe,
      @NonNull ConstraintLayout discount, @NonNull TextView discountDesc, @NonNull TextView offer,
      @NonNull ConstraintLayout oldPriceContainer, @NonNull ShimmerFrameLayout shimmerSubscribe,
      @NonNull View strikeLine, @NonNull TextView tvNewPrice, @NonNull TextView tvOfferName,
      @NonNull TextView tvOldPrice, @NonNull View viewOldPrice) {
    this.rootView = rootView;
    this.DismissText = DismissText;
    this.blackFridayBG = blackFridayBG;
    this.bottomSheetContainer = bottomSheetContainer;
    this.btnSubscribe = btnSubscribe;
    this.discount = discount;
    this.discountDesc = discountDesc;
    this.offer = offer;
    this.oldPriceContainer = oldPriceContainer;
    this.shimmerSubscribe = shimmerSubscribe;
    this.strikeLine = strikeLine;
    this.tvNewPrice = tvNewPrice;
    this.tvOfferName = tvOfferName;
    this.tvOldPrice = tvOldPrice;
    this.viewOldPrice = viewOldPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new tree is attached nowhere and its root gets no layout
   * params from a container.
   */
  @NonNull
  public static BlackFridayBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, so the inflater returns the layout's own root
   * rather than parent, while parent can still supply layout params. The root is then added by
   * hand when asked. When attachToParent is true, parent must be non-null, because addView is
   * called on it.
   */
  @NonNull
  public static BlackFridayBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.galvonor.LayoutIds.layout_black_friday_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run top to bottom, so when several views are missing the message names the first one in
   * this order. For example, if both tvNewPrice and tvOldPrice are absent, the exception reports
   * tvNewPrice, because that lookup comes first.
   */
  @NonNull
  public static BlackFridayBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      id = com.galvonor.ViewIds.DismissText;
      // ViewBindings.findChildViewById searches the descendants of rootView, so the root itself
      // never matches one of these ids.
      TextView DismissText = ViewBindings.findChildViewById(rootView, id);
      if (DismissText == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.blackFridayBG;
      AppCompatImageView blackFridayBG = ViewBindings.findChildViewById(rootView, id);
      if (blackFridayBG == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.bottomSheetContainer;
      ConstraintLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.btnSubscribe;
      AppCompatButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.discount;
      ConstraintLayout discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.discountDesc;
      TextView discountDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountDesc == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.offer;
      TextView offer = ViewBindings.findChildViewById(rootView, id);
      if (offer == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.oldPriceContainer;
      ConstraintLayout oldPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceContainer == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.shimmerSubscribe;
      ShimmerFrameLayout shimmerSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubscribe == null) {
        break missingId;
      }

      // The resource id is strike_line while the field is strikeLine, and view_old_price below
      // maps to viewOldPrice. Renaming either id in the layout means changing the reference here.
      id = com.galvonor.ViewIds.strike_line;
      View strikeLine = ViewBindings.findChildViewById(rootView, id);
      if (strikeLine == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvNewPrice;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvOfferName;
      TextView tvOfferName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferName == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.view_old_price;
      View viewOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewOldPrice == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new BlackFridayBottomSheetBinding((ConstraintLayout) rootView, DismissText,
          blackFridayBG, bottomSheetContainer, btnSubscribe, discount, discountDesc, offer,
          oldPriceContainer, shimmerSubscribe, strikeLine, tvNewPrice, tvOfferName, tvOldPrice,
          viewOldPrice);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, when bind runs, instead of later when a null field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
