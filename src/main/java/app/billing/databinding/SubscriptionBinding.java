/*
 * Wraps an inflated subscription layout in an object that holds typed references to its root
 * ConstraintLayout and to every child view the screen uses. These include images, a button, text
 * views, RelativeLayout rows, a shimmer container, plain spacer views and two nested plan
 * bindings. Both inflate overloads delegate to bind, which checks each id in declaration order
 * inside a labelled block. The first id that is not found breaks out of the block and produces an
 * exception naming that id; if all ids are found, the private constructor stores every reference
 * once. Callers then read the public final fields and getRoot without any further lookup.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvonor.LayoutIds;
import com.galvonor.ViewIds;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class SubscriptionBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so its id is the one reported whenever it is missing, even if later ids are
   * missing too.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatButton btnSubscribe;

  @NonNull
  public final View gapBottom;

  @NonNull
  public final View gapPlans;

  @NonNull
  public final View gapPrivacyContinue;

  @NonNull
  public final View gapViewPrice;

  @NonNull
  public final View gapViewTryNow;

  @NonNull
  public final AppCompatImageView icSeparator;

  /**
   * Both plan slots share the PlanBinding type but are separate instances, each built in bind from
   * the view found under its own id.
   */
  @NonNull
  public final PlanBinding includedAnnualPlan;

  @NonNull
  public final PlanBinding includedBiAnnualPlan;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Each row has a start and an end image stored as separate fields; bind checks the end image
   * before the start one.
   */
  @NonNull
  public final AppCompatImageView ivEditPdfEnd;

  @NonNull
  public final AppCompatImageView ivEditPdfStart;

  @NonNull
  public final AppCompatImageView ivImg2PdfEnd;

  @NonNull
  public final AppCompatImageView ivImg2PdfStart;

  @NonNull
  public final AppCompatImageView ivLockPdfEnd;

  @NonNull
  public final AppCompatImageView ivLockPdfStart;

  @NonNull
  public final AppCompatImageView ivNoAdsEnd;

  @NonNull
  public final AppCompatImageView ivNoAdsStart;

  @NonNull
  public final AppCompatImageView ivPremium;

  /**
   * Typed as RelativeLayout, so the layout must place that class or a subclass under these ids, or
   * the typed lookup throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlEditPdf;

  @NonNull
  public final RelativeLayout rlImg2Pdf;

  @NonNull
  public final RelativeLayout rlLockPdf;

  @NonNull
  public final RelativeLayout rlNoAds;

  /**
   * Typed as the Shimmer library's ShimmerFrameLayout and checked for null like every other field;
   * the binding only stores the reference.
   */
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
   * Plain View references that accept any view class under their ids, unlike the typed image, text
   * and layout fields.
   */
  @NonNull
  public final View viewEditPdf;

  @NonNull
  public final View viewGoPremium;

  @NonNull
  public final View viewImg2Pdf;

  @NonNull
  public final View viewLockPdf;

  @NonNull
  public final View viewNoAds;

  @NonNull
  public final View viewTop;

  /**
   * Argument order must match the argument list in bind's final call. Many parameters share the
   * type View or AppCompatImageView, so swapping two of them would still compile but would store
   * the wrong view in a field.
   */
  private SubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatButton btnSubscribe,
      @NonNull View gapBottom, @NonNull View gapPlans, @NonNull View gapPrivacyContinue,
      @NonNull View gapViewPrice, @NonNull View gapViewTryNow,
      @NonNull AppCompatImageView icSeparator, @NonNull PlanBinding includedAnnualPlan,
      @NonNull PlanBinding includedBiAnnualPlan, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivEditPdfEnd, @NonNull AppCompatImageView ivEditPdfStart,
      @NonNull AppCompatImageView ivImg2PdfEnd, @NonNull AppCompatImageView ivImg2PdfStart,
      @NonNull AppCompatImageView ivLockPdfEnd, @NonNull AppCompatImageView ivLockPdfStart,
      @NonNull AppCompatImageView ivNoAdsEnd, @NonNull AppCompatImageView ivNoAdsStart,
      @NonNull AppCompatImageView ivPremium, @NonNull RelativeLayout rlEditPdf,
      @NonNull RelativeLayout rlImg2Pdf, @NonNull RelativeLayout rlLockPdf,
      @NonNull RelativeLayout rlNoAds, @NonNull ShimmerFrameLayout shimmerSubscribe,
      @NonNull AppCompatTextView tv3daysTrial, @NonNull AppCompatTextView tvCancelAnytime,
      @NonNull AppCompatTextView tvGoPremium, @NonNull AppCompatTextView tvPrivacyPolicy,
      @NonNull View viewEditPdf, @NonNull View viewGoPremium, @NonNull View viewImg2Pdf,
      @NonNull View viewLockPdf, @NonNull View viewNoAds, @NonNull View viewTop) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.btnSubscribe = btnSubscribe;
    this.gapBottom = gapBottom;
    this.gapPlans = gapPlans;
    this.gapPrivacyContinue = gapPrivacyContinue;
    this.gapViewPrice = gapViewPrice;
    this.gapViewTryNow = gapViewTryNow;
    this.icSeparator = icSeparator;
    this.includedAnnualPlan = includedAnnualPlan;
    this.includedBiAnnualPlan = includedBiAnnualPlan;
    this.ivClose = ivClose;
    this.ivEditPdfEnd = ivEditPdfEnd;
    this.ivEditPdfStart = ivEditPdfStart;
    this.ivImg2PdfEnd = ivImg2PdfEnd;
    this.ivImg2PdfStart = ivImg2PdfStart;
    this.ivLockPdfEnd = ivLockPdfEnd;
    this.ivLockPdfStart = ivLockPdfStart;
    this.ivNoAdsEnd = ivNoAdsEnd;
    this.ivNoAdsStart = ivNoAdsStart;
    this.ivPremium = ivPremium;
    this.rlEditPdf = rlEditPdf;
    this.rlImg2Pdf = rlImg2Pdf;
    this.rlLockPdf = rlLockPdf;
    this.rlNoAds = rlNoAds;
    this.shimmerSubscribe = shimmerSubscribe;
    this.tv3daysTrial = tv3daysTrial;
    this.tvCancelAnytime = tvCancelAnytime;
    this.tvGoPremium = tvGoPremium;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.viewEditPdf = viewEditPdf;
    this.viewGoPremium = viewGoPremium;
    this.viewImg2Pdf = viewImg2Pdf;
    this.viewLockPdf = viewLockPdf;
    this.viewNoAds = viewNoAds;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. A non-null parent still supplies layout
    // params, and the add below is done by hand so that bind receives the layout root itself.
    View root = inflater.inflate(LayoutIds.layout_subscription_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only a fully populated binding. No partial result is ever built, because the
   * constructor is reached only after the last null check passes.
   */
  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Order matters for diagnostics: with both gapPlans and viewTop absent, the error names
      // gapPlans, because checking stops at the first break.
      id = ViewIds.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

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

      id = ViewIds.gapViewPrice;
      View gapViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (gapViewPrice == null) {
        break missingId;
      }

      id = ViewIds.gapViewTryNow;
      View gapViewTryNow = ViewBindings.findChildViewById(rootView, id);
      if (gapViewTryNow == null) {
        break missingId;
      }

      // The field name and the id constant differ in spelling here, so renaming the field needs no
      // change to the id lookup.
      id = ViewIds.ic_separator;
      AppCompatImageView icSeparator = ViewBindings.findChildViewById(rootView, id);
      if (icSeparator == null) {
        break missingId;
      }

      id = ViewIds.includedAnnualPlan;
      View includedAnnualPlan = ViewBindings.findChildViewById(rootView, id);
      if (includedAnnualPlan == null) {
        break missingId;
      }
      // Built immediately after its view is found, so if this nested bind throws, that exception
      // surfaces before the remaining ids are checked.
      PlanBinding binding_includedAnnualPlan = PlanBinding.bind(includedAnnualPlan);

      id = ViewIds.includedBiAnnualPlan;
      View includedBiAnnualPlan = ViewBindings.findChildViewById(rootView, id);
      if (includedBiAnnualPlan == null) {
        break missingId;
      }
      // A second, independent PlanBinding built from the view under the bi-annual id; the annual
      // binding is already complete at this point.
      PlanBinding binding_includedBiAnnualPlan = PlanBinding.bind(includedBiAnnualPlan);

      id = ViewIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivEditPdfEnd;
      AppCompatImageView ivEditPdfEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPdfEnd == null) {
        break missingId;
      }

      id = ViewIds.ivEditPdfStart;
      AppCompatImageView ivEditPdfStart = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPdfStart == null) {
        break missingId;
      }

      id = ViewIds.ivImg2PdfEnd;
      AppCompatImageView ivImg2PdfEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2PdfEnd == null) {
        break missingId;
      }

      id = ViewIds.ivImg2PdfStart;
      AppCompatImageView ivImg2PdfStart = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2PdfStart == null) {
        break missingId;
      }

      id = ViewIds.ivLockPdfEnd;
      AppCompatImageView ivLockPdfEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivLockPdfEnd == null) {
        break missingId;
      }

      id = ViewIds.ivLockPdfStart;
      AppCompatImageView ivLockPdfStart = ViewBindings.findChildViewById(rootView, id);
      if (ivLockPdfStart == null) {
        break missingId;
      }

      id = ViewIds.ivNoAdsEnd;
      AppCompatImageView ivNoAdsEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAdsEnd == null) {
        break missingId;
      }

      id = ViewIds.ivNoAdsStart;
      AppCompatImageView ivNoAdsStart = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAdsStart == null) {
        break missingId;
      }

      id = ViewIds.iv_premium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = ViewIds.rlEditPdf;
      RelativeLayout rlEditPdf = ViewBindings.findChildViewById(rootView, id);
      if (rlEditPdf == null) {
        break missingId;
      }

      id = ViewIds.rlImg2Pdf;
      RelativeLayout rlImg2Pdf = ViewBindings.findChildViewById(rootView, id);
      if (rlImg2Pdf == null) {
        break missingId;
      }

      id = ViewIds.rlLockPdf;
      RelativeLayout rlLockPdf = ViewBindings.findChildViewById(rootView, id);
      if (rlLockPdf == null) {
        break missingId;
      }

      id = ViewIds.rlNoAds;
      RelativeLayout rlNoAds = ViewBindings.findChildViewById(rootView, id);
      if (rlNoAds == null) {
        break missingId;
      }

      id = ViewIds.shimmerSubscribe;
      // The generic lookup infers ShimmerFrameLayout from this declaration, so a plain FrameLayout
      // under this id would fail the cast rather than return null.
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

      id = ViewIds.viewEditPdf;
      View viewEditPdf = ViewBindings.findChildViewById(rootView, id);
      if (viewEditPdf == null) {
        break missingId;
      }

      id = ViewIds.view_go_premium;
      View viewGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (viewGoPremium == null) {
        break missingId;
      }

      id = ViewIds.viewImg2Pdf;
      View viewImg2Pdf = ViewBindings.findChildViewById(rootView, id);
      if (viewImg2Pdf == null) {
        break missingId;
      }

      id = ViewIds.viewLockPdf;
      View viewLockPdf = ViewBindings.findChildViewById(rootView, id);
      if (viewLockPdf == null) {
        break missingId;
      }

      id = ViewIds.viewNoAds;
      View viewNoAds = ViewBindings.findChildViewById(rootView, id);
      if (viewNoAds == null) {
        break missingId;
      }

      id = ViewIds.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root cast runs last, so a layout with a non-ConstraintLayout root passes every child
      // check and then fails here with ClassCastException.
      return new SubscriptionBinding((ConstraintLayout) rootView, appCompatImageView, btnSubscribe,
          gapBottom, gapPlans, gapPrivacyContinue, gapViewPrice, gapViewTryNow, icSeparator,
          binding_includedAnnualPlan, binding_includedBiAnnualPlan, ivClose, ivEditPdfEnd,
          ivEditPdfStart, ivImg2PdfEnd, ivImg2PdfStart, ivLockPdfEnd, ivLockPdfStart, ivNoAdsEnd,
          ivNoAdsStart, ivPremium, rlEditPdf, rlImg2Pdf, rlLockPdf, rlNoAds, shimmerSubscribe,
          tv3daysTrial, tvCancelAnytime, tvGoPremium, tvPrivacyPolicy, viewEditPdf, viewGoPremium,
          viewImg2Pdf, viewLockPdf, viewNoAds, viewTop);
    }
    // Reached only by a break, when id still holds the constant whose lookup returned null; the
    // resource name turns that number into a readable package:id/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resolved name appended, for example "Missing
    // required view with ID: <package>:id/viewTop".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
