/*
 * Wraps the full-screen dialog layout for selected images in a holder of typed view references.
 * inflate inflates the layout without letting the inflater attach it, optionally adds it to a
 * parent, and passes the root to bind. bind looks up nine child views in a fixed order. It either
 * returns a holder with all of them or throws for the first one missing. The fields are final and
 * set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class SelectedImagesFullScreenDialogBinding implements ViewBinding {
  /**
   * Backs getRoot. bind fills it by casting the root passed in, so it is the exact view that was
   * inflated or bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPrevious;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCroppingImageIndex;

  @NonNull
  public final AppCompatCheckedTextView tvImport;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind invokes this, with every argument already checked to be non-null.
   */
  private SelectedImagesFullScreenDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView ivCancel,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivPrevious,
      @NonNull AppCompatTextView title, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvCroppingImageIndex, @NonNull AppCompatCheckedTextView tvImport,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.ivCancel = ivCancel;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.title = title;
    this.toolbar = toolbar;
    this.tvCroppingImageIndex = tvCroppingImageIndex;
    this.tvImport = tvImport;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedImagesFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedImagesFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag, so the inflater returns the layout root. A non-null
    // parent still shapes its layout params.
    View root = inflater.inflate(LayoutResources.selected_images_full_screen_dialog, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedImagesFullScreenDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each search, so breaking out of this block carries the failing ID to
    // the error path below.
    missingId: {
      id = ViewIds.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = ViewIds.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = ViewIds.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = ViewIds.ivPrevious;
      AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The lookup uses ViewIds.tv_cropping_image_index while the field is named
      // tvCroppingImageIndex. The same holds for view_pager and viewPager, so renaming an ID in
      // the layout must be matched here.
      id = ViewIds.tv_cropping_image_index;
      AppCompatTextView tvCroppingImageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvCroppingImageIndex == null) {
        break missingId;
      }

      id = ViewIds.tvImport;
      AppCompatCheckedTextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root cast can still throw
      // ClassCastException if the bound view is not a ConstraintLayout.
      return new SelectedImagesFullScreenDialogBinding((ConstraintLayout) rootView,
          constraintLayout2, ivCancel, ivNext, ivPrevious, title, toolbar, tvCroppingImageIndex,
          tvImport, viewPager);
    }
    // Converts the numeric ID to its resource name. If toolbar alone were missing, for example,
    // the message would name the toolbar ID entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
