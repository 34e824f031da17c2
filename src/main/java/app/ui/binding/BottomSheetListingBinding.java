/*
 * Wraps one inflated layout as a set of typed view references: the inflate methods build the view
 * tree from a layout resource and pass its root to bind, which looks up 28 child views by id in a
 * fixed order and hands them all to the private constructor. Lookups stop at the first id not
 * found, and bind then throws with that id's resource name instead of returning a partial object.
 * Each call to bind or inflate yields a new instance of final references over the given tree, and
 * getRoot gives back the root that was passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Implements ViewBinding so callers can use getRoot generically; instances come only from bind,
 * because the constructor is private.
 */
public final class BottomSheetListingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so the root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddToHome;

  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final ConstraintLayout clDuplicatePdf;

  @NonNull
  public final ConstraintLayout clSetPassword;

  @NonNull
  public final ConstraintLayout clSplitPdf;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final AppCompatTextView ellipseView;

  /**
   * A ConstraintLayout Group is a helper that references other views by id, so setting its
   * visibility changes those views together rather than drawing anything itself.
   */
  @NonNull
  public final Group groupTop;

  @NonNull
  public final AppCompatImageView ivAddToHome;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDuplicatePdf;

  @NonNull
  public final AppCompatImageView ivFileIcon;

  @NonNull
  public final AppCompatImageView ivSetPassword;

  @NonNull
  public final AppCompatImageView ivSplitPdf;

  @NonNull
  public final AppCompatTextView tvAddToHome;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDelete;

  /**
   * Typed as a checked text view, like tvFavourite, tvPrintPdf, tvRename and tvShare, so these
   * carry a checked state on top of their text.
   */
  @NonNull
  public final AppCompatCheckedTextView tvDetails;

  @NonNull
  public final AppCompatTextView tvDuplicatePdf;

  @NonNull
  public final AppCompatCheckedTextView tvFavourite;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatCheckedTextView tvPrintPdf;

  @NonNull
  public final AppCompatCheckedTextView tvRename;

  @NonNull
  public final AppCompatTextView tvSetPassword;

  @NonNull
  public final AppCompatCheckedTextView tvShare;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvSplitPdf;

  /**
   * Typed as a plain View, so only generic View calls are available on it without a cast.
   */
  @NonNull
  public final View viewSeparator1;

  /**
   * Only stores references; bind is the only caller and passes values it has already checked for
   * null, so no field is null once an instance exists.
   */
  private BottomSheetListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddToHome, @NonNull ConstraintLayout clDelete,
      @NonNull ConstraintLayout clDuplicatePdf, @NonNull ConstraintLayout clSetPassword,
      @NonNull ConstraintLayout clSplitPdf, @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull AppCompatTextView ellipseView, @NonNull Group groupTop,
      @NonNull AppCompatImageView ivAddToHome, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivDuplicatePdf, @NonNull AppCompatImageView ivFileIcon,
      @NonNull AppCompatImageView ivSetPassword, @NonNull AppCompatImageView ivSplitPdf,
      @NonNull AppCompatTextView tvAddToHome, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatCheckedTextView tvDetails,
      @NonNull AppCompatTextView tvDuplicatePdf, @NonNull AppCompatCheckedTextView tvFavourite,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatCheckedTextView tvPrintPdf,
      @NonNull AppCompatCheckedTextView tvRename, @NonNull AppCompatTextView tvSetPassword,
      @NonNull AppCompatCheckedTextView tvShare, @NonNull AppCompatTextView tvSize,
      @NonNull AppCompatTextView tvSplitPdf, @NonNull View viewSeparator1) {
    this.rootView = rootView;
    this.clAddToHome = clAddToHome;
    this.clDelete = clDelete;
    this.clDuplicatePdf = clDuplicatePdf;
    this.clSetPassword = clSetPassword;
    this.clSplitPdf = clSplitPdf;
    this.dragHandle = dragHandle;
    this.ellipseView = ellipseView;
    this.groupTop = groupTop;
    this.ivAddToHome = ivAddToHome;
    this.ivDelete = ivDelete;
    this.ivDuplicatePdf = ivDuplicatePdf;
    this.ivFileIcon = ivFileIcon;
    this.ivSetPassword = ivSetPassword;
    this.ivSplitPdf = ivSplitPdf;
    this.tvAddToHome = tvAddToHome;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvDetails = tvDetails;
    this.tvDuplicatePdf = tvDuplicatePdf;
    this.tvFavourite = tvFavourite;
    this.tvFileName = tvFileName;
    this.tvPrintPdf = tvPrintPdf;
    this.tvRename = tvRename;
    this.tvSetPassword = tvSetPassword;
    this.tvShare = tvShare;
    this.tvSize = tvSize;
    this.tvSplitPdf = tvSplitPdf;
    this.viewSeparator1 = viewSeparator1;
  }

  /**
   * Returns the same root view that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the view is created without parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static BottomSheetListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; attachToParent decides whether the new root is also added to
   * parent.
   */
  @NonNull
  public static BottomSheetListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while giving false lets the inflater build layout params from parent without
    // attaching, so attaching stays under this method's control and bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_listing, parent, false);
    // When true, parent must be non-null; the view is appended as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that already exists, for example one inflated elsewhere; rootView must be the
   * layout's ConstraintLayout root, and the lookups search beneath it.
   */
  @NonNull
  public static BottomSheetListingBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error below.
    int id;
    // The labelled block is the single exit for every failed lookup: each break skips the return
    // and falls through to the throw, so the method either returns a complete binding or throws.
    missingId: {
      id = R.id.cl_add_to_home;
      // Lookups run in declaration order and stop at the first null, so only the first missing id
      // is reported; if both cl_add_to_home and cl_delete were absent, the message names only
      // cl_add_to_home.
      ConstraintLayout clAddToHome = ViewBindings.findChildViewById(rootView, id);
      if (clAddToHome == null) {
        break missingId;
      }

      id = R.id.cl_delete;
      ConstraintLayout clDelete = ViewBindings.findChildViewById(rootView, id);
      if (clDelete == null) {
        break missingId;
      }

      id = R.id.cl_duplicate_pdf;
      ConstraintLayout clDuplicatePdf = ViewBindings.findChildViewById(rootView, id);
      if (clDuplicatePdf == null) {
        break missingId;
      }

      id = R.id.cl_set_password;
      ConstraintLayout clSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (clSetPassword == null) {
        break missingId;
      }

      id = R.id.cl_split_pdf;
      ConstraintLayout clSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (clSplitPdf == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.ellipseView;
      AppCompatTextView ellipseView = ViewBindings.findChildViewById(rootView, id);
      if (ellipseView == null) {
        break missingId;
      }

      id = R.id.group_top;
      // The Group is looked up like any other child, so the helper must be present in the tree
      // even though it draws nothing.
      Group groupTop = ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.ivAddToHome;
      AppCompatImageView ivAddToHome = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToHome == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDuplicatePdf;
      AppCompatImageView ivDuplicatePdf = ViewBindings.findChildViewById(rootView, id);
      if (ivDuplicatePdf == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.ivSetPassword;
      AppCompatImageView ivSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSetPassword == null) {
        break missingId;
      }

      id = R.id.ivSplitPdf;
      AppCompatImageView ivSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (ivSplitPdf == null) {
        break missingId;
      }

      id = R.id.tvAddToHome;
      AppCompatTextView tvAddToHome = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToHome == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      AppCompatCheckedTextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvDuplicatePdf;
      AppCompatTextView tvDuplicatePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicatePdf == null) {
        break missingId;
      }

      id = R.id.tvFavourite;
      AppCompatCheckedTextView tvFavourite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavourite == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvPrintPdf;
      AppCompatCheckedTextView tvPrintPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintPdf == null) {
        break missingId;
      }

      id = R.id.tvRename;
      AppCompatCheckedTextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvSetPassword;
      AppCompatTextView tvSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPassword == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatCheckedTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_size;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvSplitPdf;
      AppCompatTextView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitPdf == null) {
        break missingId;
      }

      id = R.id.view_separator1;
      View viewSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator1 == null) {
        break missingId;
      }

      // Reached only when all 28 lookups have succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new BottomSheetListingBinding((ConstraintLayout) rootView, clAddToHome, clDelete,
          clDuplicatePdf, clSetPassword, clSplitPdf, dragHandle, ellipseView, groupTop, ivAddToHome,
          ivDelete, ivDuplicatePdf, ivFileIcon, ivSetPassword, ivSplitPdf, tvAddToHome, tvDate,
          tvDelete, tvDetails, tvDuplicatePdf, tvFavourite, tvFileName, tvPrintPdf, tvRename,
          tvSetPassword, tvShare, tvSize, tvSplitPdf, viewSeparator1);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into a
    // package:type/entry string, so a missing tv_date gives a name ending in id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the fixed prefix, so the failure names the view at bind
    // time rather than surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
