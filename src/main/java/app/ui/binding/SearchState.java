/*
 * Binds the search screen's layout to typed fields: a search box, action icons, a RadioGroup of
 * file-type filters, a fast-scroll file list and two included sub-layouts. Both inflate overloads
 * end in bind, which looks up twenty-one children under the root in a fixed order. For the two
 * included layouts it wraps the found view in that layout's own binding. If any lookup returns
 * null, bind stops and throws a NullPointerException naming that id. Otherwise it builds one
 * object whose fields are all final and non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class SearchState implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, which also makes the Group field below meaningful,
   * since a Group acts on views in its ConstraintLayout parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final View fakeStatusBar;

  /**
   * A ConstraintLayout Group, so changing its visibility changes the visibility of every view it
   * references together.
   */
  @NonNull
  public final Group groupRecentSearches;

  @NonNull
  public final HorizontalScrollView hsFileType;

  /**
   * Holds a nested binding rather than the included View itself, so code reaches the included
   * layout's children through this object's own fields.
   */
  @NonNull
  public final ShimmerAdsBinding includeAdLayout;

  /**
   * Nested binding for the included no-files layout, built in bind from the view found under the
   * includedNoFilesLayout id.
   */
  @NonNull
  public final LayoutNoFilesBinding includedNoFilesLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final AppCompatImageView ivExpandRecentSearches;

  @NonNull
  public final AppCompatImageView ivMic;

  /**
   * The seven radio buttons are stored separately from rgFileType, so callers can address one
   * filter option directly as well as through the group.
   */
  @NonNull
  public final AppCompatRadioButton rbAll;

  @NonNull
  public final AppCompatRadioButton rbExcel;

  @NonNull
  public final AppCompatRadioButton rbOther;

  @NonNull
  public final AppCompatRadioButton rbPPT;

  @NonNull
  public final AppCompatRadioButton rbPdf;

  @NonNull
  public final AppCompatRadioButton rbText;

  @NonNull
  public final AppCompatRadioButton rbWord;

  /**
   * Container of the file-type radio buttons; its checked child determines which filter button is
   * selected.
   */
  @NonNull
  public final RadioGroup rgFileType;

  @NonNull
  public final FastScrollRecyclerView rvFiles;

  @NonNull
  public final AppCompatTextView tvFileType;

  @NonNull
  public final AppCompatTextView tvRecentSearches;

  /**
   * Private: only bind builds instances, and it passes the two nested bindings already built from
   * their included views.
   */
  private SearchState(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etSearch,
      @NonNull View fakeStatusBar, @NonNull Group groupRecentSearches,
      @NonNull HorizontalScrollView hsFileType, @NonNull ShimmerAdsBinding includeAdLayout,
      @NonNull LayoutNoFilesBinding includedNoFilesLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivClearSearch,
      @NonNull AppCompatImageView ivExpandRecentSearches, @NonNull AppCompatImageView ivMic,
      @NonNull AppCompatRadioButton rbAll, @NonNull AppCompatRadioButton rbExcel,
      @NonNull AppCompatRadioButton rbOther, @NonNull AppCompatRadioButton rbPPT,
      @NonNull AppCompatRadioButton rbPdf, @NonNull AppCompatRadioButton rbText,
      @NonNull AppCompatRadioButton rbWord, @NonNull RadioGroup rgFileType,
      @NonNull FastScrollRecyclerView rvFiles, @NonNull AppCompatTextView tvFileType,
      @NonNull AppCompatTextView tvRecentSearches) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fakeStatusBar = fakeStatusBar;
    this.groupRecentSearches = groupRecentSearches;
    this.hsFileType = hsFileType;
    this.includeAdLayout = includeAdLayout;
    this.includedNoFilesLayout = includedNoFilesLayout;
    this.ivBack = ivBack;
    this.ivClearSearch = ivClearSearch;
    this.ivExpandRecentSearches = ivExpandRecentSearches;
    this.ivMic = ivMic;
    this.rbAll = rbAll;
    this.rbExcel = rbExcel;
    this.rbOther = rbOther;
    this.rbPPT = rbPPT;
    this.rbPdf = rbPdf;
    this.rbText = rbText;
    this.rbWord = rbWord;
    this.rgFileType = rgFileType;
    this.rvFiles = rvFiles;
    this.tvFileType = tvFileType;
    this.tvRecentSearches = tvRecentSearches;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchState inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated detached and without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchState inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because inflate would otherwise
    // return the parent; bind must receive the layout root, which addView attaches afterwards.
    View root = inflater.inflate(LayoutResources.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchState bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block's breaks skip the final return and fall through to the exception below.
    // The order of lookups decides which id is reported when several views are missing.
    missingId: {
      id = ViewIds.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIds.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = ViewIds.group_recent_searches;
      Group groupRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (groupRecentSearches == null) {
        break missingId;
      }

      id = ViewIds.hs_file_type;
      HorizontalScrollView hsFileType = ViewBindings.findChildViewById(rootView, id);
      if (hsFileType == null) {
        break missingId;
      }

      id = ViewIds.includeAdLayout;
      // Looked up as a plain View because the include tag's id lands on the included layout's
      // root; its children are then resolved by the nested bind.
      View includeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeAdLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives an existing view.
      // It runs before any later id is checked.
      ShimmerAdsBinding binding_includeAdLayout = ShimmerAdsBinding.bind(includeAdLayout);

      id = ViewIds.includedNoFilesLayout;
      View includedNoFilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedNoFilesLayout == null) {
        break missingId;
      }
      // Same pattern as the ad layout: find the included root, check it for null, then wrap it in
      // its own binding class.
      LayoutNoFilesBinding binding_includedNoFilesLayout = LayoutNoFilesBinding.bind(includedNoFilesLayout);

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivClearSearch;
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = ViewIds.ivExpandRecentSearches;
      AppCompatImageView ivExpandRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandRecentSearches == null) {
        break missingId;
      }

      id = ViewIds.ivMic;
      AppCompatImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = ViewIds.rbAll;
      AppCompatRadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = ViewIds.rbExcel;
      AppCompatRadioButton rbExcel = ViewBindings.findChildViewById(rootView, id);
      if (rbExcel == null) {
        break missingId;
      }

      id = ViewIds.rbOther;
      AppCompatRadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = ViewIds.rbPPT;
      AppCompatRadioButton rbPPT = ViewBindings.findChildViewById(rootView, id);
      if (rbPPT == null) {
        break missingId;
      }

      id = ViewIds.rbPdf;
      AppCompatRadioButton rbPdf = ViewBindings.findChildViewById(rootView, id);
      if (rbPdf == null) {
        break missingId;
      }

      id = ViewIds.rbText;
      AppCompatRadioButton rbText = ViewBindings.findChildViewById(rootView, id);
      if (rbText == null) {
        break missingId;
      }

      id = ViewIds.rbWord;
      AppCompatRadioButton rbWord = ViewBindings.findChildViewById(rootView, id);
      if (rbWord == null) {
        break missingId;
      }

      id = ViewIds.rgFileType;
      RadioGroup rgFileType = ViewBindings.findChildViewById(rootView, id);
      if (rgFileType == null) {
        break missingId;
      }

      id = ViewIds.rvFiles;
      FastScrollRecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = ViewIds.tvFileType;
      AppCompatTextView tvFileType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileType == null) {
        break missingId;
      }

      id = ViewIds.tvRecentSearches;
      AppCompatTextView tvRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSearches == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; a root of another type throws
      // ClassCastException here even when all twenty-one lookups succeeded.
      return new SearchState((ConstraintLayout) rootView, etSearch, fakeStatusBar,
          groupRecentSearches, hsFileType, binding_includeAdLayout, binding_includedNoFilesLayout,
          ivBack, ivClearSearch, ivExpandRecentSearches, ivMic, rbAll, rbExcel, rbOther, rbPPT,
          rbPdf, rbText, rbWord, rgFileType, rvFiles, tvFileType, tvRecentSearches);
    }
    // Reached only through a break; id still holds the failed lookup's id. For example, if ivMic
    // is missing, the first eight lookups succeed, the ninth breaks, and the message carries
    // ivMic's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
