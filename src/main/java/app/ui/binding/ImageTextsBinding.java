/*
 * Binds the image texts activity layout to typed view references, including two nested bindings
 * for included sub-layouts. inflate inflates the layout and hands the root to bind, which checks
 * each required child by id in a fixed order. For the included ad and toolbar layouts, bind finds
 * the root view of each include and passes it to that layout's own bind, then stores the binding
 * it returns. A successful bind returns an object whose fields never change and whose getRoot is
 * the ConstraintLayout root. The first missing id ends the lookups with a NullPointerException
 * that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MyViewPager;

public final class ImageTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clViewPagerNumbering;

  /**
   * Binding for the included ad layout, built by ShimmerAdsBinding.bind from the include's root
   * view; the views inside that include are reached through this object, not through fields of
   * this class.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  /**
   * Binding for the included toolbar layout, built the same way through LayoutToolbarBinding.bind.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final AppCompatImageView ivPrevious;

  @NonNull
  public final AppCompatTextView tvAddDate;

  @NonNull
  public final AppCompatTextView tvAddText;

  @NonNull
  public final AppCompatTextView tvImages;

  @NonNull
  public final AppCompatTextView tvSignature;

  @NonNull
  public final MyViewPager viewPager;

  private ImageTextsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clViewPagerNumbering, @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivPremium, @NonNull AppCompatImageView ivPrevious,
      @NonNull AppCompatTextView tvAddDate, @NonNull AppCompatTextView tvAddText,
      @NonNull AppCompatTextView tvImages, @NonNull AppCompatTextView tvSignature,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.clViewPagerNumbering = clViewPagerNumbering;
    this.includedAdLayout = includedAdLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.ivNext = ivNext;
    this.ivPremium = ivPremium;
    this.ivPrevious = ivPrevious;
    this.tvAddDate = tvAddDate;
    this.tvAddText = tvAddText;
    this.tvImages = tvImages;
    this.tvSignature = tvSignature;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent is passed only so that the root gets
    // layout params suited to it.
    View root = inflater.inflate(LayoutResources.activity_image_texts, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the missing view's id,
    // which skips the constructor and leads to the throw below.
    missingId: {
      id = ViewIds.clViewPagerNumbering;
      ConstraintLayout clViewPagerNumbering = ViewBindings.findChildViewById(rootView, id);
      if (clViewPagerNumbering == null) {
        break missingId;
      }

      id = ViewIds.includedAdLayout;
      // Found as a plain View and checked for null before it goes to ShimmerAdsBinding.bind, so
      // the nested bind is never handed null.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // Runs before any later lookup, so an exception from the nested bind propagates before ids
      // such as ivNext are checked.
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = ViewIds.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      // Same pattern as the ad include: the toolbar root must be found before its own binding is
      // built from it.
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = ViewIds.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // The id constant is iv_premium, so a missing premium view is reported under that resource
      // name, not as ivPremium.
      id = ViewIds.iv_premium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = ViewIds.ivPrevious;
      AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = ViewIds.tvAddDate;
      AppCompatTextView tvAddDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDate == null) {
        break missingId;
      }

      id = ViewIds.tvAddText;
      AppCompatTextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      id = ViewIds.tvImages;
      AppCompatTextView tvImages = ViewBindings.findChildViewById(rootView, id);
      if (tvImages == null) {
        break missingId;
      }

      id = ViewIds.tvSignature;
      AppCompatTextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded; a root
      // of another type fails with ClassCastException at this point.
      return new ImageTextsBinding((ConstraintLayout) rootView, clViewPagerNumbering,
          binding_includedAdLayout, binding_includedToolbarLayout, ivNext, ivPremium, ivPrevious,
          tvAddDate, tvAddText, tvImages, tvSignature, viewPager);
    }
    // Reached only after a break; it converts the id left in id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
