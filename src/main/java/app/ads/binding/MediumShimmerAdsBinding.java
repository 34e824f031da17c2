/*
 * Inflates or binds the medium ad-slot layout and hands back typed references to its views. The
 * root must be a ConstraintLayout, and it holds four included sub-layouts plus a
 * ShimmerFrameLayout. Each included sub-layout is bound at once through its own binding class,
 * SmallYandexAdsBinding among them. Either inflate method leads into bind. bind looks up each
 * required child in a fixed order and stops with a NullPointerException that names the first id it
 * cannot find.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources2.LayoutIdRes;
import app.resources2.ViewIds;

public final class MediumShimmerAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root here instead of looking up a separate child.
   */
  @NonNull
  public final ConstraintLayout clAds;

  /**
   * This and the next three fields are child bindings over views found inside this tree, so they
   * refer to the same view objects as getRoot's hierarchy.
   */
  @NonNull
  public final PromoBanner1Binding includePromotionalBanner1;

  @NonNull
  public final MediumDisplayAdBinding includedAdmobLayout;

  @NonNull
  public final MediumShimmerBinding includedShimmerLayout;

  @NonNull
  public final SmallYandexAdsBinding includedYandexLayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private MediumShimmerAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAds, @NonNull PromoBanner1Binding includePromotionalBanner1,
      @NonNull MediumDisplayAdBinding includedAdmobLayout,
      @NonNull MediumShimmerBinding includedShimmerLayout,
      @NonNull SmallYandexAdsBinding includedYandexLayout, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.clAds = clAds;
    this.includePromotionalBanner1 = includePromotionalBanner1;
    this.includedAdmobLayout = includedAdmobLayout;
    this.includedShimmerLayout = includedShimmerLayout;
    this.includedYandexLayout = includedYandexLayout;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediumShimmerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediumShimmerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so parent only
    // supplies layout params here; attaching happens in the next step, before bind runs.
    View root = inflater.inflate(LayoutIdRes.layout_medium_shimmer_display_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediumShimmerAdsBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException before any lookup if the root is not a ConstraintLayout.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    int id = ViewIds.includePromotionalBanner1;
    View includePromotionalBanner1 = ViewBindings.findChildViewById(rootView, id);
    if (includePromotionalBanner1 != null) {
      // The child bind runs before the next include is looked up, so a view missing inside the
      // banner layout throws from PromoBanner1Binding, with that layout's id, before this method
      // reaches its own error path.
      PromoBanner1Binding binding_includePromotionalBanner1 = PromoBanner1Binding.bind(includePromotionalBanner1);

      id = ViewIds.includedAdmobLayout;
      View includedAdmobLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobLayout != null) {
        MediumDisplayAdBinding binding_includedAdmobLayout = MediumDisplayAdBinding.bind(includedAdmobLayout);

        id = ViewIds.includedShimmerLayout;
        View includedShimmerLayout = ViewBindings.findChildViewById(rootView, id);
        if (includedShimmerLayout != null) {
          MediumShimmerBinding binding_includedShimmerLayout = MediumShimmerBinding.bind(includedShimmerLayout);

          id = ViewIds.includedYandexLayout;
          View includedYandexLayout = ViewBindings.findChildViewById(rootView, id);
          if (includedYandexLayout != null) {
            // SmallYandexAdsBinding.bind needs all eighteen of its views and a FrameLayout root,
            // or it throws its own exception.
            SmallYandexAdsBinding binding_includedYandexLayout = SmallYandexAdsBinding.bind(includedYandexLayout);

            ConstraintLayout clAds = rootView_; // Since rootView is the ConstraintLayout

            id = ViewIds.shimmer;
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmer != null) {
              return new MediumShimmerAdsBinding(
                  rootView_, clAds, binding_includePromotionalBanner1, binding_includedAdmobLayout,
                  binding_includedShimmerLayout, binding_includedYandexLayout, shimmer);
            }
          }
        }
      }
    }

    // id still holds the lookup that failed last; for example, if includedAdmobLayout is absent,
    // id is ViewIds.includedAdmobLayout and the message names that resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

}
