/*
 * Binds the small shimmer ads layout, whose ConstraintLayout root holds a shimmer container, a
 * promote-banner frame and three included sublayouts. bind finds each include by id and passes the
 * found view to the matching holder's own bind. The result therefore nests a SmallAdmobAdsBinding,
 * a ShimmerSmallBinding and a SmallYandexAdsBinding alongside the plain views. Lookups run in a
 * fixed order, and the first missing id ends bind with an exception naming it.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the same object as rootView, so this is the root itself, not a child.
   */
  @NonNull
  public final ConstraintLayout clAds;

  @NonNull
  public final SmallAdmobAdsBinding includedAdmobLayout;

  @NonNull
  public final ShimmerSmallBinding includedShimmerLayout;

  @NonNull
  public final SmallYandexAdsBinding includedYandexLayout;

  @NonNull
  public final FrameLayout layoutPromoteBanner;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ShimmerAdsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAds,
      @NonNull SmallAdmobAdsBinding includedAdmobLayout,
      @NonNull ShimmerSmallBinding includedShimmerLayout,
      @NonNull SmallYandexAdsBinding includedYandexLayout,
      @NonNull FrameLayout layoutPromoteBanner, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.clAds = clAds;
    this.includedAdmobLayout = includedAdmobLayout;
    this.includedShimmerLayout = includedShimmerLayout;
    this.includedYandexLayout = includedYandexLayout;
    this.layoutPromoteBanner = layoutPromoteBanner;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; attaching happens afterwards through
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ShimmerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources2.LayoutIdRes.layout_small_shimmer_display_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerAdsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Casting here, before any lookup, means a root that is not a ConstraintLayout fails at
      // once. It also makes clAds and getRoot() the same view.
      ConstraintLayout clAds = (ConstraintLayout) rootView;

      id = app.resources2.ViewIds.includedAdmobLayout;
      // Fetched as a plain View because only the nested holder's bind needs its concrete type.
      View includedAdmobLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobLayout == null) {
        break missingId;
      }
      // The nested bind runs immediately. If it throws, that exception leaves this method and the
      // later includes are never looked up.
      SmallAdmobAdsBinding binding_includedAdmobLayout = SmallAdmobAdsBinding.bind(includedAdmobLayout);

      id = app.resources2.ViewIds.includedShimmerLayout;
      View includedShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedShimmerLayout == null) {
        break missingId;
      }
      // ShimmerSmallBinding.bind needs this include to be a ConstraintLayout and to contain its
      // five placeholder ids. Otherwise the whole outer bind fails.
      ShimmerSmallBinding binding_includedShimmerLayout = ShimmerSmallBinding.bind(includedShimmerLayout);

      id = app.resources2.ViewIds.includedYandexLayout;
      View includedYandexLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedYandexLayout == null) {
        break missingId;
      }
      SmallYandexAdsBinding binding_includedYandexLayout = SmallYandexAdsBinding.bind(includedYandexLayout);

      id = app.resources2.ViewIds.layoutPromoteBanner;
      FrameLayout layoutPromoteBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromoteBanner == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      return new ShimmerAdsBinding((ConstraintLayout) rootView, clAds, binding_includedAdmobLayout,
          binding_includedShimmerLayout, binding_includedYandexLayout, layoutPromoteBanner,
          shimmer);
    }
    // id holds whichever of the five id lookups failed first. clAds needs no id because it is the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
