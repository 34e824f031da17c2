/*
 * Binds the small shimmer placeholder layout, whose ConstraintLayout root holds five
 * ImageFilterView children for button, description, icon, media and title placeholders. Inflation
 * leads straight into bind. bind is also called directly with an existing tree, as
 * ShimmerAdsBinding does for its included shimmer layout. bind checks the five ids in order and
 * throws with the resource name of the first absent one.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView btnRedirectionShimmer;

  @NonNull
  public final ImageFilterView ivDescriptionShimmer;

  @NonNull
  public final ImageFilterView ivIconShimmer;

  @NonNull
  public final ImageFilterView ivMediaShimmer;

  @NonNull
  public final ImageFilterView ivTitleShimmer;

  /**
   * Private, so a holder only comes out of bind with all five placeholders present.
   */
  private ShimmerSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView btnRedirectionShimmer,
      @NonNull ImageFilterView ivDescriptionShimmer, @NonNull ImageFilterView ivIconShimmer,
      @NonNull ImageFilterView ivMediaShimmer, @NonNull ImageFilterView ivTitleShimmer) {
    this.rootView = rootView;
    this.btnRedirectionShimmer = btnRedirectionShimmer;
    this.ivDescriptionShimmer = ivDescriptionShimmer;
    this.ivIconShimmer = ivIconShimmer;
    this.ivMediaShimmer = ivMediaShimmer;
    this.ivTitleShimmer = ivTitleShimmer;
  }

  /**
   * Returns the ConstraintLayout bind received. When this holder is nested, that is the included
   * view found by the outer binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for the root's layout params and adds the view by hand afterwards;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ShimmerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources2.LayoutIdRes.layout_small_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens only after all five lookups succeed, so
   * a wrong root type with every child present fails with ClassCastException, not the missing-view
   * message.
   */
  @NonNull
  public static ShimmerSmallBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = app.resources2.ViewIds.btnRedirectionShimmer;
      ImageFilterView btnRedirectionShimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirectionShimmer == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.ivDescriptionShimmer;
      ImageFilterView ivDescriptionShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ivDescriptionShimmer == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.ivIconShimmer;
      ImageFilterView ivIconShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ivIconShimmer == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.ivMediaShimmer;
      ImageFilterView ivMediaShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaShimmer == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.ivTitleShimmer;
      ImageFilterView ivTitleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleShimmer == null) {
        break missingId;
      }

      return new ShimmerSmallBinding((ConstraintLayout) rootView, btnRedirectionShimmer,
          ivDescriptionShimmer, ivIconShimmer, ivMediaShimmer, ivTitleShimmer);
    }
    // With id stopped at the first null lookup, a layout lacking ivIconShimmer and ivMediaShimmer
    // reports only ivIconShimmer's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
