/*
 * Binds the promotion popup layout to typed references: its root ConstraintLayout and eleven child
 * views, one of them a Guideline. Each inflate overload inflates the layout and passes the result
 * to bind. A caller can also call bind directly on a view that was inflated elsewhere. bind finds
 * each child by ID and creates the object through the private constructor. After that, every field
 * is final, so each one keeps pointing at the same view for the life of the binding, and getRoot
 * returns the view to put on screen.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromotionPopupBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to ConstraintLayout; it is reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClaimNow;

  @NonNull
  public final Guideline guide42Per;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgCross;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final TextView lblMessage;

  @NonNull
  public final TextView lblPercentage;

  @NonNull
  public final TextView lblPercentageText;

  @NonNull
  public final TextView lblSpecialDiscount;

  @NonNull
  public final ConstraintLayout linearLayout;

  private PromotionPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClaimNow, @NonNull Guideline guide42Per,
      @NonNull ImageView imageView3, @NonNull ImageView imgBackground,
      @NonNull ImageView imgCross, @NonNull ImageView imgHeader, @NonNull TextView lblMessage,
      @NonNull TextView lblPercentage, @NonNull TextView lblPercentageText,
      @NonNull TextView lblSpecialDiscount, @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.btnClaimNow = btnClaimNow;
    this.guide42Per = guide42Per;
    this.imageView3 = imageView3;
    this.imgBackground = imgBackground;
    this.imgCross = imgCross;
    this.imgHeader = imgHeader;
    this.lblMessage = lblMessage;
    this.lblPercentage = lblPercentage;
    this.lblPercentageText = lblPercentageText;
    this.lblSpecialDiscount = lblSpecialDiscount;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not added
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, while
    // attachToRoot is false so the inflated root itself is returned; attaching, if asked for,
    // happens just below.
    View root = inflater.inflate(com.galvonor.LayoutIds.promotion_popup, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionPopupBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID being
    // searched, so the code after the block knows which view was missing; only a full pass reaches
    // the return inside.
    missingId: {
      id = com.galvonor.ViewIds.btnClaimNow;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view of another class under this ID throws ClassCastException rather than
      // taking the missing-view path.
      TextView btnClaimNow = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimNow == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.guide42Per;
      Guideline guide42Per = ViewBindings.findChildViewById(rootView, id);
      if (guide42Per == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.imgCross;
      ImageView imgCross = ViewBindings.findChildViewById(rootView, id);
      if (imgCross == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.imgHeader;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.lblMessage;
      TextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.lblPercentage;
      TextView lblPercentage = ViewBindings.findChildViewById(rootView, id);
      if (lblPercentage == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.lblPercentageText;
      TextView lblPercentageText = ViewBindings.findChildViewById(rootView, id);
      if (lblPercentageText == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.lblSpecialDiscount;
      TextView lblSpecialDiscount = ViewBindings.findChildViewById(rootView, id);
      if (lblSpecialDiscount == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root class throws ClassCastException
      // here.
      return new PromotionPopupBinding((ConstraintLayout) rootView, btnClaimNow, guide42Per,
          imageView3, imgBackground, imgCross, imgHeader, lblMessage, lblPercentage,
          lblPercentageText, lblSpecialDiscount, linearLayout);
    }
    // Converts the numeric ID into its resource name, in package:type/entry form, so the error
    // names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
