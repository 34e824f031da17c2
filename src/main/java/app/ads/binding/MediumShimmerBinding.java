/*
 * Binds a shimmer placeholder layout of five ImageFilterView children to typed fields. inflate
 * loads the layout without attaching it, adds it to a parent when asked, and passes the root to
 * bind. bind checks each child in turn and either returns a complete holder or throws a
 * NullPointerException naming the first missing id, so a half-filled binding is never built.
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
import app.resources2.LayoutIdRes;
import app.resources2.ViewIds;

public final class MediumShimmerBinding implements ViewBinding {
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

  private MediumShimmerBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediumShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediumShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still builds the root's layout params from parent while attachToRoot is false,
    // and the add is then done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIdRes.layout_medium_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediumShimmerBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it holds the one that failed: a missing
    // ivIconShimmer leaves id at ViewIds.ivIconShimmer and skips the two lookups after it.
    int id;
    missingId: {
      id = ViewIds.btnRedirectionShimmer;
      ImageFilterView btnRedirectionShimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirectionShimmer == null) {
        break missingId;
      }

      id = ViewIds.ivDescriptionShimmer;
      ImageFilterView ivDescriptionShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ivDescriptionShimmer == null) {
        break missingId;
      }

      id = ViewIds.ivIconShimmer;
      ImageFilterView ivIconShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ivIconShimmer == null) {
        break missingId;
      }

      id = ViewIds.ivMediaShimmer;
      ImageFilterView ivMediaShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaShimmer == null) {
        break missingId;
      }

      id = ViewIds.ivTitleShimmer;
      ImageFilterView ivTitleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleShimmer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though all five children were found.
      return new MediumShimmerBinding((ConstraintLayout) rootView, btnRedirectionShimmer,
          ivDescriptionShimmer, ivIconShimmer, ivMediaShimmer, ivTitleShimmer);
    }
    // getResourceName turns the int id into its package:type/entry form for the message, and
    // itself throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
