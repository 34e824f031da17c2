/*
 * Wraps an inflated remove-ads screen layout in an object that holds direct references to its root
 * ConstraintLayout, its button, text, image and animation views, several spacer views and a nested
 * plan binding. Both inflate overloads end in bind. bind looks up every child id in a fixed order
 * and then either builds the instance through the private constructor or throws, naming the first
 * id it could not find. Callers reach views through the public final fields and the root through
 * getRoot, and nothing is looked up again after construction.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galvonor.LayoutIds;
import com.galvonor.ViewIds;

public final class RemoveAdsFullScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubscribe;

  @NonNull
  public final View gapBottom;

  @NonNull
  public final View gapCtaContinue;

  @NonNull
  public final View gapPlan;

  @NonNull
  public final View gapPrivacyContinue;

  /**
   * Holds a nested binding rather than a View, because bind wraps the included layout's root
   * before storing it.
   */
  @NonNull
  public final PlanRemoveAdsBinding includedPlan;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView tvContinueWithAds;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so every argument is non-null
   * when it runs.
   */
  private RemoveAdsFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubscribe, @NonNull View gapBottom,
      @NonNull View gapCtaContinue, @NonNull View gapPlan, @NonNull View gapPrivacyContinue,
      @NonNull PlanRemoveAdsBinding includedPlan, @NonNull AppCompatImageView ivClose,
      @NonNull LottieAnimationView lottieView, @NonNull AppCompatTextView tvContinueWithAds,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvPrivacyPolicy,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.gapBottom = gapBottom;
    this.gapCtaContinue = gapCtaContinue;
    this.gapPlan = gapPlan;
    this.gapPrivacyContinue = gapPrivacyContinue;
    this.includedPlan = includedPlan;
    this.ivClose = ivClose;
    this.lottieView = lottieView;
    this.tvContinueWithAds = tvContinueWithAds;
    this.tvDesc = tvDesc;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveAdsFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveAdsFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. With a non-null parent the inflater still
    // uses it to build layout params, and the root is added by hand below, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(LayoutIds.layout_remove_ads_full_screen_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's type is taken from the variable it is assigned to, so a view of an unrelated
   * class under a matched id fails with ClassCastException rather than with the missing-view
   * error.
   */
  @NonNull
  public static RemoveAdsFullScreenBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in field order. If gapPlan and tvTitle were both absent, only gapPlan's name
      // would appear in the error.
      id = ViewIds.btnSubscribe;
      AppCompatButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = ViewIds.gapBottom;
      View gapBottom = ViewBindings.findChildViewById(rootView, id);
      if (gapBottom == null) {
        break missingId;
      }

      id = ViewIds.gapCtaContinue;
      View gapCtaContinue = ViewBindings.findChildViewById(rootView, id);
      if (gapCtaContinue == null) {
        break missingId;
      }

      id = ViewIds.gapPlan;
      View gapPlan = ViewBindings.findChildViewById(rootView, id);
      if (gapPlan == null) {
        break missingId;
      }

      id = ViewIds.gapPrivacyContinue;
      View gapPrivacyContinue = ViewBindings.findChildViewById(rootView, id);
      if (gapPrivacyContinue == null) {
        break missingId;
      }

      id = ViewIds.includedPlan;
      View includedPlan = ViewBindings.findChildViewById(rootView, id);
      if (includedPlan == null) {
        break missingId;
      }
      // The plan's binding is built here, before the later ids are checked, so anything thrown by
      // that bind escapes ahead of a later missing-id error.
      PlanRemoveAdsBinding binding_includedPlan = PlanRemoveAdsBinding.bind(includedPlan);

      id = ViewIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ViewIds.tv_continue_with_ads;
      AppCompatTextView tvContinueWithAds = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithAds == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all lookups pass.
      return new RemoveAdsFullScreenBinding((ConstraintLayout) rootView, btnSubscribe, gapBottom,
          gapCtaContinue, gapPlan, gapPrivacyContinue, binding_includedPlan, ivClose,
          lottieView, tvContinueWithAds, tvDesc, tvPrivacyPolicy, tvSubtitle, tvTitle);
    }
    // Converts the numeric id into its package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
