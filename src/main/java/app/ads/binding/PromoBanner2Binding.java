/*
 * Holds typed references to the buy button, gift image, offer labels and inner main layout of the
 * second promotional banner layout. Both inflate overloads end in bind, which looks up the five
 * children by id in order under a ConstraintLayout root. bind throws a NullPointerException naming
 * the first id it fails to find, so every returned holder has all five fields filled.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromoBanner2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBuyOffer;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final TextView lblOfferPercentage;

  @NonNull
  public final TextView lblOfferTitle;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Private; bind is the only caller, and it passes references it has already checked non-null.
   */
  private PromoBanner2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuyOffer,
      @NonNull ImageView imgGift, @NonNull TextView lblOfferPercentage,
      @NonNull TextView lblOfferTitle, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.btnBuyOffer = btnBuyOffer;
    this.imgGift = imgGift;
    this.lblOfferPercentage = lblOfferPercentage;
    this.lblOfferTitle = lblOfferTitle;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoBanner2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params during inflation. Attaching is done by addView
   * after inflation, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static PromoBanner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources2.LayoutIdRes.promotional_banner_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only at the return, after every lookup has succeeded. A
   * root of another type therefore fails with ClassCastException, not with the missing-view
   * message.
   */
  @NonNull
  public static PromoBanner2Binding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = app.resources2.ViewIds.btnBuyOffer;
      TextView btnBuyOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyOffer == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.imgGift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.lblOfferPercentage;
      TextView lblOfferPercentage = ViewBindings.findChildViewById(rootView, id);
      if (lblOfferPercentage == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.lblOfferTitle;
      TextView lblOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblOfferTitle == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself and searches its descendants, so mainLayout never
      // refers to the root.
      id = app.resources2.ViewIds.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      return new PromoBanner2Binding((ConstraintLayout) rootView, btnBuyOffer, imgGift,
          lblOfferPercentage, lblOfferTitle, mainLayout);
    }
    // Reports only the id that broke the chain. If lblOfferPercentage is missing, then
    // lblOfferTitle and mainLayout are never looked up, and only the lblOfferPercentage name
    // appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
