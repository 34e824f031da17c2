/*
 * Binds a layout that wraps an ad view and a shimmer placeholder. bind resolves two included
 * layouts by id and hands each to its own binding class's bind, then finds the ShimmerFrameLayout,
 * so the outer binding exposes the nested bindings rather than their raw root views. A missing id
 * at any step throws a NullPointerException naming it, and the NativeShimmerBinding step can also
 * throw from inside its own lookups.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIdRes;
import app.resources2.ViewIds;

public final class NativeShimmerDisplayAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAds;

  /**
   * Nested binding for the included ad layout; callers reach its views through its fields rather
   * than searching by id themselves.
   */
  @NonNull
  public final MediumNativeAdFilledCtaBinding includedAdmobLayout;

  @NonNull
  public final NativeShimmerBinding includedShimmerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private NativeShimmerDisplayAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAds,
      @NonNull MediumNativeAdFilledCtaBinding includedAdmobLayout,
      @NonNull NativeShimmerBinding includedShimmerLayout,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.clAds = clAds;
    this.includedAdmobLayout = includedAdmobLayout;
    this.includedShimmerLayout = includedShimmerLayout;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeShimmerDisplayAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeShimmerDisplayAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRes.layout_medium_native_shimmer_display_ads, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeShimmerDisplayAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself doubles as clAds
      ConstraintLayout clAds = (ConstraintLayout) rootView;

      id = ViewIds.includedAdmobLayout;
      View includedAdmobLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobLayout == null) {
        break missingId;
      }
      // The nested bind runs before includedShimmerLayout is looked up, so anything it throws
      // surfaces ahead of the outer lookups that follow.
      MediumNativeAdFilledCtaBinding binding_includedAdmobLayout = MediumNativeAdFilledCtaBinding.bind(includedAdmobLayout);

      id = ViewIds.includedShimmerLayout;
      View includedShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedShimmerLayout == null) {
        break missingId;
      }
      // NativeShimmerBinding.bind casts this view to ConstraintLayout and requires its five
      // shimmer children, so the included layout's root must be a ConstraintLayout holding them.
      NativeShimmerBinding binding_includedShimmerLayout = NativeShimmerBinding.bind(includedShimmerLayout);

      id = ViewIds.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot() and clAds return the same instance.
      return new NativeShimmerDisplayAdsBinding((ConstraintLayout) rootView, clAds, binding_includedAdmobLayout, binding_includedShimmerLayout, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
