/*
 * Binds one native-ad layout to a single immutable holder of 23 typed views, with views for both
 * the Google Mobile Ads NativeAdView and the Yandex Mobile Ads NativeAdView. inflate loads the
 * layout without attaching it, adds it to a parent only on request, and always ends in bind. bind
 * looks the views up in declaration order and throws a NullPointerException naming the first id it
 * cannot find. Because every lookup is required, the layout has to contain both sets of views at
 * once.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.mobile.ads.nativeads.MediaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIdRes;
import app.resources2.ViewIds;

/**
 * The fields split by name: 14 end in Yandex and 9 do not. Only ivMediaYandex and
 * nativeAdViewYandex have Yandex library types, and only nativeAdView has a Google one. The rest
 * are plain widgets, so for them the suffix, not the type, tells the two sets apart.
 */
public final class NativeAdOutlineCtaBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and reached through getRoot, unlike the child views,
   * which are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView adAdvertiserYandex;

  @NonNull
  public final AppCompatTextView btnRedirection;

  @NonNull
  public final AppCompatTextView btnRedirectionYandex;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView ivAdFeedbackYandex;

  @NonNull
  public final ImageFilterView ivAdImg;

  @NonNull
  public final ImageFilterView ivAdImgYandex;

  /**
   * findChildViewById returns its match cast unchecked to the declared type. If the layout's view
   * with this id is not a Yandex MediaView, bind fails with ClassCastException instead of the
   * missing-view NullPointerException.
   */
  @NonNull
  public final MediaView ivMediaYandex;

  @NonNull
  public final NativeAdView nativeAdView;

  /**
   * Written fully qualified because the simple name NativeAdView in this file already means the
   * imported Google class.
   */
  @NonNull
  public final com.yandex.mobile.ads.nativeads.NativeAdView nativeAdViewYandex;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlContentYandex;

  @NonNull
  public final AppCompatTextView tvAd;

  @NonNull
  public final AppCompatTextView tvAdDesc;

  @NonNull
  public final TextView tvAdDescYandex;

  @NonNull
  public final AppCompatTextView tvAdDomainYandex;

  @NonNull
  public final AppCompatTextView tvAdPriceYandex;

  @NonNull
  public final AppCompatTextView tvAdRating;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvAdTitleYandex;

  @NonNull
  public final AppCompatTextView tvAdViewYandex;

  @NonNull
  public final AppCompatTextView tvAdWarningYandex;

  @NonNull
  public final TextView tvAdYandex;

  private NativeAdOutlineCtaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView adAdvertiserYandex, @NonNull AppCompatTextView btnRedirection,
      @NonNull AppCompatTextView btnRedirectionYandex, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView ivAdFeedbackYandex, @NonNull ImageFilterView ivAdImg,
      @NonNull ImageFilterView ivAdImgYandex, @NonNull MediaView ivMediaYandex,
      @NonNull NativeAdView nativeAdView,
      @NonNull com.yandex.mobile.ads.nativeads.NativeAdView nativeAdViewYandex,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlContentYandex,
      @NonNull AppCompatTextView tvAd, @NonNull AppCompatTextView tvAdDesc,
      @NonNull TextView tvAdDescYandex, @NonNull AppCompatTextView tvAdDomainYandex,
      @NonNull AppCompatTextView tvAdPriceYandex, @NonNull AppCompatTextView tvAdRating,
      @NonNull TextView tvAdTitle, @NonNull TextView tvAdTitleYandex,
      @NonNull AppCompatTextView tvAdViewYandex, @NonNull AppCompatTextView tvAdWarningYandex,
      @NonNull TextView tvAdYandex) {
    this.rootView = rootView;
    this.adAdvertiserYandex = adAdvertiserYandex;
    this.btnRedirection = btnRedirection;
    this.btnRedirectionYandex = btnRedirectionYandex;
    this.frame = frame;
    this.ivAdFeedbackYandex = ivAdFeedbackYandex;
    this.ivAdImg = ivAdImg;
    this.ivAdImgYandex = ivAdImgYandex;
    this.ivMediaYandex = ivMediaYandex;
    this.nativeAdView = nativeAdView;
    this.nativeAdViewYandex = nativeAdViewYandex;
    this.rlContent = rlContent;
    this.rlContentYandex = rlContentYandex;
    this.tvAd = tvAd;
    this.tvAdDesc = tvAdDesc;
    this.tvAdDescYandex = tvAdDescYandex;
    this.tvAdDomainYandex = tvAdDomainYandex;
    this.tvAdPriceYandex = tvAdPriceYandex;
    this.tvAdRating = tvAdRating;
    this.tvAdTitle = tvAdTitle;
    this.tvAdTitleYandex = tvAdTitleYandex;
    this.tvAdViewYandex = tvAdViewYandex;
    this.tvAdWarningYandex = tvAdWarningYandex;
    this.tvAdYandex = tvAdYandex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own
   * layout_ attributes are dropped and whatever container later adds it supplies defaults.
   */
  @NonNull
  public static NativeAdOutlineCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdOutlineCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater build the root's layout
    // params from it. Attaching is then done by hand below, so a caller passing attachToParent
    // true must also pass a non-null parent.
    View root = inflater.inflate(LayoutIdRes.layout_medium_native_ad_outline_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdOutlineCtaBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left unchanged when the block is exited, so it names the
    // view that failed. If tvAdRating is absent, id still holds ViewIds.tvAdRating at the throw
    // and the five later lookups never run.
    int id;
    missingId: {
      // The id constant is ad_advertiserYandex while the field is adAdvertiserYandex, so a search
      // for one name will not find the other.
      id = ViewIds.ad_advertiserYandex;
      AppCompatTextView adAdvertiserYandex = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiserYandex == null) {
        break missingId;
      }

      id = ViewIds.btnRedirection;
      AppCompatTextView btnRedirection = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirection == null) {
        break missingId;
      }

      id = ViewIds.btnRedirectionYandex;
      AppCompatTextView btnRedirectionYandex = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirectionYandex == null) {
        break missingId;
      }

      id = ViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.ivAdFeedbackYandex;
      AppCompatImageView ivAdFeedbackYandex = ViewBindings.findChildViewById(rootView, id);
      if (ivAdFeedbackYandex == null) {
        break missingId;
      }

      id = ViewIds.ivAdImg;
      ImageFilterView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = ViewIds.ivAdImgYandex;
      ImageFilterView ivAdImgYandex = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImgYandex == null) {
        break missingId;
      }

      id = ViewIds.ivMediaYandex;
      MediaView ivMediaYandex = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaYandex == null) {
        break missingId;
      }

      // Looked up by id like every other view, so the layout may place nativeAdView at any depth
      // under the root as long as its id matches.
      id = ViewIds.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = ViewIds.nativeAdViewYandex;
      com.yandex.mobile.ads.nativeads.NativeAdView nativeAdViewYandex = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdViewYandex == null) {
        break missingId;
      }

      id = ViewIds.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = ViewIds.rlContentYandex;
      RelativeLayout rlContentYandex = ViewBindings.findChildViewById(rootView, id);
      if (rlContentYandex == null) {
        break missingId;
      }

      id = ViewIds.tvAd;
      AppCompatTextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = ViewIds.tvAdDesc;
      AppCompatTextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = ViewIds.tvAdDescYandex;
      TextView tvAdDescYandex = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDescYandex == null) {
        break missingId;
      }

      id = ViewIds.tvAdDomainYandex;
      AppCompatTextView tvAdDomainYandex = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDomainYandex == null) {
        break missingId;
      }

      id = ViewIds.tvAdPriceYandex;
      AppCompatTextView tvAdPriceYandex = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPriceYandex == null) {
        break missingId;
      }

      id = ViewIds.tvAdRating;
      AppCompatTextView tvAdRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRating == null) {
        break missingId;
      }

      id = ViewIds.tvAdTitle;
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = ViewIds.tvAdTitleYandex;
      TextView tvAdTitleYandex = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitleYandex == null) {
        break missingId;
      }

      id = ViewIds.tvAdViewYandex;
      AppCompatTextView tvAdViewYandex = ViewBindings.findChildViewById(rootView, id);
      if (tvAdViewYandex == null) {
        break missingId;
      }

      id = ViewIds.tvAdWarningYandex;
      AppCompatTextView tvAdWarningYandex = ViewBindings.findChildViewById(rootView, id);
      if (tvAdWarningYandex == null) {
        break missingId;
      }

      id = ViewIds.tvAdYandex;
      TextView tvAdYandex = ViewBindings.findChildViewById(rootView, id);
      if (tvAdYandex == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type ends in
      // ClassCastException here, after all 23 lookups have already passed.
      return new NativeAdOutlineCtaBinding((ConstraintLayout) rootView, adAdvertiserYandex,
          btnRedirection, btnRedirectionYandex, frame, ivAdFeedbackYandex, ivAdImg, ivAdImgYandex,
          ivMediaYandex, nativeAdView, nativeAdViewYandex, rlContent, rlContentYandex, tvAd,
          tvAdDesc, tvAdDescYandex, tvAdDomainYandex, tvAdPriceYandex, tvAdRating, tvAdTitle,
          tvAdTitleYandex, tvAdViewYandex, tvAdWarningYandex, tvAdYandex);
    }
    // getResourceName gives the package:type/entry name used in the message, and itself throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
