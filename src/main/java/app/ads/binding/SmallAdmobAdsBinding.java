/*
 * Binds the small ad layout used for native ads from the Google Mobile Ads library, which has a
 * FrameLayout root. Both inflate methods inflate layout_small_display_ads_admob and pass the view
 * to bind. bind looks up thirteen required children in a fixed order and keeps the id of the
 * current lookup in one variable. The first miss leaves a labeled block and ends in a
 * NullPointerException carrying that id's resource name. When every view is found, they are stored
 * in public final fields for callers that fill the ad views.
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

import com.google.android.gms.ads.nativead.NativeAdView;

import app.resources2.LayoutIdRes;
import app.resources2.ViewIds;

public final class SmallAdmobAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView adAdvertiser;

  @NonNull
  public final CardView adAppIconHolder;

  @NonNull
  public final FrameLayout adtextHolder;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final AppCompatTextView btnRedirection;

  @NonNull
  public final AppCompatImageView ivAdImg;

  /**
   * Native ad container class from the Google Mobile Ads library, distinct from the Yandex class
   * of the same simple name used in SmallYandexAdsBinding.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final AppCompatTextView tvAdDesc;

  @NonNull
  public final AppCompatTextView tvAdPrice;

  @NonNull
  public final AppCompatTextView tvAdRating;

  @NonNull
  public final AppCompatTextView tvAdTitle;

  @NonNull
  public final AppCompatTextView tvAdView;

  @NonNull
  public final AppCompatTextView viewSeparator;

  private SmallAdmobAdsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView adAdvertiser, @NonNull CardView adAppIconHolder,
      @NonNull FrameLayout adtextHolder, @NonNull FrameLayout bannerAd,
      @NonNull AppCompatTextView btnRedirection, @NonNull AppCompatImageView ivAdImg,
      @NonNull NativeAdView nativeAdView, @NonNull AppCompatTextView tvAdDesc,
      @NonNull AppCompatTextView tvAdPrice, @NonNull AppCompatTextView tvAdRating,
      @NonNull AppCompatTextView tvAdTitle, @NonNull AppCompatTextView tvAdView,
      @NonNull AppCompatTextView viewSeparator) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIconHolder = adAppIconHolder;
    this.adtextHolder = adtextHolder;
    this.bannerAd = bannerAd;
    this.btnRedirection = btnRedirection;
    this.ivAdImg = ivAdImg;
    this.nativeAdView = nativeAdView;
    this.tvAdDesc = tvAdDesc;
    this.tvAdPrice = tvAdPrice;
    this.tvAdRating = tvAdRating;
    this.tvAdTitle = tvAdTitle;
    this.tvAdView = tvAdView;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallAdmobAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallAdmobAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that parent only sizes the layout params, then adds the root by hand
    // when asked; bind always runs on the inflated root either way.
    View root = inflater.inflate(LayoutIdRes.layout_small_display_ads_admob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallAdmobAdsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can read which lookup failed.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor and falls through
    // to the throw; success returns from inside, so the throw runs only on a miss.
    missingId: {
      id = ViewIds.ad_advertiser;
      // No explicit cast is needed: findChildViewById returns a generic view type inferred from
      // the assignment, and the implicit cast still throws ClassCastException if the view has
      // another type.
      AppCompatTextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = ViewIds.adAppIconHolder;
      // The explicit cast behaves like the inferred one: a view with this id but another class
      // throws ClassCastException rather than reaching the missing-view path.
      CardView adAppIconHolder = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (adAppIconHolder == null) {
        break missingId;
      }

      id = ViewIds.adtextHolder;
      FrameLayout adtextHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adtextHolder == null) {
        break missingId;
      }

      id = ViewIds.bannerAd;
      FrameLayout bannerAd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = ViewIds.btnRedirection;
      AppCompatTextView btnRedirection = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRedirection == null) {
        break missingId;
      }

      id = ViewIds.ivAdImg;
      AppCompatImageView ivAdImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = ViewIds.nativeAdView;
      NativeAdView nativeAdView = (NativeAdView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = ViewIds.tvAdDesc;
      AppCompatTextView tvAdDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = ViewIds.tvAdPrice;
      AppCompatTextView tvAdPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdPrice == null) {
        break missingId;
      }

      id = ViewIds.tvAdRating;
      AppCompatTextView tvAdRating = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdRating == null) {
        break missingId;
      }

      id = ViewIds.tvAdTitle;
      AppCompatTextView tvAdTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = ViewIds.tvAdView;
      AppCompatTextView tvAdView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdView == null) {
        break missingId;
      }

      // The lookup order sets which id is reported; if both tvAdTitle and view_separator are
      // missing, only tvAdTitle is named because it is checked first.
      id = ViewIds.view_separator;
      AppCompatTextView viewSeparator = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups succeed, so a wrong root type
      // surfaces only when no child is missing.
      return new SmallAdmobAdsBinding((FrameLayout) rootView, adAdvertiser, adAppIconHolder,
          adtextHolder, bannerAd, btnRedirection, ivAdImg, nativeAdView, tvAdDesc, tvAdPrice,
          tvAdRating, tvAdTitle, tvAdView, viewSeparator);
    }
    // Example: if ad_advertiser is found but adAppIconHolder is not, id equals
    // ViewIds.adAppIconHolder and the message ends with that resource's full name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
