/*
 * Gives typed access to the theme-selection layout: a Material bottom-sheet drag handle, a
 * ListView and four text views under a ConstraintLayout root. Inflating passes the tree to bind,
 * which checks all six ids in order and throws, naming the id, at the first one missing; a
 * returned binding therefore always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ThemeSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final ListView listview;

  @NonNull
  public final AppCompatTextView select;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvEverything;

  /**
   * Only bind builds instances, and only after all six lookups returned views.
   */
  private ThemeSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull ListView listview, @NonNull AppCompatTextView select,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvEverything) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dragHandle = dragHandle;
    this.listview = listview;
    this.select = select;
    this.title = title;
    this.tvEverything = tvEverything;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only informs the root's layout params, and
    // addView below requires it non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResources.layout_dialog_theme_selction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The drag-handle id uses an underscore name while the field is dragHandle.
      id = ViewIds.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = ViewIds.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = ViewIds.select;
      AppCompatTextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = ViewIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.tvEverything;
      AppCompatTextView tvEverything = ViewBindings.findChildViewById(rootView, id);
      if (tvEverything == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other type throws
      // ClassCastException.
      return new ThemeSelectionBinding((ConstraintLayout) rootView, cancel, dragHandle, listview,
          select, title, tvEverything);
    }
    // Reached only through a break, so id names the failed lookup; for instance, with cancel and
    // drag_handle found but no listview, the message gives the listview resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
