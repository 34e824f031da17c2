/*
 * Holds typed references to the children of the layout_premium_new layout: a subscribe button,
 * eight spacer views, two nested plan bindings, images, a Lottie animation view, a shimmer
 * container and four text views. bind resolves every child in a fixed order and throws on the
 * first one that is missing. The two plan ids are wrapped with PlanNewUpdatedBinding.bind, so
 * callers reach a plan's children through includedAnnualPlan and includedBiAnnualPlan and not
 * through raw views. inflate inflates the layout and then delegates to bind, so both entry points
 * apply the same checks.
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
import com.facebook.shimmer.ShimmerFrameLayout;

public final class SubscriptionBindingV2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubscribe;

  /**
   * Declared as plain View, so any view type carrying this id passes the lookup; the same holds
   * for the other gap fields below.
   */
  @NonNull
  public final View gapBelowAnimation;

  @NonNull
  public final View gapBelowImage;

  @NonNull
  public final View gapBelowText;

  @NonNull
  public final View gapBottom;

  @NonNull
  public final View gapPlans;

  @NonNull
  public final View gapPrivacyContinue;

  @NonNull
  public final View gapStart;

  @NonNull
  public final View gapViewPrice;

  /**
   * A nested binding built from the view found under the includedAnnualPlan id, not that view
   * itself.
   */
  @NonNull
  public final PlanNewUpdatedBinding includedAnnualPlan;

  /**
   * Built the same way as includedAnnualPlan, from the view under the includedBiAnnualPlan id.
   */
  @NonNull
  public final PlanNewUpdatedBinding includedBiAnnualPlan;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ShimmerFrameLayout shimmerSubscribe;

  @NonNull
  public final AppCompatTextView tv3daysTrial;

  @NonNull
  public final AppCompatTextView tvCancelAnytime;

  @NonNull
  public final AppCompatTextView tvGoPremium;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  /**
   * Only bind calls this constructor, so every field holds a view it has already checked.
   * Arguments are positional and eight of them share the type View, so swapping two gap arguments
   * would still compile yet bind the wrong views.
   */
  private SubscriptionBindingV2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubscribe, @NonNull View gapBelowAnimation,
      @NonNull View gapBelowImage, @NonNull View gapBelowText, @NonNull View gapBottom,
      @NonNull View gapPlans, @NonNull View gapPrivacyContinue, @NonNull View gapStart,
      @NonNull View gapViewPrice, @NonNull PlanNewUpdatedBinding includedAnnualPlan,
      @NonNull PlanNewUpdatedBinding includedBiAnnualPlan, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivPremium, @NonNull LottieAnimationView lottieView,
      @NonNull ShimmerFrameLayout shimmerSubscribe, @NonNull AppCompatTextView tv3daysTrial,
      @NonNull AppCompatTextView tvCancelAnytime, @NonNull AppCompatTextView tvGoPremium,
      @NonNull AppCompatTextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.gapBelowAnimation = gapBelowAnimation;
    this.gapBelowImage = gapBelowImage;
    this.gapBelowText = gapBelowText;
    this.gapBottom = gapBottom;
    this.gapPlans = gapPlans;
    this.gapPrivacyContinue = gapPrivacyContinue;
    this.gapStart = gapStart;
    this.gapViewPrice = gapViewPrice;
    this.includedAnnualPlan = includedAnnualPlan;
    this.includedBiAnnualPlan = includedBiAnnualPlan;
    this.ivClose = ivClose;
    this.ivPremium = ivPremium;
    this.lottieView = lottieView;
    this.shimmerSubscribe = shimmerSubscribe;
    this.tv3daysTrial = tv3daysTrial;
    this.tvCancelAnytime = tvCancelAnytime;
    this.tvGoPremium = tvGoPremium;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBindingV2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBindingV2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the view is attached below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_premium_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBindingV2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // findChildViewById searches only below rootView. If rootView is not a ViewGroup, the first
    // lookup returns null, and the error names btnSubscribe.
    missingId: {
      id = ViewIds.btnSubscribe;
      // The generic return is cast to the declared type on assignment, so a view of the wrong
      // class under this id throws ClassCastException instead of reaching the null check.
      AppCompatButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = ViewIds.gapBelowAnimation;
      View gapBelowAnimation = ViewBindings.findChildViewById(rootView, id);
      if (gapBelowAnimation == null) {
        break missingId;
      }

      id = ViewIds.gapBelowImage;
      View gapBelowImage = ViewBindings.findChildViewById(rootView, id);
      if (gapBelowImage == null) {
        break missingId;
      }

      id = ViewIds.gapBelowText;
      View gapBelowText = ViewBindings.findChildViewById(rootView, id);
      if (gapBelowText == null) {
        break missingId;
      }

      id = ViewIds.gapBottom;
      View gapBottom = ViewBindings.findChildViewById(rootView, id);
      if (gapBottom == null) {
        break missingId;
      }

      id = ViewIds.gapPlans;
      View gapPlans = ViewBindings.findChildViewById(rootView, id);
      if (gapPlans == null) {
        break missingId;
      }

      id = ViewIds.gapPrivacyContinue;
      View gapPrivacyContinue = ViewBindings.findChildViewById(rootView, id);
      if (gapPrivacyContinue == null) {
        break missingId;
      }

      id = ViewIds.gapStart;
      View gapStart = ViewBindings.findChildViewById(rootView, id);
      if (gapStart == null) {
        break missingId;
      }

      id = ViewIds.gapViewPrice;
      View gapViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (gapViewPrice == null) {
        break missingId;
      }

      id = ViewIds.includedAnnualPlan;
      View includedAnnualPlan = ViewBindings.findChildViewById(rootView, id);
      if (includedAnnualPlan == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found, before any later id is checked, so
      // any exception from this call surfaces ahead of a missing iv_close or later view.
      PlanNewUpdatedBinding binding_includedAnnualPlan = PlanNewUpdatedBinding.bind(includedAnnualPlan);

      id = ViewIds.includedBiAnnualPlan;
      View includedBiAnnualPlan = ViewBindings.findChildViewById(rootView, id);
      if (includedBiAnnualPlan == null) {
        break missingId;
      }
      // Same wrapping as for the annual plan; the two bindings are separate objects over different
      // subtrees.
      PlanNewUpdatedBinding binding_includedBiAnnualPlan = PlanNewUpdatedBinding.bind(includedBiAnnualPlan);

      id = ViewIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_premium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = ViewIds.lottieView;
      // A view under lottieView that is not a LottieAnimationView fails with ClassCastException
      // here; shimmerSubscribe below behaves the same way for ShimmerFrameLayout.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ViewIds.shimmerSubscribe;
      ShimmerFrameLayout shimmerSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubscribe == null) {
        break missingId;
      }

      id = ViewIds.tv3days_trial;
      AppCompatTextView tv3daysTrial = ViewBindings.findChildViewById(rootView, id);
      if (tv3daysTrial == null) {
        break missingId;
      }

      id = ViewIds.tvCancelAnytime;
      AppCompatTextView tvCancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAnytime == null) {
        break missingId;
      }

      id = ViewIds.tv_go_premium;
      AppCompatTextView tvGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPremium == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // The root cast runs last, after all children and both nested bindings exist, so a
      // non-ConstraintLayout root fails only once everything else has resolved.
      return new SubscriptionBindingV2((ConstraintLayout) rootView, btnSubscribe, gapBelowAnimation,
          gapBelowImage, gapBelowText, gapBottom, gapPlans, gapPrivacyContinue, gapStart,
          gapViewPrice, binding_includedAnnualPlan, binding_includedBiAnnualPlan, ivClose, ivPremium,
          lottieView, shimmerSubscribe, tv3daysTrial, tvCancelAnytime, tvGoPremium, tvPrivacyPolicy);
    }
    // Reached only through a break; id names the first child, in the order above, whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
