/*
 * Holds typed references to the views of the password dialog layout. inflate builds the tree from
 * the layout resource, and bind checks that all nine required children exist. bind visits the ids
 * in a fixed order and throws as soon as one is missing, so a returned binding is always complete.
 * The root is kept private and exposed through getRoot as a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class LayoutDialogPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final AppCompatEditText etTypePassword;

  /**
   * A ConstraintLayout Group is a helper that sets the visibility of the views it references. It
   * does not contain them, so hiding it affects those views, not a subtree.
   */
  @NonNull
  public final Group groupPassword;

  @NonNull
  public final AppCompatImageView ivShowPassword;

  /**
   * linearLayout2 is a required lookup like the others. If its id is renamed or removed from the
   * layout, bind fails even when callers never use this field.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPasswordTitle;

  @NonNull
  public final AppCompatTextView tvSet;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutDialogPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull AppCompatEditText etTypePassword,
      @NonNull Group groupPassword, @NonNull AppCompatImageView ivShowPassword,
      @NonNull LinearLayout linearLayout2, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvPasswordTitle, @NonNull AppCompatTextView tvSet,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.etTypePassword = etTypePassword;
    this.groupPassword = groupPassword;
    this.ivShowPassword = ivShowPassword;
    this.linearLayout2 = linearLayout2;
    this.tvCancel = tvCancel;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvSet = tvSet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflate gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, it must be
    // non-null so the root can be added on the next line.
    View root = inflater.inflate(LayoutResources.layout_dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup searches below rootView and stores its id in id before it checks for null. The
      // error path after the block therefore names the first id, in this order, that could not be
      // found.
      id = ViewIds.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = ViewIds.etTypePassword;
      AppCompatEditText etTypePassword = ViewBindings.findChildViewById(rootView, id);
      if (etTypePassword == null) {
        break missingId;
      }

      id = ViewIds.groupPassword;
      // The Group is found like any other view, so it needs an id in the layout.
      Group groupPassword = ViewBindings.findChildViewById(rootView, id);
      if (groupPassword == null) {
        break missingId;
      }

      id = ViewIds.ivShowPassword;
      AppCompatImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = ViewIds.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvPasswordTitle;
      AppCompatTextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = ViewIds.tvSet;
      AppCompatTextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException. The arguments follow the constructor's order, and two of them share
      // the AppCompatTextView type. Reordering them here would silently swap fields such as tvSet
      // and tvTitle.
      return new LayoutDialogPasswordBinding((ConstraintLayout) rootView, dragHandle, etTypePassword,
          groupPassword, ivShowPassword, linearLayout2, tvCancel, tvPasswordTitle, tvSet, tvTitle);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
