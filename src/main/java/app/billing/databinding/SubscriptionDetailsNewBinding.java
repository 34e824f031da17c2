/*
 * Binds the layout_premium_benefits layout: a got-it button, a close image, four feature rows
 * (each with a RelativeLayout and a start icon), three extra views, a scroll container with its
 * content layout, and two text views. inflate builds the tree and bind resolves every child in
 * order, throwing on the first missing id. The ConstraintLayout root is stored twice, in the
 * private field that getRoot returns and in the public rootView field. bind fills both from the
 * same cast of the root view.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvonor.LayoutIds;
import com.galvonor.ViewIds;

public final class SubscriptionDetailsNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatButton btnGotIt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEditPdfStart;

  @NonNull
  public final AppCompatImageView ivImg2PdfStart;

  @NonNull
  public final AppCompatImageView ivLockPdfStart;

  @NonNull
  public final AppCompatImageView ivNoAdsStart;

  @NonNull
  public final NestedScrollView nsDescription;

  @NonNull
  public final RelativeLayout rlEditPdf;

  @NonNull
  public final RelativeLayout rlImg2Pdf;

  @NonNull
  public final RelativeLayout rlLockPdf;

  @NonNull
  public final RelativeLayout rlNoAds;

  /**
   * The same ConstraintLayout as rootView_. It is not looked up by id; bind takes it from the root
   * view passed in.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final AppCompatTextView tvDescriptionNew;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewEditPdf;

  @NonNull
  public final View viewImg2Pdf;

  @NonNull
  public final View viewLockPdf;

  /**
   * The first parameter feeds getRoot and the thirteenth feeds the public rootView. bind passes
   * its cast argument to the first and its local rootView_ to the thirteenth, so the names cross
   * but both fields get the same object.
   */
  private SubscriptionDetailsNewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatButton btnGotIt, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivEditPdfStart, @NonNull AppCompatImageView ivImg2PdfStart,
      @NonNull AppCompatImageView ivLockPdfStart, @NonNull AppCompatImageView ivNoAdsStart,
      @NonNull NestedScrollView nsDescription, @NonNull RelativeLayout rlEditPdf,
      @NonNull RelativeLayout rlImg2Pdf, @NonNull RelativeLayout rlLockPdf,
      @NonNull RelativeLayout rlNoAds, @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout scrollContent, @NonNull AppCompatTextView tvDescriptionNew,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewEditPdf, @NonNull View viewImg2Pdf,
      @NonNull View viewLockPdf) {
    this.rootView_ = rootView_;
    this.btnGotIt = btnGotIt;
    this.ivClose = ivClose;
    this.ivEditPdfStart = ivEditPdfStart;
    this.ivImg2PdfStart = ivImg2PdfStart;
    this.ivLockPdfStart = ivLockPdfStart;
    this.ivNoAdsStart = ivNoAdsStart;
    this.nsDescription = nsDescription;
    this.rlEditPdf = rlEditPdf;
    this.rlImg2Pdf = rlImg2Pdf;
    this.rlLockPdf = rlLockPdf;
    this.rlNoAds = rlNoAds;
    this.rootView = rootView;
    this.scrollContent = scrollContent;
    this.tvDescriptionNew = tvDescriptionNew;
    this.tvTitle = tvTitle;
    this.viewEditPdf = viewEditPdf;
    this.viewImg2Pdf = viewImg2Pdf;
    this.viewLockPdf = viewLockPdf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SubscriptionDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attachToParent the result stays detached even when parent is given; with it, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(LayoutIds.layout_premium_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionDetailsNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow the field order except for the root cast, which sits among them. id always
    // holds the last id tried when a break occurs.
    missingId: {
      id = ViewIds.btnGotIt;
      AppCompatButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      // Typed as ImageView, not AppCompatImageView, so any ImageView subclass under this id passes
      // the lookup.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivEditPdfStart;
      AppCompatImageView ivEditPdfStart = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPdfStart == null) {
        break missingId;
      }

      id = ViewIds.ivImg2PdfStart;
      AppCompatImageView ivImg2PdfStart = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2PdfStart == null) {
        break missingId;
      }

      id = ViewIds.ivLockPdfStart;
      AppCompatImageView ivLockPdfStart = ViewBindings.findChildViewById(rootView, id);
      if (ivLockPdfStart == null) {
        break missingId;
      }

      id = ViewIds.ivNoAdsStart;
      AppCompatImageView ivNoAdsStart = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAdsStart == null) {
        break missingId;
      }

      id = ViewIds.ns_description;
      // A view under ns_description that is not a NestedScrollView throws ClassCastException on
      // assignment instead of reaching the null check.
      NestedScrollView nsDescription = ViewBindings.findChildViewById(rootView, id);
      if (nsDescription == null) {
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

      // This cast sits between the rlNoAds and scrollContent lookups. For example, if the root is
      // not a ConstraintLayout, ClassCastException is thrown here even when scrollContent or later
      // views are also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = ViewIds.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = ViewIds.tvDescriptionNew;
      AppCompatTextView tvDescriptionNew = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionNew == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.viewEditPdf;
      View viewEditPdf = ViewBindings.findChildViewById(rootView, id);
      if (viewEditPdf == null) {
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

      // The root is cast again here for the getRoot field, and the local rootView_ cast above goes
      // to the public rootView field; both refer to the same view.
      return new SubscriptionDetailsNewBinding((ConstraintLayout) rootView, btnGotIt, ivClose,
          ivEditPdfStart, ivImg2PdfStart, ivLockPdfStart, ivNoAdsStart, nsDescription, rlEditPdf,
          rlImg2Pdf, rlLockPdf, rlNoAds, rootView_, scrollContent, tvDescriptionNew, tvTitle,
          viewEditPdf, viewImg2Pdf, viewLockPdf);
    }
    // id holds the first id whose lookup returned null; any of the eighteen child lookups can lead
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
