/*
 * Binds the small ad layout for native ads from the Yandex mobile ads library, which has a
 * FrameLayout root. MediumShimmerAdsBinding also binds an included copy of it. Both inflate
 * methods inflate layout_small_display_ads_yandex and pass the view to bind. bind looks up
 * eighteen required children one after another, recording each id before its lookup. The first one
 * absent ends the labeled block, and a NullPointerException names that id. When every lookup
 * succeeds, the views go into public final fields, including the Yandex MediaView and NativeAdView
 * for the ad SDK.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import app.resources2.LayoutIdRes;
import app.resources2.ViewIds;

public final class SmallYandexAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView adAdvertiserYandex;

  @NonNull
  public final CardView adAppIconHolderYandex;

  @NonNull
  public final FrameLayout adtextHolderYandex;

  @NonNull
  public final FrameLayout bannerAdYandex;

  @NonNull
  public final AppCompatTextView btnRedirectionYandex;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView ivAdFeedbackYandex;

  @NonNull
  public final AppCompatImageView ivAdImgYandex;

  /**
   * Media view class from the Yandex native ads library; bind requires it, so a layout without it
   * cannot be bound.
   */
  @NonNull
  public final MediaView ivMediaYandex;

  /**
   * The Yandex NativeAdView type, not the Google one of the same simple name held by
   * SmallAdmobAdsBinding.
   */
  @NonNull
  public final NativeAdView nativeAdViewYandex;

  @NonNull
  public final AppCompatTextView tvAdDescYandex;

  @NonNull
  public final AppCompatTextView tvAdDomainYandex;

  @NonNull
  public final AppCompatTextView tvAdPriceYandex;

  @NonNull
  public final AppCompatTextView tvAdRatingYandex;

  @NonNull
  public final AppCompatTextView tvAdTitleYandex;

  /**
   * tvAdViewY and tvAdViewYandex come from two separate ids, and bind requires both.
   */
  @NonNull
  public final AppCompatTextView tvAdViewY;

  @NonNull
  public final AppCompatTextView tvAdViewYandex;

  @NonNull
  public final AppCompatTextView tvAdWarningYandex;

  private SmallYandexAdsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView adAdvertiserYandex, @NonNull CardView adAppIconHolderYandex,
      @NonNull FrameLayout adtextHolderYandex, @NonNull FrameLayout bannerAdYandex,
      @NonNull AppCompatTextView btnRedirectionYandex, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView ivAdFeedbackYandex, @NonNull AppCompatImageView ivAdImgYandex,
      @NonNull MediaView ivMediaYandex, @NonNull NativeAdView nativeAdViewYandex,
      @NonNull AppCompatTextView tvAdDescYandex, @NonNull AppCompatTextView tvAdDomainYandex,
      @NonNull AppCompatTextView tvAdPriceYandex, @NonNull AppCompatTextView tvAdRatingYandex,
      @NonNull AppCompatTextView tvAdTitleYandex, @NonNull AppCompatTextView tvAdViewY,
      @NonNull AppCompatTextView tvAdViewYandex, @NonNull AppCompatTextView tvAdWarningYandex) {
    this.rootView = rootView;
    this.adAdvertiserYandex = adAdvertiserYandex;
    this.adAppIconHolderYandex = adAppIconHolderYandex;
    this.adtextHolderYandex = adtextHolderYandex;
    this.bannerAdYandex = bannerAdYandex;
    this.btnRedirectionYandex = btnRedirectionYandex;
    this.frame = frame;
    this.ivAdFeedbackYandex = ivAdFeedbackYandex;
    this.ivAdImgYandex = ivAdImgYandex;
    this.ivMediaYandex = ivMediaYandex;
    this.nativeAdViewYandex = nativeAdViewYandex;
    this.tvAdDescYandex = tvAdDescYandex;
    this.tvAdDomainYandex = tvAdDomainYandex;
    this.tvAdPriceYandex = tvAdPriceYandex;
    this.tvAdRatingYandex = tvAdRatingYandex;
    this.tvAdTitleYandex = tvAdTitleYandex;
    this.tvAdViewY = tvAdViewY;
    this.tvAdViewYandex = tvAdViewYandex;
    this.tvAdWarningYandex = tvAdWarningYandex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallYandexAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallYandexAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent afterwards only if
    // attachToParent is true, and bind receives the same root in both cases.
    View root = inflater.inflate(LayoutIdRes.layout_small_display_ads_yandex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallYandexAdsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // Every null check breaks out of this block to the throw below; only a full set of views
    // reaches the return inside it.
    missingId: {
      id = ViewIds.ad_advertiserYandex;
      // All lookups here rely on generic type inference, so a view of the wrong class throws
      // ClassCastException at the assignment instead of being reported as missing.
      AppCompatTextView adAdvertiserYandex = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiserYandex == null) {
        break missingId;
      }

      id = ViewIds.adAppIconHolderYandex;
      CardView adAppIconHolderYandex = ViewBindings.findChildViewById(rootView, id);
      if (adAppIconHolderYandex == null) {
        break missingId;
      }

      id = ViewIds.adtextHolderYandex;
      FrameLayout adtextHolderYandex = ViewBindings.findChildViewById(rootView, id);
      if (adtextHolderYandex == null) {
        break missingId;
      }

      id = ViewIds.bannerAdYandex;
      FrameLayout bannerAdYandex = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdYandex == null) {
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

      id = ViewIds.ivAdImgYandex;
      AppCompatImageView ivAdImgYandex = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImgYandex == null) {
        break missingId;
      }

      id = ViewIds.ivMediaYandex;
      // A view with this id that is not a Yandex MediaView fails with ClassCastException here.
      MediaView ivMediaYandex = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaYandex == null) {
        break missingId;
      }

      id = ViewIds.nativeAdViewYandex;
      // Resolved to the Yandex NativeAdView through the import, so a Google NativeAdView with this
      // id would fail the implicit cast.
      NativeAdView nativeAdViewYandex = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdViewYandex == null) {
        break missingId;
      }

      id = ViewIds.tvAdDescYandex;
      AppCompatTextView tvAdDescYandex = ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.tvAdRatingYandex;
      AppCompatTextView tvAdRatingYandex = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRatingYandex == null) {
        break missingId;
      }

      id = ViewIds.tvAdTitleYandex;
      AppCompatTextView tvAdTitleYandex = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitleYandex == null) {
        break missingId;
      }

      // The check order fixes which id is reported: with tvAdViewY and tvAdWarningYandex both
      // absent, only tvAdViewY is named.
      id = ViewIds.tvAdViewY;
      AppCompatTextView tvAdViewY = ViewBindings.findChildViewById(rootView, id);
      if (tvAdViewY == null) {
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

      // The FrameLayout cast of the root comes last, so a root of another type is detected only
      // after all eighteen children are found.
      return new SmallYandexAdsBinding((FrameLayout) rootView, adAdvertiserYandex,
          adAppIconHolderYandex, adtextHolderYandex, bannerAdYandex, btnRedirectionYandex, frame,
          ivAdFeedbackYandex, ivAdImgYandex, ivMediaYandex, nativeAdViewYandex, tvAdDescYandex,
          tvAdDomainYandex, tvAdPriceYandex, tvAdRatingYandex, tvAdTitleYandex, tvAdViewY,
          tvAdViewYandex, tvAdWarningYandex);
    }
    // Example: if the first five lookups succeed and frame is absent, id equals ViewIds.frame and
    // the exception message carries that resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
