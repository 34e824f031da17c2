/*
 * Binds the shared toolbar layout, whose root is itself a Toolbar, to typed fields for its action
 * icons, title, done label and dropdown container. inflate builds the tree and passes the root to
 * bind. bind looks up each child by id in field order and builds the binding only if every one is
 * present. The first id that cannot be found ends binding with a NullPointerException carrying
 * that id's resource name. Other bindings, such as ActivitySplitPdfToImagesBinding, call bind on
 * an included toolbar view, so the same rules apply there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class LayoutToolbarBinding implements ViewBinding {
  /**
   * Same object as the public toolbar field; both are set from the view passed to bind.
   */
  @NonNull
  private final Toolbar rootView;

  /**
   * Typed as ConstraintLayout, so the view with the dropdown_menu id must be one, or the typed
   * lookup fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout dropdownMenu;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCrop;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivMirror;

  @NonNull
  public final AppCompatImageView ivSort;

  /**
   * Not looked up by id. bind casts the root view to Toolbar and stores it here, so toolbar ==
   * getRoot() always holds.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull ConstraintLayout dropdownMenu,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivCrop, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivMirror, @NonNull AppCompatImageView ivSort,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvDone,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dropdownMenu = dropdownMenu;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.ivDelete = ivDelete;
    this.ivMirror = ivMirror;
    this.ivSort = ivSort;
    this.toolbar = toolbar;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the toolbar root is returned detached and with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; it is added below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutResources.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    // Each lookup sets id before searching, so after a break id still names the view that was not
    // found. Views checked later are never searched.
    missingId: {
      id = ViewIds.dropdown_menu;
      ConstraintLayout dropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenu == null) {
        break missingId;
      }

      id = ViewIds.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivCrop;
      AppCompatImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = ViewIds.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.ivMirror;
      AppCompatImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      id = ViewIds.ivSort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      // The root needs no lookup, so this step cannot break out; it only fails with
      // ClassCastException if the root is not a Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      id = ViewIds.tvDone;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as toolbar, so both fields share one
      // reference.
      return new LayoutToolbarBinding((Toolbar) rootView, dropdownMenu, ivArrow, ivBack, ivCrop,
          ivDelete, ivMirror, ivSort, toolbar, tvDone, tvTitle);
    }
    // Maps the failing id to its full package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
