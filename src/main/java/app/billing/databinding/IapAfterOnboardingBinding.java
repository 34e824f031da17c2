/*
 * Binds the after-onboarding purchase screen's layout to typed fields. It covers plain views, text
 * and checked-text views, a button, a scroll view, a shimmer container and two included
 * sub-layouts. inflate builds the tree and hands its root to bind. bind looks up each of the 21
 * required children in a fixed order and stops at the first one missing. Each included
 * sub-layout's root is wrapped by its own binding class, so callers reach those views through
 * includedAnnualPlan and includedAnnualPlan1 rather than directly. Nothing here changes after
 * construction; every field is final and set once.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class IapAfterOnboardingBinding implements ViewBinding {
   /**
    * Holds the view given to bind after a cast to ConstraintLayout, so a root of another class
    * makes bind throw ClassCastException instead of the missing-view error.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final View bgButtons;

   @NonNull
   public final AppCompatButton btnSubscribe;

   @NonNull
   public final View gapBelowAnimation;

   @NonNull
   public final View gapBelowCheckOptions;

   @NonNull
   public final View gapBottom;

   @NonNull
   public final View gapPlans;

   @NonNull
   public final View gapPrivacyContinue;

   /**
    * A nested binding rather than a view: bind finds the included root under the
    * includedAnnualPlan id and passes it to IncludedAnnualPlanDetailBinding.bind, and the result
    * is stored here.
    */
   @NonNull
   public final IncludedAnnualPlanDetailBinding includedAnnualPlan;

   /**
    * Built the same way as includedAnnualPlan, but from the includedAnnualPlan1 id and with
    * IncludedAnnualPlanBinding, so the two fields expose different sets of inner views.
    */
   @NonNull
   public final IncludedAnnualPlanBinding includedAnnualPlan1;

   @NonNull
   public final AppCompatImageView ivClose;

   @NonNull
   public final NestedScrollView scrollView;

   @NonNull
   public final ShimmerFrameLayout shimmerSubscribe;

   @NonNull
   public final AppCompatTextView tvAmount;

   @NonNull
   public final AppCompatTextView tvAmountToBeCharged;

   @NonNull
   public final AppCompatCheckedTextView tvAnnually;

   @NonNull
   public final AppCompatTextView tvDescription;

   @NonNull
   public final AppCompatTextView tvDueDate;

   @NonNull
   public final AppCompatCheckedTextView tvMonthly;

   @NonNull
   public final AppCompatTextView tvPrice;

   @NonNull
   public final AppCompatTextView tvPrivacyPolicy;

   @NonNull
   public final AppCompatTextView tvTitle;

   /**
    * Private, so bind is the only way to get an instance, and bind reaches it only after every
    * lookup has returned a non-null view.
    */
   private IapAfterOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgButtons,
         @NonNull AppCompatButton btnSubscribe, @NonNull View gapBelowAnimation,
         @NonNull View gapBelowCheckOptions, @NonNull View gapBottom, @NonNull View gapPlans,
         @NonNull View gapPrivacyContinue, @NonNull IncludedAnnualPlanDetailBinding includedAnnualPlan,
         @NonNull IncludedAnnualPlanBinding includedAnnualPlan1,
         @NonNull AppCompatImageView ivClose, @NonNull NestedScrollView scrollView,
         @NonNull ShimmerFrameLayout shimmerSubscribe, @NonNull AppCompatTextView tvAmount,
         @NonNull AppCompatTextView tvAmountToBeCharged,
         @NonNull AppCompatCheckedTextView tvAnnually, @NonNull AppCompatTextView tvDescription,
         @NonNull AppCompatTextView tvDueDate, @NonNull AppCompatCheckedTextView tvMonthly,
         @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvPrivacyPolicy,
         @NonNull AppCompatTextView tvTitle) {
      this.rootView = rootView;
      this.bgButtons = bgButtons;
      this.btnSubscribe = btnSubscribe;
      this.gapBelowAnimation = gapBelowAnimation;
      this.gapBelowCheckOptions = gapBelowCheckOptions;
      this.gapBottom = gapBottom;
      this.gapPlans = gapPlans;
      this.gapPrivacyContinue = gapPrivacyContinue;
      this.includedAnnualPlan = includedAnnualPlan;
      this.includedAnnualPlan1 = includedAnnualPlan1;
      this.ivClose = ivClose;
      this.scrollView = scrollView;
      this.shimmerSubscribe = shimmerSubscribe;
      this.tvAmount = tvAmount;
      this.tvAmountToBeCharged = tvAmountToBeCharged;
      this.tvAnnually = tvAnnually;
      this.tvDescription = tvDescription;
      this.tvDueDate = tvDueDate;
      this.tvMonthly = tvMonthly;
      this.tvPrice = tvPrice;
      this.tvPrivacyPolicy = tvPrivacyPolicy;
      this.tvTitle = tvTitle;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static IapAfterOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
      // Passes a null parent, so the root is neither attached nor given a container's layout
      // params; the caller places getRoot() itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static IapAfterOnboardingBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is not forwarded to the inflater; the parent only supplies layout params
      // here, and the root is added below only when asked, which requires a non-null parent.
      View root = inflater.inflate(com.galvonor.LayoutIds.layout_iap_after_onboarding, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static IapAfterOnboardingBinding bind(@NonNull View rootView) {
      // Any missing required view breaks out to the error below with its id.
      int id;
      // The checks run in this order and the first null ends the block, so later ids are never
      // searched once one lookup fails.
      missingId: {
         id = com.galvonor.ViewIds.bg_buttons;
         // findChildViewById searches the children under rootView, so a matching id on rootView
         // itself does not satisfy any of these lookups.
         View bgButtons = ViewBindings.findChildViewById(rootView, id);
         if (bgButtons == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.btnSubscribe;
         // The result is cast to the declared type on assignment, so a view that has the right id
         // but the wrong class throws ClassCastException here rather than taking the missing-view
         // path.
         AppCompatButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
         if (btnSubscribe == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.gapBelowAnimation;
         View gapBelowAnimation = ViewBindings.findChildViewById(rootView, id);
         if (gapBelowAnimation == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.gapBelowCheckOptions;
         View gapBelowCheckOptions = ViewBindings.findChildViewById(rootView, id);
         if (gapBelowCheckOptions == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.gapBottom;
         View gapBottom = ViewBindings.findChildViewById(rootView, id);
         if (gapBottom == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.gapPlans;
         View gapPlans = ViewBindings.findChildViewById(rootView, id);
         if (gapPlans == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.gapPrivacyContinue;
         View gapPrivacyContinue = ViewBindings.findChildViewById(rootView, id);
         if (gapPrivacyContinue == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.includedAnnualPlan;
         View includedAnnualPlan = ViewBindings.findChildViewById(rootView, id);
         // Declared ahead of the null check and assigned only after the included root has been
         // found, so the nested bind is never called with null.
         IncludedAnnualPlanDetailBinding binding_includedAnnualPlan;
         if (includedAnnualPlan == null) {
            break missingId;
         }
         // Any exception from the nested bind is not caught here, so a problem inside the included
         // layout leaves this method directly instead of producing the message below.
         binding_includedAnnualPlan = IncludedAnnualPlanDetailBinding.bind(includedAnnualPlan);

         id = com.galvonor.ViewIds.includedAnnualPlan1;
         View includedAnnualPlan1 = ViewBindings.findChildViewById(rootView, id);
         IncludedAnnualPlanBinding binding_includedAnnualPlan1;
         if (includedAnnualPlan1 == null) {
            break missingId;
         }
         // Same order as the first include: check for null, then wrap; a failure from this nested
         // bind also passes straight out.
         binding_includedAnnualPlan1 = IncludedAnnualPlanBinding.bind(includedAnnualPlan1);

         id = com.galvonor.ViewIds.iv_close;
         AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.scrollView;
         NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
         if (scrollView == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.shimmerSubscribe;
         ShimmerFrameLayout shimmerSubscribe = ViewBindings.findChildViewById(rootView, id);
         if (shimmerSubscribe == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_amount;
         AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
         if (tvAmount == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_amount_to_be_charged;
         AppCompatTextView tvAmountToBeCharged = ViewBindings.findChildViewById(rootView, id);
         if (tvAmountToBeCharged == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tvAnnually;
         AppCompatCheckedTextView tvAnnually = ViewBindings.findChildViewById(rootView, id);
         if (tvAnnually == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_description;
         AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
         if (tvDescription == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_due_date;
         AppCompatTextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
         if (tvDueDate == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tvMonthly;
         AppCompatCheckedTextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
         if (tvMonthly == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_price;
         AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
         if (tvPrice == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tvPrivacyPolicy;
         AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
         if (tvPrivacyPolicy == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_title;
         AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
            break missingId;
         }

         // Reached only after all 21 lookups succeed; the argument order must match the
         // constructor's parameter order, because several parameters share the same type and a
         // swap would still compile.
         return new IapAfterOnboardingBinding((ConstraintLayout) rootView, bgButtons, btnSubscribe,
             gapBelowAnimation, gapBelowCheckOptions, gapBottom, gapPlans, gapPrivacyContinue,
             binding_includedAnnualPlan, binding_includedAnnualPlan1, ivClose, scrollView,
             shimmerSubscribe, tvAmount, tvAmountToBeCharged, tvAnnually, tvDescription, tvDueDate,
             tvMonthly, tvPrice, tvPrivacyPolicy, tvTitle);
      }
      // Turns the numeric id of the failed lookup into its resource name for the message; with
      // both gapBottom and tv_title missing, gapBottom is reported, since it is the fifth lookup
      // and tv_title the last.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
