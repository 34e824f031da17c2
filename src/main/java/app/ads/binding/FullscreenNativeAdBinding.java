/*
 * Gives typed, non-null references to every view in the fullscreen native ad layout, so callers
 * can fill the ad without repeated id lookups. Callers either call inflate, which inflates the
 * layout, optionally adds it to a parent and passes the new root to bind, or call bind directly on
 * an already inflated root. bind looks up thirteen views by id in a fixed order and builds the
 * binding only when all of them exist; otherwise it throws, naming the first absent id. The root
 * must be a FrameLayout, and every reference stays fixed for the life of the binding.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIdRes;
import app.resources2.ViewIds;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class FullscreenNativeAdBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot; it is the same object that bind received,
   * cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final FrameLayout adTextHolder;

  @NonNull
  public final AppCompatTextView btnRedirection;

  @NonNull
  public final ImageFilterView ivAdImg;

  /**
   * The ad container is a descendant found by id, not the root; getRoot still returns the outer
   * FrameLayout.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView tvAdDesc;

  @NonNull
  public final AppCompatTextView tvAdPrice;

  @NonNull
  public final AppCompatTextView tvAdRating;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final View viewImg;

  @NonNull
  public final View viewImgTitle;

  @NonNull
  public final AppCompatTextView viewSeparator;

  /**
   * Private so every instance comes from bind, which calls it only after each lookup returned a
   * view, so no field is ever null; the arguments are stored as given.
   */
  private FullscreenNativeAdBinding(@NonNull FrameLayout rootView,
                                    @NonNull TextView adAdvertiser, @NonNull MediaView adMedia,
                                    @NonNull FrameLayout adTextHolder,
                                    @NonNull AppCompatTextView btnRedirection,
                                    @NonNull ImageFilterView ivAdImg,
                                    @NonNull NativeAdView nativeAdView, @NonNull TextView tvAdDesc,
                                    @NonNull AppCompatTextView tvAdPrice,
                                    @NonNull AppCompatTextView tvAdRating,
                                    @NonNull TextView tvAdTitle, @NonNull View viewImg,
                                    @NonNull View viewImgTitle,
                                    @NonNull AppCompatTextView viewSeparator) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adMedia = adMedia;
    this.adTextHolder = adTextHolder;
    this.btnRedirection = btnRedirection;
    this.ivAdImg = ivAdImg;
    this.nativeAdView = nativeAdView;
    this.tvAdDesc = tvAdDesc;
    this.tvAdPrice = tvAdPrice;
    this.tvAdRating = tvAdRating;
    this.tvAdTitle = tvAdTitle;
    this.viewImg = viewImg;
    this.viewImgTitle = viewImgTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view bind was given; after inflate this is the newly inflated layout root,
    // whether or not it was added to a parent.
    return rootView;
  }

  @NonNull
  public static FullscreenNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and stays detached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // return value stays the layout root rather than the parent, which bind needs.
    View root = inflater.inflate(LayoutIdRes.layout_fullscreen_native_ad, parent, false);
    // A null parent with attachToParent true fails with a NullPointerException at addView, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenNativeAdBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return, while id still holds the id
    // being searched. Because lookups run in order, if both ad_media and tvAdTitle are absent the
    // error names ad_media.
    missingId: {
      id = ViewIds.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = ViewIds.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = ViewIds.adTextHolder;
      FrameLayout adTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (adTextHolder == null) {
        break missingId;
      }

      id = ViewIds.btnRedirection;
      AppCompatTextView btnRedirection = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirection == null) {
        break missingId;
      }

      id = ViewIds.ivAdImg;
      ImageFilterView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = ViewIds.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = ViewIds.tvAdDesc;
      TextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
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
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = ViewIds.view_img;
      View viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      id = ViewIds.view_img_title;
      View viewImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewImgTitle == null) {
        break missingId;
      }

      id = ViewIds.view_separator;
      AppCompatTextView viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast needs the root to be a
      // FrameLayout; any other root type throws ClassCastException here even when every child was
      // found.
      return new FullscreenNativeAdBinding((FrameLayout) rootView, adAdvertiser, adMedia,
          adTextHolder, btnRedirection, ivAdImg, nativeAdView, tvAdDesc, tvAdPrice, tvAdRating,
          tvAdTitle, viewImg, viewImgTitle, viewSeparator);
    }
    // Converts the numeric id into its full package:type/entry resource name, so the message names
    // the view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
