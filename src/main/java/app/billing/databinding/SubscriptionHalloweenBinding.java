/*
 * Holds typed references to the views of one subscription screen layout, so callers can reach each
 * child without repeated lookups. Callers get an instance through inflate, which builds the view
 * tree from the layout resource and can attach it, or through bind when the tree already exists.
 * Both paths end in bind, which looks up every required child by ID and fails on the first one
 * that is absent. The root and all child references are final and set once in the private
 * constructor, so an instance reflects the tree it was bound to.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can fetch the root through getRoot; instances come only
 * from the static factories, since the constructor is private.
 */
public final class SubscriptionHalloweenBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts the given
   * root to ConstraintLayout, so a tree with any other root type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSubscribe;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final LinearLayout cta;

  @NonNull
  public final ImageView halloweenDeal;

  @NonNull
  public final LinearLayout halloweenText;

  @NonNull
  public final LinearLayout hour;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView mainBg;

  @NonNull
  public final LinearLayout minutes;

  @NonNull
  public final ImageView moon;

  @NonNull
  public final TextView offerPercent;

  @NonNull
  public final LinearLayout offerPlan;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView undefinedIcon;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final LinearLayout seconds;

  /**
   * Declared as a plain View, so callers get only View methods without a cast, and bind accepts a
   * view of any class under this ID.
   */
  @NonNull
  public final View strikeLine;

  /**
   * The found view is cast to the declared type on assignment in bind, so changing this widget's
   * class in the layout surfaces as a ClassCastException there rather than a missing-view error.
   */
  @NonNull
  public final AppCompatTextView timeHour;

  @NonNull
  public final TextView timeInfo;

  @NonNull
  public final AppCompatTextView timeMinutes;

  @NonNull
  public final AppCompatTextView timeSeconds;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final TextView tvDiscountedPrice;

  @NonNull
  public final TextView tvOldPrice;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null; argument order
   * must match the call in bind, because many parameters share a type and a swap would still
   * compile.
   */
  private SubscriptionHalloweenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnSubscribe, @NonNull LinearLayout counter,
      @NonNull LinearLayout cta, @NonNull ImageView halloweenDeal,
      @NonNull LinearLayout halloweenText, @NonNull LinearLayout hour, @NonNull ImageView ivClose,
      @NonNull ImageView mainBg, @NonNull LinearLayout minutes, @NonNull ImageView moon,
      @NonNull TextView offerPercent, @NonNull LinearLayout offerPlan, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull LinearLayout containerLayout,
      @NonNull ImageView undefinedIcon, @NonNull TextView textSix, @NonNull LinearLayout seconds,
      @NonNull View strikeLine, @NonNull AppCompatTextView timeHour, @NonNull TextView timeInfo,
      @NonNull AppCompatTextView timeMinutes, @NonNull AppCompatTextView timeSeconds,
      @NonNull LinearLayout timerContainer, @NonNull TextView tvDiscountedPrice,
      @NonNull TextView tvOldPrice) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.counter = counter;
    this.cta = cta;
    this.halloweenDeal = halloweenDeal;
    this.halloweenText = halloweenText;
    this.hour = hour;
    this.ivClose = ivClose;
    this.mainBg = mainBg;
    this.minutes = minutes;
    this.moon = moon;
    this.offerPercent = offerPercent;
    this.offerPlan = offerPlan;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.containerLayout = containerLayout;
    this.undefinedIcon = undefinedIcon;
    this.textSix = textSix;
    this.seconds = seconds;
    this.strikeLine = strikeLine;
    this.timeHour = timeHour;
    this.timeInfo = timeInfo;
    this.timeMinutes = timeMinutes;
    this.timeSeconds = timeSeconds;
    this.timerContainer = timerContainer;
    this.tvDiscountedPrice = tvDiscountedPrice;
    this.tvOldPrice = tvOldPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-supplied layout params and is not
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static SubscriptionHalloweenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it; when attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static SubscriptionHalloweenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which bind
    // needs; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(com.galvonor.LayoutIds.layout_subscription_haloween, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's top view while still
      // placing it under parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of an existing tree in a fixed order and builds the binding,
   * throwing NullPointerException that names the first ID not found.
   */
  @NonNull
  public static SubscriptionHalloweenBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the view that was not
    // found.
    int id;
    // Each missing view breaks out of this labeled block and skips the return, so the code after
    // the block runs only on failure. Example: if btn_subscribe and counter are both absent, the
    // first check breaks and the message names btn_subscribe, because counter is never searched.
    missingId: {
      // id must be assigned before each lookup; setting it afterwards would make a failure report
      // the previous view's name.
      id = com.galvonor.ViewIds.btn_subscribe;
      // Searches within rootView for the ID and returns null when nothing matches, which is what
      // each following null check relies on.
      LinearLayout btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.counter;
      LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.cta;
      LinearLayout cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.halloween_deal;
      ImageView halloweenDeal = ViewBindings.findChildViewById(rootView, id);
      if (halloweenDeal == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.halloween_text;
      LinearLayout halloweenText = ViewBindings.findChildViewById(rootView, id);
      if (halloweenText == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.hour;
      LinearLayout hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.main_bg;
      ImageView mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.minutes;
      LinearLayout minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.moon;
      ImageView moon = ViewBindings.findChildViewById(rootView, id);
      if (moon == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.offer_percent;
      TextView offerPercent = ViewBindings.findChildViewById(rootView, id);
      if (offerPercent == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.offer_plan;
      LinearLayout offerPlan = ViewBindings.findChildViewById(rootView, id);
      if (offerPlan == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.undefined_icon;
      ImageView undefinedIcon = ViewBindings.findChildViewById(rootView, id);
      if (undefinedIcon == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.text_six;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.seconds;
      LinearLayout seconds = ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.strike_line;
      View strikeLine = ViewBindings.findChildViewById(rootView, id);
      if (strikeLine == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.time_hour;
      AppCompatTextView timeHour = ViewBindings.findChildViewById(rootView, id);
      if (timeHour == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.timeInfo;
      TextView timeInfo = ViewBindings.findChildViewById(rootView, id);
      if (timeInfo == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.time_minutes;
      AppCompatTextView timeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (timeMinutes == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.time_seconds;
      AppCompatTextView timeSeconds = ViewBindings.findChildViewById(rootView, id);
      if (timeSeconds == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.timer_container;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_discounted_price;
      TextView tvDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded; the root cast happens here, after the lookups,
      // so a missing child is reported before a wrong root type.
      return new SubscriptionHalloweenBinding((ConstraintLayout) rootView, btnSubscribe, counter,
          cta, halloweenDeal, halloweenText, hour, ivClose, mainBg, minutes, moon, offerPercent,
          offerPlan, textOne, textTwo, textThree, textFour, textFive, containerLayout, undefinedIcon,
          textSix, seconds, strikeLine, timeHour, timeInfo, timeMinutes, timeSeconds, timerContainer,
          tvDiscountedPrice, tvOldPrice);
    }
    // Converts the numeric ID to its full resource name in package:type/entry form so the message
    // is readable; the name is resolved through rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with an exception instead of returning null, so every binding that is returned has
    // all of its fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
