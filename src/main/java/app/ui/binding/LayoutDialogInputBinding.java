/*
 * Gives typed access to the views of the input dialog layout, whose root is a RelativeLayout.
 * Callers create it through inflate, or through bind when the view tree already exists. bind
 * resolves seven required children in a fixed order and builds the instance only when all of them
 * are found. After that, the fields are fixed references to views inside getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class LayoutDialogInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  @NonNull
  public final AppCompatTextView tvEverything;

  private LayoutDialogInputBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnOk,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull AppCompatEditText etInput,
      @NonNull AppCompatImageView ivAction, @NonNull AppCompatTextView tvDialogTitle,
      @NonNull AppCompatTextView tvEverything) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dragHandle = dragHandle;
    this.etInput = etInput;
    this.ivAction = ivAction;
    this.tvDialogTitle = tvDialogTitle;
    this.tvEverything = tvEverything;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the root with no parent, so it gets no container layout
    // params. The caller must add it somewhere before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned root equal to
    // the layout's own root. bind relies on that for its cast.
    View root = inflater.inflate(LayoutResources.layout_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup first stores its id in id. The shared error path after the labeled block
      // therefore always reports the lookup that just failed.
      id = ViewIds.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btnOk;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ViewIds.drag_handle;
      // drag_handle must be a BottomSheetDragHandleView in this layout. findChildViewById returns
      // it through an unchecked generic cast, so a different view type would fail once it is
      // assigned here.
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = ViewIds.etInput;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = ViewIds.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = ViewIds.tvDialogTitle;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = ViewIds.tvEverything;
      AppCompatTextView tvEverything = ViewBindings.findChildViewById(rootView, id);
      if (tvEverything == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null. The cast requires a RelativeLayout
      // root.
      return new LayoutDialogInputBinding((RelativeLayout) rootView, btnCancel, btnOk, dragHandle,
          etInput, ivAction, tvDialogTitle, tvEverything);
    }
    // Runs only when a break left the block. getResourceName gives a readable name for the id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
