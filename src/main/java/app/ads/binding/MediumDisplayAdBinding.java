/*
 * Binds the medium display ad layout to typed view references, so ad content can be set on known
 * views without searching the hierarchy each time. inflate inflates the layout, optionally adds it
 * to a parent, and passes the root to bind; bind can also be called directly on a root that was
 * inflated elsewhere. bind looks up fourteen views in a fixed order and constructs the binding
 * only if each one is present; the first missing id stops the search and is reported in a
 * NullPointerException. The root has to be a FrameLayout, and every field holds the same view for
 * as long as the binding lives.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIdRes;
import app.resources2.ViewIds;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class MediumDisplayAdBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the FrameLayout that bind was given, so for
   * inflate it is the inflated layout root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView adAdvertiser;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final FrameLayout adtextHolder;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final AppCompatTextView btnRedirection;

  /**
   * A constraint helper that positions other views and shows no content, yet bind requires it just
   * like the visible views.
   */
  @NonNull
  public final Barrier guideLine;

  @NonNull
  public final AppCompatImageView ivAdImg;

  /**
   * Found as a descendant of the root, so the ad container and the root returned by getRoot are
   * different views.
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

  /**
   * Only bind calls this, and only once all fourteen views were found, which is what keeps the
   * NonNull promise on every public field; values are stored unchanged.
   */
  private MediumDisplayAdBinding(@NonNull FrameLayout rootView,
                                 @NonNull AppCompatTextView adAdvertiser,
                                 @NonNull MediaView adMedia, @NonNull FrameLayout adtextHolder,
                                 @NonNull FrameLayout bannerAd,
                                 @NonNull AppCompatTextView btnRedirection,
                                 @NonNull Barrier guideLine,
                                 @NonNull AppCompatImageView ivAdImg,
                                 @NonNull NativeAdView nativeAdView,
                                 @NonNull AppCompatTextView tvAdDesc,
                                 @NonNull AppCompatTextView tvAdPrice,
                                 @NonNull AppCompatTextView tvAdRating,
                                 @NonNull AppCompatTextView tvAdTitle,
                                 @NonNull AppCompatTextView tvAdView,
                                 @NonNull AppCompatTextView viewSeparator) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adMedia = adMedia;
    this.adtextHolder = adtextHolder;
    this.bannerAd = bannerAd;
    this.btnRedirection = btnRedirection;
    this.guideLine = guideLine;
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
    // Gives back the exact view passed to bind, attached or not, so a caller can add it to a
    // hierarchy or set it as content.
    return rootView;
  }

  @NonNull
  public static MediumDisplayAdBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses no parent, so the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediumDisplayAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce matching layout params; attaching is done separately
    // below, so the value handed to bind is always the layout root, never the parent.
    View root = inflater.inflate(LayoutIdRes.layout_medium_display_ads_admob, parent, false);
    // Setting attachToParent with a null parent throws a NullPointerException from addView, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediumDisplayAdBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the return to the error code with id still set to the id being
    // searched. Lookups run in declaration order, so if guideLine and tvAdView are both absent,
    // only guideLine is reported.
    missingId: {
      id = ViewIds.ad_advertiser;
      AppCompatTextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = ViewIds.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = ViewIds.adtextHolder;
      FrameLayout adtextHolder = ViewBindings.findChildViewById(rootView, id);
      if (adtextHolder == null) {
        break missingId;
      }

      id = ViewIds.bannerAd;
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = ViewIds.btnRedirection;
      AppCompatTextView btnRedirection = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirection == null) {
        break missingId;
      }

      id = ViewIds.guideLine;
      Barrier guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = ViewIds.ivAdImg;
      AppCompatImageView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = ViewIds.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = ViewIds.tvAdDesc;
      AppCompatTextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = ViewIds.tvAdPrice;
      AppCompatTextView tvAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPrice == null) {
        break missingId;
      }

      id = ViewIds.tvAdRating;
      AppCompatTextView tvAdRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRating == null) {
        break missingId;
      }

      id = ViewIds.tvAdTitle;
      AppCompatTextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = ViewIds.tvAdView;
      AppCompatTextView tvAdView = ViewBindings.findChildViewById(rootView, id);
      if (tvAdView == null) {
        break missingId;
      }

      id = ViewIds.view_separator;
      AppCompatTextView viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Runs only when no lookup came back null. The cast assumes the layout root is a
      // FrameLayout; a root of another type throws ClassCastException here despite every child
      // being present.
      return new MediumDisplayAdBinding((FrameLayout) rootView, adAdvertiser, adMedia, adtextHolder,
          bannerAd, btnRedirection, guideLine, ivAdImg, nativeAdView, tvAdDesc, tvAdPrice,
          tvAdRating, tvAdTitle, tvAdView, viewSeparator);
    }
    // Resolves the failing id to its package:type/entry resource name, so the exception text
    // identifies which view was missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
