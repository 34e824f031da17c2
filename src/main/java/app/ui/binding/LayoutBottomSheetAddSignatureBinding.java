/*
 * Binds the add-signature bottom sheet layout, whose root is a ConstraintLayout with eleven
 * required children and no included layouts. inflate builds
 * LayoutResources.layout_bottom_sheet_add_signature and passes the root to bind. bind looks up
 * each child by its ViewIds constant in a fixed order and constructs the binding.
 * ActivityImageTextBinding.bind also calls bind on its included sheet view, so a missing child
 * here makes that outer bind fail too.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * All fields are final, set by the private constructor once every lookup in bind has succeeded.
 */
public final class LayoutBottomSheetAddSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  /**
   * A ConstraintLayout helper that draws nothing itself; changing its visibility affects the views
   * it references.
   */
  @NonNull
  public final Group groupSignAdded;

  @NonNull
  public final AppCompatImageView ivDeleteButton;

  @NonNull
  public final RecyclerView rvSignatures;

  /**
   * A nested ConstraintLayout found by id, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout signatureListLayout;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvDeleteAll;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvNoSignatureAdded;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewSeparator;

  private LayoutBottomSheetAddSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull Group groupSignAdded,
      @NonNull AppCompatImageView ivDeleteButton, @NonNull RecyclerView rvSignatures,
      @NonNull ConstraintLayout signatureListLayout, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvDeleteAll, @NonNull AppCompatTextView tvLabel,
      @NonNull AppCompatTextView tvNoSignatureAdded, @NonNull View viewBottom,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.groupSignAdded = groupSignAdded;
    this.ivDeleteButton = ivDeleteButton;
    this.rvSignatures = rvSignatures;
    this.signatureListLayout = signatureListLayout;
    this.tvAdd = tvAdd;
    this.tvDeleteAll = tvDeleteAll;
    this.tvLabel = tvLabel;
    this.tvNoSignatureAdded = tvNoSignatureAdded;
    this.viewBottom = viewBottom;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetAddSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetAddSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the sheet root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_add_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetAddSignatureBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup it names the missing view.
    int id;
    missingId: {
      // Some ids use snake_case constants such as drag_handle while fields are camelCase; the
      // ViewIds constant decides which view is found, not the field name.
      id = ViewIds.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = ViewIds.groupSignAdded;
      // Typed as Group, so the view with this id must be a Group or the implicit cast from the
      // generic lookup throws ClassCastException.
      Group groupSignAdded = ViewBindings.findChildViewById(rootView, id);
      if (groupSignAdded == null) {
        break missingId;
      }

      id = ViewIds.iv_delete_button;
      AppCompatImageView ivDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteButton == null) {
        break missingId;
      }

      id = ViewIds.rv_signatures;
      RecyclerView rvSignatures = ViewBindings.findChildViewById(rootView, id);
      if (rvSignatures == null) {
        break missingId;
      }

      id = ViewIds.signatureListLayout;
      ConstraintLayout signatureListLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureListLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_add;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = ViewIds.tv_delete_all;
      AppCompatTextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = ViewIds.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = ViewIds.tvNoSignatureAdded;
      AppCompatTextView tvNoSignatureAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSignatureAdded == null) {
        break missingId;
      }

      id = ViewIds.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = ViewIds.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Only after all eleven lookups succeed is the root cast; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new LayoutBottomSheetAddSignatureBinding((ConstraintLayout) rootView, dragHandle,
          groupSignAdded, ivDeleteButton, rvSignatures, signatureListLayout, tvAdd, tvDeleteAll,
          tvLabel, tvNoSignatureAdded, viewBottom, viewSeparator);
    }
    // Example: if view_separator is absent, id equals ViewIds.view_separator and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
