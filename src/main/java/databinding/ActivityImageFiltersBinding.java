/*
 * Gathers the filter screen's eighteen required child views into final fields in one pass, so
 * screen code uses them without repeated lookups. inflate creates the tree from the layout and
 * passes it to bind. bind searches under the root for each id in field order and wraps the ad,
 * progress and toolbar includes in their own binding classes. It returns a complete binding or
 * throws, never one holding null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import app.ui.binding.LayoutToolbarBinding;
import app.ui.binding.ProgressListBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MyViewPager;

/**
 * Binds R.layout.activity_image_filters, the filter screen for picked images: the image pager with
 * its numbering and arrows, the filter list, the edit screen with rotate and mirror, the apply-to-all
 * check box, and the included toolbar, progress and ad layouts.
 */
public final class ActivityImageFiltersBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnEditScreen;

  @NonNull
  public final AppCompatCheckBox cbApplyToAll;

  @NonNull
  public final ConstraintLayout clEditScreen;

  @NonNull
  public final ConstraintLayout clFiltersMain;

  @NonNull
  public final ConstraintLayout clViewPagerNumbering;

  /**
   * Wraps the ad include; the views inside it are reached through this binding, not as fields
   * here.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPrevious;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final AppCompatTextView tvDoneChanges;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvMirror;

  @NonNull
  public final AppCompatTextView tvRotateLeft;

  @NonNull
  public final AppCompatTextView tvRotateRight;

  @NonNull
  public final AppCompatTextView tvTotalImages;

  /**
   * Typed as MyViewPager, so the layout must declare that class under R.id.viewPager for bind's
   * typed lookup to succeed.
   */
  @NonNull
  public final MyViewPager viewPager;

  private ActivityImageFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnEditScreen, @NonNull AppCompatCheckBox cbApplyToAll,
      @NonNull ConstraintLayout clEditScreen, @NonNull ConstraintLayout clFiltersMain,
      @NonNull ConstraintLayout clViewPagerNumbering, @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull ProgressListBinding includedProgressLayout,
      @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivPrevious, @NonNull RecyclerView rvFilters,
      @NonNull AppCompatTextView tvDoneChanges, @NonNull AppCompatTextView tvEdit,
      @NonNull AppCompatTextView tvMirror, @NonNull AppCompatTextView tvRotateLeft,
      @NonNull AppCompatTextView tvRotateRight, @NonNull AppCompatTextView tvTotalImages,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.btnEditScreen = btnEditScreen;
    this.cbApplyToAll = cbApplyToAll;
    this.clEditScreen = clEditScreen;
    this.clFiltersMain = clFiltersMain;
    this.clViewPagerNumbering = clViewPagerNumbering;
    this.includedAdLayout = includedAdLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.rvFilters = rvFilters;
    this.tvDoneChanges = tvDoneChanges;
    this.tvEdit = tvEdit;
    this.tvMirror = tvMirror;
    this.tvRotateLeft = tvRotateLeft;
    this.tvRotateRight = tvRotateRight;
    this.tvTotalImages = tvTotalImages;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same ConstraintLayout stored by bind on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes give no LayoutParams until it joins
   * a container.
   */
  @NonNull
  public static ActivityImageFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.activity_image_filters, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityImageFiltersBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.btnEditScreen;
      // findChildViewById walks the root's children in index order and returns the first hit, so
      // if two views share an id the earlier subtree's view is bound.
      AppCompatTextView btnEditScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnEditScreen == null) {
        break missingId;
      }

      id = R.id.cbApplyToAll;
      // The result type comes from the declaration, so a view under R.id.cbApplyToAll that is not
      // an AppCompatCheckBox throws ClassCastException here, not the missing-view error.
      AppCompatCheckBox cbApplyToAll = ViewBindings.findChildViewById(rootView, id);
      if (cbApplyToAll == null) {
        break missingId;
      }

      id = R.id.clEditScreen;
      ConstraintLayout clEditScreen = ViewBindings.findChildViewById(rootView, id);
      if (clEditScreen == null) {
        break missingId;
      }

      id = R.id.clFiltersMain;
      ConstraintLayout clFiltersMain = ViewBindings.findChildViewById(rootView, id);
      if (clFiltersMain == null) {
        break missingId;
      }

      id = R.id.clViewPagerNumbering;
      ConstraintLayout clViewPagerNumbering = ViewBindings.findChildViewById(rootView, id);
      if (clViewPagerNumbering == null) {
        break missingId;
      }

      id = R.id.includedAdLayout;
      // Includes are looked up as plain View, since only their root is needed before wrapping.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // ShimmerAdsBinding.bind is given the include's root view, not this screen's root.
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      // The progress include gets its own binding the same way, only after the ad include was
      // found.
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      id = R.id.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      // A missing ivNext ends the block here; the nine views after it are never looked up.
      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.tvDoneChanges;
      AppCompatTextView tvDoneChanges = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneChanges == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvMirror;
      AppCompatTextView tvMirror = ViewBindings.findChildViewById(rootView, id);
      if (tvMirror == null) {
        break missingId;
      }

      id = R.id.tvRotateLeft;
      AppCompatTextView tvRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateLeft == null) {
        break missingId;
      }

      id = R.id.tvRotateRight;
      AppCompatTextView tvRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateRight == null) {
        break missingId;
      }

      id = R.id.tvTotalImages;
      AppCompatTextView tvTotalImages = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalImages == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Last lookup; the return below is reached only if no break was taken.
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a ConstraintLayout; another type
      // throws ClassCastException here.
      return new ActivityImageFiltersBinding((ConstraintLayout) rootView, btnEditScreen,
          cbApplyToAll, clEditScreen, clFiltersMain, clViewPagerNumbering, binding_includedAdLayout,
          binding_includedProgressLayout, binding_includedToolbarLayout, ivNext, ivPrevious,
          rvFilters, tvDoneChanges, tvEdit, tvMirror, tvRotateLeft, tvRotateRight, tvTotalImages,
          viewPager);
    }
    // getResourceName expands the int id into package:id/entry form, e.g. a missing tvMirror
    // yields a name ending in :id/tvMirror, after thirteen earlier ids were found.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no throws clause; inflate throws it too, since inflate ends in
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
