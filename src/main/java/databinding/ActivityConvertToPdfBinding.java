/*
 * Gathers the reorder screen's five required child views into final fields in one pass, so screen
 * code reaches them without further lookups. inflate builds the tree and passes it to bind. bind
 * searches under the root for each id in field order and wraps the two includes in their own
 * binding classes. It either returns a complete binding or throws, never one with a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import app.ui.binding.LayoutToolbarBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.activity_convert_to_pdf, the reorder screen before images become a pdf: the image
 * list, the add-image and convert actions, and the included toolbar and ad layouts.
 */
public final class ActivityConvertToPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the ad include; the views inside it are reached through this binding, not as fields of
   * this class.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final AppCompatTextView tvAddImage;

  @NonNull
  public final AppCompatTextView tvConvertToPdf;

  private ActivityConvertToPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull RecyclerView rvImages,
      @NonNull AppCompatTextView tvAddImage, @NonNull AppCompatTextView tvConvertToPdf) {
    this.rootView = rootView;
    this.includedAdLayout = includedAdLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.rvImages = rvImages;
    this.tvAddImage = tvAddImage;
    this.tvConvertToPdf = tvConvertToPdf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes give no LayoutParams until the view
   * is added to a container.
   */
  @NonNull
  public static ActivityConvertToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.activity_convert_to_pdf, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertToPdfBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.includedAdLayout;
      // findChildViewById checks the root's children in index order and returns the first match,
      // so if two views share an id the one in the earlier subtree is bound.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = R.id.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvAddImage;
      AppCompatTextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.tvConvertToPdf;
      AppCompatTextView tvConvertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertToPdf == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout's outermost
      // element to be a ConstraintLayout.
      return new ActivityConvertToPdfBinding((ConstraintLayout) rootView, binding_includedAdLayout,
          binding_includedToolbarLayout, rvImages, tvAddImage, tvConvertToPdf);
    }
    // getResourceName expands the int id into package:id/entry form, e.g. a missing rvImages
    // yields a name ending in :id/rvImages, after both includes were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
