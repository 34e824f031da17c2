/*
 * Binds the activity_reorder_pages layout, a ConstraintLayout root containing nine required
 * children. Both inflate overloads inflate the layout and hand its root to bind, the only caller
 * of the private constructor. bind resolves the children in a fixed order and stops at the first
 * absent one with a NullPointerException naming its id. The included ad layout is not stored as a
 * view: it is wrapped in a ShimmerAdsBinding, and callers reach its children through
 * includedAdLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class ReorderPagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout dropdownMenu;

  /**
   * Holds the nested binding that bind builds from the view under R.id.includedAdLayout, not that
   * view itself.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatImageView tvConvertToPdf;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Called only from bind once all nine children have been found, so no argument is null.
   */
  private ReorderPagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout dropdownMenu,
      @NonNull ShimmerAdsBinding includedAdLayout, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView rvImages, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatImageView tvConvertToPdf, @NonNull AppCompatTextView tvDone,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.dropdownMenu = dropdownMenu;
    this.includedAdLayout = includedAdLayout;
    this.ivBack = ivBack;
    this.rvImages = rvImages;
    this.toolbar = toolbar;
    this.tvConvertToPdf = tvConvertToPdf;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReorderPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReorderPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the new root rather than parent; parent is only
    // used here to resolve the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_reorder_pages, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReorderPagesBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error below.
    int id;
    // Order matters only for reporting: if both ivBack and tvTitle are absent, the block exits at
    // ivBack, and only that id is named.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.dropdown_menu;
      ConstraintLayout dropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenu == null) {
        break missingId;
      }

      id = R.id.includedAdLayout;
      // Looked up as a plain View so any class passes this step. The null check runs before the
      // nested bind, so an absent include is reported under its own id.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later child,
      // such as tvTitle, turns out to be missing and the call throws.
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvConvertToPdf;
      AppCompatImageView tvConvertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertToPdf == null) {
        break missingId;
      }

      id = R.id.tvDone;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; otherwise this cast throws
      // ClassCastException after every lookup has succeeded.
      return new ReorderPagesBinding((ConstraintLayout) rootView, clBottom, dropdownMenu,
          binding_includedAdLayout, ivBack, rvImages, toolbar, tvConvertToPdf, tvDone, tvTitle);
    }
    // Turns the id left by the failed lookup into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
