/*
 * Holds typed references to the views of the choose-file screen layout, each looked up once by id.
 * inflate builds the view tree from the layout resource, attaches it to a parent only on request,
 * and hands the layout's own root to bind. bind finds each view under that root, wraps the five
 * included sub-layouts in their own binding classes, and passes everything to the private
 * constructor. An instance exists only after every lookup has succeeded, so each public field is
 * non-null. If any view is absent, bind throws instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.ads.binding.ShimmerAdsBinding;

public final class ChooseFileBinding implements ViewBinding {
  /**
   * The root that bind received; getRoot returns it, and every other view field is one of its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final AppCompatEditText etSearch;

  /**
   * This is not a View but a nested binding: ShimmerAdsBinding.bind has already run on the
   * include's root, so views inside the ad layout are reached through this object's own fields.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  /**
   * This and the next three fields follow the same pattern as includedAdLayout, each holding the
   * binding class for one included layout rather than the included root view.
   */
  @NonNull
  public final LayoutNoFilesBinding includedMessageLayout;

  @NonNull
  public final PermissionLayoutBinding2 includedPermissionLayout;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final AppCompatImageView ivMic;

  @NonNull
  public final View overlayConvertToPdf;

  @NonNull
  public final ProgressBar progressConvertToPdf;

  /**
   * rvFiles is the list from the l4digital fastscroll library and srlFiles is a separate
   * SwipeRefreshLayout field, so refresh state and list contents are set through different
   * references.
   */
  @NonNull
  public final FastScrollRecyclerView rvFiles;

  @NonNull
  public final SwipeRefreshLayout srlFiles;

  /**
   * topView and viewTop are two distinct ids, both held as plain View; swapping them compiles
   * without complaint because their types match.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvConvertToPdf;

  @NonNull
  public final View viewTop;

  /**
   * Private so that instances come only from bind after all lookups pass; it stores the references
   * and checks nothing itself.
   */
  private ChooseFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierTop,
      @NonNull AppCompatEditText etSearch, @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull LayoutNoFilesBinding includedMessageLayout,
      @NonNull PermissionLayoutBinding2 includedPermissionLayout,
      @NonNull ProgressListBinding includedProgressLayout,
      @NonNull LayoutToolbarBinding includedToolbarLayout,
      @NonNull AppCompatImageView ivClearSearch, @NonNull AppCompatImageView ivMic,
      @NonNull View overlayConvertToPdf, @NonNull ProgressBar progressConvertToPdf,
      @NonNull FastScrollRecyclerView rvFiles, @NonNull SwipeRefreshLayout srlFiles,
      @NonNull View topView, @NonNull AppCompatTextView tvConvertToPdf, @NonNull View viewTop) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.etSearch = etSearch;
    this.includedAdLayout = includedAdLayout;
    this.includedMessageLayout = includedMessageLayout;
    this.includedPermissionLayout = includedPermissionLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.ivClearSearch = ivClearSearch;
    this.ivMic = ivMic;
    this.overlayConvertToPdf = overlayConvertToPdf;
    this.progressConvertToPdf = progressConvertToPdf;
    this.rvFiles = rvFiles;
    this.srlFiles = srlFiles;
    this.topView = topView;
    this.tvConvertToPdf = tvConvertToPdf;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding with the narrower ConstraintLayout type, so callers get the root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from any parent and is not attached; the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to create the root's
    // layout params and returns the layout's own root; with true it would return parent, and bind
    // would search the wrong view.
    View root = inflater.inflate(pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources.activity_choose_file, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first failure, so if both et_search and ivMic
      // were absent the error would name et_search only.
      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.barrierTop;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.includedAdLayout;
      // Each included layout is found as a plain View, then wrapped by its own binding class right
      // away, before the remaining lookups run; a failure inside that nested bind therefore
      // surfaces ahead of any later view checked here.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.includedMessageLayout;
      View includedMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedMessageLayout == null) {
        break missingId;
      }
      LayoutNoFilesBinding binding_includedMessageLayout = LayoutNoFilesBinding.bind(includedMessageLayout);

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.includedPermissionLayout;
      View includedPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedPermissionLayout == null) {
        break missingId;
      }
      PermissionLayoutBinding2 binding_includedPermissionLayout = PermissionLayoutBinding2.bind(includedPermissionLayout);

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.ivClearSearch;
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.ivMic;
      AppCompatImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.overlayConvertToPdf;
      View overlayConvertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (overlayConvertToPdf == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.progressConvertToPdf;
      ProgressBar progressConvertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (progressConvertToPdf == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.rvFiles;
      FastScrollRecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.srlFiles;
      SwipeRefreshLayout srlFiles = ViewBindings.findChildViewById(rootView, id);
      if (srlFiles == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.tvConvertToPdf;
      AppCompatTextView tvConvertToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertToPdf == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the root is then cast to ConstraintLayout, which
      // throws ClassCastException for a root of another type even though every child was found.
      return new ChooseFileBinding((ConstraintLayout) rootView, barrierBottom, barrierTop,
          etSearch, binding_includedAdLayout, binding_includedMessageLayout,
          binding_includedPermissionLayout, binding_includedProgressLayout,
          binding_includedToolbarLayout, ivClearSearch, ivMic, overlayConvertToPdf,
          progressConvertToPdf, rvFiles, srlFiles, topView, tvConvertToPdf, viewTop);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null;
    // getResourceName turns it into the package:type/entry form, so the message ends with
    // something like :id/srlFiles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
