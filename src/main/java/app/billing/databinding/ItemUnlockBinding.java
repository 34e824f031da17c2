/*
 * Binds the five child views of a list-item layout to non-null fields, four of them checked text
 * views and one a plain AppCompatTextView. inflate builds the item's view tree and hands its root
 * to bind. bind looks up each child by id and throws on the first one missing, so a returned
 * binding always has every field set. The root must be a ConstraintLayout.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView ivRadio;

  @NonNull
  public final AppCompatCheckedTextView tvCurrentPrice;

  @NonNull
  public final AppCompatTextView tvDiscountPercent;

  @NonNull
  public final AppCompatCheckedTextView tvOldPrice;

  @NonNull
  public final AppCompatCheckedTextView viewBg;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ItemUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckedTextView ivRadio, @NonNull AppCompatCheckedTextView tvCurrentPrice,
      @NonNull AppCompatTextView tvDiscountPercent, @NonNull AppCompatCheckedTextView tvOldPrice,
      @NonNull AppCompatCheckedTextView viewBg) {
    this.rootView = rootView;
    this.ivRadio = ivRadio;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvDiscountPercent = tvDiscountPercent;
    this.tvOldPrice = tvOldPrice;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the item is not attached and gets no layout params from a list
   * container.
   */
  @NonNull
  public static ItemUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and then calling addView keeps the returned root the item itself, while
   * parent still provides layout params. Passing true for attachToParent needs a non-null parent.
   */
  @NonNull
  public static ItemUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.galvonor.LayoutIds.item_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups use snake-case ids such as iv_radio and tv_current_price, while the fields use
    // camel case. id holds the last id tried, so if both tv_old_price and view_bg are missing,
    // tv_old_price is the one reported.
    missingId: {
      id = com.galvonor.ViewIds.iv_radio;
      AppCompatCheckedTextView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_current_price;
      AppCompatCheckedTextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_discount_percent;
      AppCompatTextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPercent == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_old_price;
      AppCompatCheckedTextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.view_bg;
      AppCompatCheckedTextView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is some other view type.
      return new ItemUnlockBinding((ConstraintLayout) rootView, ivRadio, tvCurrentPrice,
          tvDiscountPercent, tvOldPrice, viewBg);
    }
    // Turns the id into its resource name so the NullPointerException message names the view that
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
