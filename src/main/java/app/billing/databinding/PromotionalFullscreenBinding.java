/*
 * Holds typed references to the views of the promotional fullscreen layout, so callers can reach
 * them without repeated lookups. Callers either use an inflate overload, which builds the view
 * tree and hands it to bind, or pass an existing tree straight to bind. bind looks up each child
 * by resource id in a fixed order and stops at the first one that is missing. The root view must
 * be a ConstraintLayout, because bind casts it without checking.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvonor.LayoutIds;
import com.galvonor.ViewIds;

public final class PromotionalFullscreenBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnClaimNow;

  /**
   * A separate view from btnClaimNow with its own id and type, and bind requires both to be
   * present.
   */
  @NonNull
  public final AppCompatTextView btnClaimNow1;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout containerPricing;

  @NonNull
  public final ImageView imgSparks;

  @NonNull
  public final ImageView imgSpecial;

  /**
   * Looked up under the id iv_close, whose name differs from this field's name.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView lblActualPrice;

  @NonNull
  public final TextView lblBillingTime;

  @NonNull
  public final TextView lblOff;

  @NonNull
  public final TextView lblOfferDescription;

  @NonNull
  public final TextView lblOfferTitle;

  @NonNull
  public final TextView lblPercentage;

  @NonNull
  public final TextView lblReferencePrice;

  @NonNull
  public final TextView lblSubscriptionDetail;

  /**
   * Private, so instances come only from bind, which passes a view for every argument only after
   * all lookups have succeeded.
   */
  private PromotionalFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnClaimNow, @NonNull AppCompatTextView btnClaimNow1,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout containerPricing,
      @NonNull ImageView imgSparks, @NonNull ImageView imgSpecial,
      @NonNull AppCompatImageView ivClose, @NonNull TextView lblActualPrice,
      @NonNull TextView lblBillingTime, @NonNull TextView lblOff,
      @NonNull TextView lblOfferDescription, @NonNull TextView lblOfferTitle,
      @NonNull TextView lblPercentage, @NonNull TextView lblReferencePrice,
      @NonNull TextView lblSubscriptionDetail) {
    this.rootView = rootView;
    this.btnClaimNow = btnClaimNow;
    this.btnClaimNow1 = btnClaimNow1;
    this.constraintLayout = constraintLayout;
    this.containerPricing = containerPricing;
    this.imgSparks = imgSparks;
    this.imgSpecial = imgSpecial;
    this.ivClose = ivClose;
    this.lblActualPrice = lblActualPrice;
    this.lblBillingTime = lblBillingTime;
    this.lblOff = lblOff;
    this.lblOfferDescription = lblOfferDescription;
    this.lblOfferTitle = lblOfferTitle;
    this.lblPercentage = lblPercentage;
    this.lblReferencePrice = lblReferencePrice;
    this.lblSubscriptionDetail = lblSubscriptionDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, narrowing the return type
    // declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static PromotionalFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the layout are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionalFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root afterwards, while the parent, if given,
    // is still used to build the root's layout params.
    View root = inflater.inflate(LayoutIds.promotional_fullscreen, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionalFullscreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the labeled block can report which
    // one was not found.
    int id;
    // Each failed lookup breaks out of this block, and only the path where all fifteen views are
    // found returns from inside it.
    missingId: {
      id = ViewIds.btnClaimNow;
      // Searches the descendants of rootView, and a null result means the tree has no view with
      // that id.
      CardView btnClaimNow = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimNow == null) {
        break missingId;
      }

      id = ViewIds.btnClaimNow1;
      AppCompatTextView btnClaimNow1 = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimNow1 == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.containerPricing;
      ConstraintLayout containerPricing = ViewBindings.findChildViewById(rootView, id);
      if (containerPricing == null) {
        break missingId;
      }

      id = ViewIds.imgSparks;
      ImageView imgSparks = ViewBindings.findChildViewById(rootView, id);
      if (imgSparks == null) {
        break missingId;
      }

      id = ViewIds.imgSpecial;
      ImageView imgSpecial = ViewBindings.findChildViewById(rootView, id);
      if (imgSpecial == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.lblActualPrice;
      TextView lblActualPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblActualPrice == null) {
        break missingId;
      }

      id = ViewIds.lblBillingTime;
      TextView lblBillingTime = ViewBindings.findChildViewById(rootView, id);
      if (lblBillingTime == null) {
        break missingId;
      }

      id = ViewIds.lblOff;
      TextView lblOff = ViewBindings.findChildViewById(rootView, id);
      if (lblOff == null) {
        break missingId;
      }

      id = ViewIds.lblOfferDescription;
      TextView lblOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblOfferDescription == null) {
        break missingId;
      }

      id = ViewIds.lblOfferTitle;
      TextView lblOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblOfferTitle == null) {
        break missingId;
      }

      id = ViewIds.lblPercentage;
      TextView lblPercentage = ViewBindings.findChildViewById(rootView, id);
      if (lblPercentage == null) {
        break missingId;
      }

      id = ViewIds.lblReferencePrice;
      TextView lblReferencePrice = ViewBindings.findChildViewById(rootView, id);
      if (lblReferencePrice == null) {
        break missingId;
      }

      id = ViewIds.lblSubscriptionDetail;
      TextView lblSubscriptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (lblSubscriptionDetail == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, and any other root type fails here with a
      // ClassCastException after every lookup has passed.
      return new PromotionalFullscreenBinding((ConstraintLayout) rootView, btnClaimNow, btnClaimNow1,
          constraintLayout, containerPricing, imgSparks, imgSpecial, ivClose, lblActualPrice,
          lblBillingTime, lblOff, lblOfferDescription, lblOfferTitle, lblPercentage,
          lblReferencePrice, lblSubscriptionDetail);
    }
    // Reached only through a break, so id is the first id not found: if lblOff is missing, its
    // full resource name is reported even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
