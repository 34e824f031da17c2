/*
 * Binds the sorting bottom sheet layout, giving typed references to its sort-field options, its
 * ascending and descending toggles, its labels, separators and apply text. Both inflate methods
 * create the view tree and pass its root to bind. bind looks up each view by ID in a fixed order
 * and keeps going only while every one is found. The root must be a ConstraintLayout, and its
 * sixteen child views are all required, so any binding a caller receives is complete.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/** Binding for {@code layout/layout_bottom_sheet_sorting}. */
public final class SortBottomSheetBinding implements ViewBinding {
  /**
   * Private and reached through getRoot(); bind sets it by casting the root view after every child
   * has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgButtons;

  @NonNull
  public final AppCompatTextView tvApply;

  /**
   * Checkable text views like this one let the sheet show which option is selected; the binding
   * only exposes them and sets no checked state.
   */
  @NonNull
  public final AppCompatCheckedTextView tvAscending;

  @NonNull
  public final AppCompatCheckedTextView tvAscendingBG;

  @NonNull
  public final AppCompatCheckedTextView tvCreateDate;

  @NonNull
  public final AppCompatCheckedTextView tvDescending;

  @NonNull
  public final AppCompatCheckedTextView tvDescendingBG;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatCheckedTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final AppCompatCheckedTextView tvName;

  @NonNull
  public final AppCompatTextView tvOrderBy;

  @NonNull
  public final AppCompatCheckedTextView tvRecents;

  @NonNull
  public final AppCompatTextView tvSortBy;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewSeparatorSort;

  /**
   * Private so that instances come only from bind, the one place that checks every required view
   * is present.
   */
  private SortBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View bgButtons,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatCheckedTextView tvAscending,
      @NonNull AppCompatCheckedTextView tvAscendingBG,
      @NonNull AppCompatCheckedTextView tvCreateDate,
      @NonNull AppCompatCheckedTextView tvDescending,
      @NonNull AppCompatCheckedTextView tvDescendingBG, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatCheckedTextView tvFileSize, @NonNull AppCompatTextView tvFilter,
      @NonNull AppCompatCheckedTextView tvName, @NonNull AppCompatTextView tvOrderBy,
      @NonNull AppCompatCheckedTextView tvRecents, @NonNull AppCompatTextView tvSortBy,
      @NonNull View viewSeparator, @NonNull View viewSeparatorSort) {
    this.rootView = rootView;
    this.bgButtons = bgButtons;
    this.tvApply = tvApply;
    this.tvAscending = tvAscending;
    this.tvAscendingBG = tvAscendingBG;
    this.tvCreateDate = tvCreateDate;
    this.tvDescending = tvDescending;
    this.tvDescendingBG = tvDescendingBG;
    this.tvDescription = tvDescription;
    this.tvFileSize = tvFileSize;
    this.tvFilter = tvFilter;
    this.tvName = tvName;
    this.tvOrderBy = tvOrderBy;
    this.tvRecents = tvRecents;
    this.tvSortBy = tvSortBy;
    this.viewSeparator = viewSeparator;
    this.viewSeparatorSort = viewSeparatorSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching, leaving the root free
    // to be set as a dialog or sheet's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and adding the root by hand below keeps the parent's layout params
    // while still returning this binding's own root.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_sorting, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortBottomSheetBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, which is why the error after the block can
    // report it.
    int id;
    // Every lookup breaks out of this block on null; for example, if tvAscending is missing, the
    // search for bg_buttons and tvApply succeeds, id is left set to tvAscending, and the method
    // skips the return and throws naming that view.
    missingId: {
      id = ViewIds.bg_buttons;
      View bgButtons = ViewBindings.findChildViewById(rootView, id);
      if (bgButtons == null) {
        break missingId;
      }

      id = ViewIds.tvApply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = ViewIds.tvAscending;
      AppCompatCheckedTextView tvAscending = ViewBindings.findChildViewById(rootView, id);
      if (tvAscending == null) {
        break missingId;
      }

      id = ViewIds.tvAscendingBG;
      AppCompatCheckedTextView tvAscendingBG = ViewBindings.findChildViewById(rootView, id);
      if (tvAscendingBG == null) {
        break missingId;
      }

      id = ViewIds.tvCreateDate;
      AppCompatCheckedTextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = ViewIds.tvDescending;
      AppCompatCheckedTextView tvDescending = ViewBindings.findChildViewById(rootView, id);
      if (tvDescending == null) {
        break missingId;
      }

      id = ViewIds.tvDescendingBG;
      AppCompatCheckedTextView tvDescendingBG = ViewBindings.findChildViewById(rootView, id);
      if (tvDescendingBG == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvFileSize;
      AppCompatCheckedTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = ViewIds.tvFilter;
      AppCompatTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      AppCompatCheckedTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvOrderBy;
      AppCompatTextView tvOrderBy = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderBy == null) {
        break missingId;
      }

      id = ViewIds.tvRecents;
      AppCompatCheckedTextView tvRecents = ViewBindings.findChildViewById(rootView, id);
      if (tvRecents == null) {
        break missingId;
      }

      id = ViewIds.tvSortBy;
      AppCompatTextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
        break missingId;
      }

      id = ViewIds.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = ViewIds.view_separator_sort;
      View viewSeparatorSort = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorSort == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a
      // ConstraintLayout fails with a ClassCastException, not the missing-view error.
      return new SortBottomSheetBinding((ConstraintLayout) rootView, bgButtons, tvApply, tvAscending,
          tvAscendingBG, tvCreateDate, tvDescending, tvDescendingBG, tvDescription, tvFileSize,
          tvFilter, tvName, tvOrderBy, tvRecents, tvSortBy, viewSeparator, viewSeparatorSort);
    }
    // Turns the int ID into its resource name, so the message names the missing view by its layout
    // ID, not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
