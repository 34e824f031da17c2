/*
 * Maps the image editor screen layout onto typed fields, five of which are nested bindings for
 * included sub-layouts. Both inflate overloads inflate that layout and pass its root to bind,
 * which may also receive a root inflated elsewhere. bind resolves every required view by id in one
 * fixed order and hands each included sub-layout to that binding's own bind. It returns an
 * instance only when all lookups succeed. A missing top-level id stops the lookups with a
 * NullPointerException naming it. All fields are final and are set once in the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.ads.binding.ShimmerAdsBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class ImageEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomOptions;

  @NonNull
  public final AppCompatCheckBox cbApplyToAll;

  /**
   * This is a ConstraintLayout Group, a helper whose visibility applies to the views it
   * references. bind treats it like any other required child.
   */
  @NonNull
  public final Group clViewApplyAll;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * This field holds a nested binding, not a view. bind finds the included root by the
   * includedAdLayout id and passes it to ShimmerAdsBinding.bind. The other four binding-typed
   * fields are filled the same way.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final AppCompatImageButton ivNext;

  @NonNull
  public final AppCompatImageButton ivPrevious;

  @NonNull
  public final AppCompatImageView ivReorder;

  @NonNull
  public final AppCompatImageView ivRetake;

  @NonNull
  public final EditCropBinding layoutCropEditOptions;

  @NonNull
  public final LayoutImgEditorBinding layoutEditOptions;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  /**
   * Refers to the same ConstraintLayout as rootView, since bind casts the one root for both.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final SignatureBottomBinding signatureLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Group toolbarGeneralOptions;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvCroppingImageIndex;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as a plain View, so bind only requires that a child with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor is private, so instances come only from bind, which passes every argument
   * already null-checked.
   */
  private ImageEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomOptions, @NonNull AppCompatCheckBox cbApplyToAll,
      @NonNull Group clViewApplyAll, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull ProgressListBinding includedProgressLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivDone,
      @NonNull AppCompatImageButton ivNext, @NonNull AppCompatImageButton ivPrevious,
      @NonNull AppCompatImageView ivReorder, @NonNull AppCompatImageView ivRetake,
      @NonNull EditCropBinding layoutCropEditOptions, @NonNull LayoutImgEditorBinding layoutEditOptions,
      @NonNull LinearProgressIndicator linearProgress, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvFilters, @NonNull SignatureBottomBinding signatureLayout,
      @NonNull Toolbar toolbar, @NonNull Group toolbarGeneralOptions,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvCroppingImageIndex,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewBg, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomOptions = bottomOptions;
    this.cbApplyToAll = cbApplyToAll;
    this.clViewApplyAll = clViewApplyAll;
    this.constraintLayout2 = constraintLayout2;
    this.includedAdLayout = includedAdLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivDone = ivDone;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivReorder = ivReorder;
    this.ivRetake = ivRetake;
    this.layoutCropEditOptions = layoutCropEditOptions;
    this.layoutEditOptions = layoutEditOptions;
    this.linearProgress = linearProgress;
    this.main = main;
    this.rvFilters = rvFilters;
    this.signatureLayout = signatureLayout;
    this.toolbar = toolbar;
    this.toolbarGeneralOptions = toolbarGeneralOptions;
    this.tvApply = tvApply;
    this.tvCroppingImageIndex = tvCroppingImageIndex;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, since inflating with attach true returns the parent instead of
    // the layout root that bind expects. The parent, if any, still shapes the root's layout
    // params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_image_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure message can name the missing view.
    int id;
    // Every lookup sets id before searching, so breaking out of this block leaves id naming the
    // missing view, and the throw after the block reads it. Lookups run top to bottom and stop at
    // the first miss. For example, if ivDone is absent, ivNext and everything after it are never
    // searched.
    missingId: {
      id = R.id.bottomOptions;
      ConstraintLayout bottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (bottomOptions == null) {
        break missingId;
      }

      id = R.id.cbApplyToAll;
      AppCompatCheckBox cbApplyToAll = ViewBindings.findChildViewById(rootView, id);
      if (cbApplyToAll == null) {
        break missingId;
      }

      id = R.id.clViewApplyAll;
      Group clViewApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (clViewApplyAll == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.includedAdLayout;
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // The include is bound right away, so anything ShimmerAdsBinding.bind throws propagates from
      // here before ivBack and the later ids are checked.
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDone;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageButton ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      AppCompatImageButton ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivReorder;
      AppCompatImageView ivReorder = ViewBindings.findChildViewById(rootView, id);
      if (ivReorder == null) {
        break missingId;
      }

      id = R.id.ivRetake;
      AppCompatImageView ivRetake = ViewBindings.findChildViewById(rootView, id);
      if (ivRetake == null) {
        break missingId;
      }

      id = R.id.layout_crop_edit_options;
      View layoutCropEditOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutCropEditOptions == null) {
        break missingId;
      }
      // The view found for the crop options include is handed over whole, and only the resulting
      // nested binding is kept for the field.
      EditCropBinding binding_layoutCropEditOptions = EditCropBinding.bind(layoutCropEditOptions);

      id = R.id.layout_edit_options;
      View layoutEditOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditOptions == null) {
        break missingId;
      }
      LayoutImgEditorBinding binding_layoutEditOptions = LayoutImgEditorBinding.bind(layoutEditOptions);

      id = R.id.linearProgress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      // main needs no lookup and sets no id. The root itself is cast, so a root that is not a
      // ConstraintLayout throws ClassCastException here, after the earlier lookups have already
      // passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.signature_layout;
      View signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }
      // The signature include follows the same pattern, so the field keeps the nested binding
      // rather than the found view.
      SignatureBottomBinding binding_signatureLayout = SignatureBottomBinding.bind(signatureLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_general_options;
      Group toolbarGeneralOptions = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGeneralOptions == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_cropping_image_index;
      AppCompatTextView tvCroppingImageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvCroppingImageIndex == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // ViewPager2 is the last required view. Once it is found, every top-level id has been
      // resolved and the constructor below receives no nulls.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // After the root, the arguments follow the constructor's parameter order, which is
      // alphabetical by field name. Swapping two views of the same type, such as ivNext and
      // ivPrevious, would still compile, so this order must stay in step with the constructor.
      return new ImageEditorBinding((ConstraintLayout) rootView, bottomOptions, cbApplyToAll,
          clViewApplyAll, constraintLayout2, binding_includedAdLayout, binding_includedProgressLayout, ivBack,
          ivDelete, ivDone, ivNext, ivPrevious, ivReorder, ivRetake, binding_layoutCropEditOptions,
          binding_layoutEditOptions, linearProgress, main, rvFilters, binding_signatureLayout, toolbar,
          toolbarGeneralOptions, tvApply, tvCroppingImageIndex, tvTitle, viewBg, viewPager);
    }
    // getResourceName maps the saved numeric id back to its full resource name, so the message is
    // readable. For example, the message names view_pager when that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
