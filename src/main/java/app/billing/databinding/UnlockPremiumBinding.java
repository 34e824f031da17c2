/*
 * Binds the premium-unlock layout to typed references: its root ConstraintLayout, many plain
 * widgets and spacer views, and two nested ItemUnlockBinding objects for the included plan items.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent if asked,
 * and then pass it to bind. A caller can also call bind directly on a view inflated elsewhere.
 * bind checks the required IDs in a fixed order and turns each included root into its own binding
 * as soon as it is found. It calls the private constructor only after every lookup has succeeded,
 * and the result exposes final public fields plus getRoot.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class UnlockPremiumBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to ConstraintLayout; it is returned by getRoot
   * and not exposed in any other way.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSubscribe;

  @NonNull
  public final ConstraintLayout clOptions;

  /**
   * The gap fields are typed as plain View, so bind accepts any view class under these IDs without
   * a cast failure.
   */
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

  @NonNull
  public final ImageFilterView imgBgOptions;

  /**
   * Holds the nested binding that bind built from the included view, not the view itself; the plan
   * item's children are reached through this object.
   */
  @NonNull
  public final ItemUnlockBinding includedAnnualPlan;

  /**
   * Built the same way from a second include, so the two plan items have separate binding objects
   * even though they share one class.
   */
  @NonNull
  public final ItemUnlockBinding includedBiAnnualPlan;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final NestedScrollView nestedFeatures;

  /**
   * Typed as ShimmerFrameLayout from the shimmer library, so the view under this ID must be of
   * that class or bind fails on the assignment.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerSubscribe;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final AppCompatTextView tv3daysTrial;

  @NonNull
  public final AppCompatTextView tvCancelAnytime;

  @NonNull
  public final AppCompatTextView tvFeatures;

  @NonNull
  public final AppCompatTextView tvFree;

  @NonNull
  public final AppCompatTextView tvInstallCount;

  @NonNull
  public final AppCompatTextView tvInstalls;

  @NonNull
  public final AppCompatTextView tvLabelAds;

  @NonNull
  public final AppCompatTextView tvLabelAi;

  @NonNull
  public final AppCompatTextView tvLabelChat;

  @NonNull
  public final AppCompatTextView tvLabelImgToPdf;

  @NonNull
  public final AppCompatTextView tvLabelLock;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvPro;

  @NonNull
  public final AppCompatTextView tvSelectPlan;

  @NonNull
  public final AppCompatTextView tvTitle;

  private UnlockPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSubscribe, @NonNull ConstraintLayout clOptions,
      @NonNull View gapBottom, @NonNull View gapPlans, @NonNull View gapPrivacyContinue,
      @NonNull View gapStart, @NonNull View gapViewPrice, @NonNull ImageFilterView imgBgOptions,
      @NonNull ItemUnlockBinding includedAnnualPlan,
      @NonNull ItemUnlockBinding includedBiAnnualPlan, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivInfo, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivRight, @NonNull NestedScrollView nestedFeatures,
      @NonNull ShimmerFrameLayout shimmerSubscribe, @NonNull LinearLayout topContainer,
      @NonNull AppCompatTextView tv3daysTrial, @NonNull AppCompatTextView tvCancelAnytime,
      @NonNull AppCompatTextView tvFeatures, @NonNull AppCompatTextView tvFree,
      @NonNull AppCompatTextView tvInstallCount, @NonNull AppCompatTextView tvInstalls,
      @NonNull AppCompatTextView tvLabelAds, @NonNull AppCompatTextView tvLabelAi,
      @NonNull AppCompatTextView tvLabelChat, @NonNull AppCompatTextView tvLabelImgToPdf,
      @NonNull AppCompatTextView tvLabelLock, @NonNull AppCompatTextView tvPrivacyPolicy,
      @NonNull AppCompatTextView tvPro, @NonNull AppCompatTextView tvSelectPlan,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.clOptions = clOptions;
    this.gapBottom = gapBottom;
    this.gapPlans = gapPlans;
    this.gapPrivacyContinue = gapPrivacyContinue;
    this.gapStart = gapStart;
    this.gapViewPrice = gapViewPrice;
    this.imgBgOptions = imgBgOptions;
    this.includedAnnualPlan = includedAnnualPlan;
    this.includedBiAnnualPlan = includedBiAnnualPlan;
    this.ivClose = ivClose;
    this.ivInfo = ivInfo;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.nestedFeatures = nestedFeatures;
    this.shimmerSubscribe = shimmerSubscribe;
    this.topContainer = topContainer;
    this.tv3daysTrial = tv3daysTrial;
    this.tvCancelAnytime = tvCancelAnytime;
    this.tvFeatures = tvFeatures;
    this.tvFree = tvFree;
    this.tvInstallCount = tvInstallCount;
    this.tvInstalls = tvInstalls;
    this.tvLabelAds = tvLabelAds;
    this.tvLabelAi = tvLabelAi;
    this.tvLabelChat = tvLabelChat;
    this.tvLabelImgToPdf = tvLabelImgToPdf;
    this.tvLabelLock = tvLabelLock;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvPro = tvPro;
    this.tvSelectPlan = tvSelectPlan;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create fitting layout params; attachToRoot
    // stays false so the inflated root, not the parent, comes back and is attached by hand below.
    View root = inflater.inflate(com.galvonor.LayoutIds.layout_unlock_premium, parent, false);
    // With attachToParent true, parent must not be null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockPremiumBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID being searched;
    // only when every lookup succeeds does control reach the return inside the block.
    missingId: {
      id = com.galvonor.ViewIds.btnSubscribe;
      // Because findChildViewById is generic, the found view is cast to AppCompatButton at this
      // assignment, and a different class throws ClassCastException instead of breaking out.
      AppCompatButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      // Some IDs are spelled differently from their fields, such as cl_options for clOptions;
      // callers use the field name, while the layout must contain the ID spelled as written here.
      id = com.galvonor.ViewIds.cl_options;
      ConstraintLayout clOptions = ViewBindings.findChildViewById(rootView, id);
      if (clOptions == null) {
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

      id = com.galvonor.ViewIds.gapStart;
      View gapStart = ViewBindings.findChildViewById(rootView, id);
      if (gapStart == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.gapViewPrice;
      View gapViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (gapViewPrice == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.img_bg_options;
      ImageFilterView imgBgOptions = ViewBindings.findChildViewById(rootView, id);
      if (imgBgOptions == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout, not a single
      // widget.
      id = com.galvonor.ViewIds.includedAnnualPlan;
      View includedAnnualPlan = ViewBindings.findChildViewById(rootView, id);
      if (includedAnnualPlan == null) {
        break missingId;
      }
      // The conversion happens right away, so the included layout's own children are checked here,
      // before any ID further down; anything this call throws leaves bind directly and skips the
      // missing-ID message below.
      ItemUnlockBinding binding_includedAnnualPlan = ItemUnlockBinding.bind(includedAnnualPlan);

      id = com.galvonor.ViewIds.includedBiAnnualPlan;
      View includedBiAnnualPlan = ViewBindings.findChildViewById(rootView, id);
      if (includedBiAnnualPlan == null) {
        break missingId;
      }
      // The same conversion for the second include; it runs only after the annual item has passed
      // all of its checks.
      ItemUnlockBinding binding_includedBiAnnualPlan = ItemUnlockBinding.bind(includedBiAnnualPlan);

      id = com.galvonor.ViewIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.iv_info;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.nestedFeatures;
      NestedScrollView nestedFeatures = ViewBindings.findChildViewById(rootView, id);
      if (nestedFeatures == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.shimmerSubscribe;
      ShimmerFrameLayout shimmerSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubscribe == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv3days_trial;
      AppCompatTextView tv3daysTrial = ViewBindings.findChildViewById(rootView, id);
      if (tv3daysTrial == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvCancelAnytime;
      AppCompatTextView tvCancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAnytime == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_features;
      AppCompatTextView tvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatures == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_free;
      AppCompatTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_install_count;
      AppCompatTextView tvInstallCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallCount == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_installs;
      AppCompatTextView tvInstalls = ViewBindings.findChildViewById(rootView, id);
      if (tvInstalls == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_label_ads;
      AppCompatTextView tvLabelAds = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAds == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_label_ai;
      AppCompatTextView tvLabelAi = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAi == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_label_chat;
      AppCompatTextView tvLabelChat = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelChat == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_label_img_to_pdf;
      AppCompatTextView tvLabelImgToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelImgToPdf == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_label_lock;
      AppCompatTextView tvLabelLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLock == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_pro;
      AppCompatTextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tvSelectPlan;
      AppCompatTextView tvSelectPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPlan == null) {
        break missingId;
      }

      id = com.galvonor.ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Many of them share the type
      // AppCompatTextView, so swapping two would still compile but would put views in the wrong
      // fields.
      return new UnlockPremiumBinding((ConstraintLayout) rootView, btnSubscribe, clOptions,
          gapBottom, gapPlans, gapPrivacyContinue, gapStart, gapViewPrice, imgBgOptions,
          binding_includedAnnualPlan, binding_includedBiAnnualPlan, ivClose, ivInfo, ivLeft, ivRight,
          nestedFeatures, shimmerSubscribe, topContainer, tv3daysTrial, tvCancelAnytime, tvFeatures,
          tvFree, tvInstallCount, tvInstalls, tvLabelAds, tvLabelAi, tvLabelChat, tvLabelImgToPdf,
          tvLabelLock, tvPrivacyPolicy, tvPro, tvSelectPlan, tvTitle);
    }
    // Reached only through a break, so id names the first missing view in lookup order; for
    // example, if both tv_free and tv_title are absent, tv_free is reported because it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller never receives an instance with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
