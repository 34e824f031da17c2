/*
 * Turns the layout_dialog_file_info layout into a holder of fourteen typed child views plus its
 * root. inflate builds the tree, optionally adds it to a parent, and delegates to bind; bind may
 * also be called directly on an already inflated root. bind resolves the children one by one in
 * declaration order: a drag handle, a close image and twelve text views. It calls the private
 * constructor only after all of them are found, and getRoot() returns the root cast to
 * ConstraintLayout. A missing child raises a NullPointerException carrying that child's resource
 * name, so no field of a built holder is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Fields are final and public and are set once by the constructor, so callers read the views
 * directly instead of searching the tree again.
 */
public final class FileInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatTextView tvEverything;

  @NonNull
  public final AppCompatTextView tvFileInfo;

  @NonNull
  public final AppCompatTextView tvLabelFileType;

  @NonNull
  public final AppCompatTextView tvLabelModified;

  @NonNull
  public final AppCompatTextView tvLabelPath;

  @NonNull
  public final AppCompatTextView tvLabelSize;

  @NonNull
  public final AppCompatTextView tvLabelTitle;

  @NonNull
  public final AppCompatTextView tvLastModified;

  @NonNull
  public final AppCompatTextView tvNumberOfPages;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FileInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull ImageView ivClose,
      @NonNull AppCompatTextView tvEverything, @NonNull AppCompatTextView tvFileInfo,
      @NonNull AppCompatTextView tvLabelFileType, @NonNull AppCompatTextView tvLabelModified,
      @NonNull AppCompatTextView tvLabelPath, @NonNull AppCompatTextView tvLabelSize,
      @NonNull AppCompatTextView tvLabelTitle, @NonNull AppCompatTextView tvLastModified,
      @NonNull AppCompatTextView tvNumberOfPages, @NonNull AppCompatTextView tvPath,
      @NonNull AppCompatTextView tvSize, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.ivClose = ivClose;
    this.tvEverything = tvEverything;
    this.tvFileInfo = tvFileInfo;
    this.tvLabelFileType = tvLabelFileType;
    this.tvLabelModified = tvLabelModified;
    this.tvLabelPath = tvLabelPath;
    this.tvLabelSize = tvLabelSize;
    this.tvLabelTitle = tvLabelTitle;
    this.tvLastModified = tvLastModified;
    this.tvNumberOfPages = tvNumberOfPages;
    this.tvPath = tvPath;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: with no parent, the root gets no LayoutParams from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout attributes produce matching LayoutParams, while false
    // defers attaching. addView below then attaches it, and throws a NullPointerException if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(LayoutResources.layout_dialog_file_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileInfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // No cast happens before the lookups here. A root that is not a ConstraintLayout only fails
      // with ClassCastException at the constructor call, after every child is found.
      id = ViewIds.drag_handle;
      // findChildViewById looks in the root's descendants, not the root itself. A root that is not
      // a ViewGroup yields null, and so drag_handle is reported as missing.
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tvEverything;
      AppCompatTextView tvEverything = ViewBindings.findChildViewById(rootView, id);
      if (tvEverything == null) {
        break missingId;
      }

      id = ViewIds.tvFileInfo;
      AppCompatTextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = ViewIds.tvLabelFileType;
      AppCompatTextView tvLabelFileType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFileType == null) {
        break missingId;
      }

      id = ViewIds.tvLabelModified;
      AppCompatTextView tvLabelModified = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelModified == null) {
        break missingId;
      }

      id = ViewIds.tvLabelPath;
      AppCompatTextView tvLabelPath = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPath == null) {
        break missingId;
      }

      id = ViewIds.tvLabelSize;
      AppCompatTextView tvLabelSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSize == null) {
        break missingId;
      }

      id = ViewIds.tvLabelTitle;
      AppCompatTextView tvLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTitle == null) {
        break missingId;
      }

      id = ViewIds.tvLastModified;
      AppCompatTextView tvLastModified = ViewBindings.findChildViewById(rootView, id);
      if (tvLastModified == null) {
        break missingId;
      }

      id = ViewIds.tvNumberOfPages;
      AppCompatTextView tvNumberOfPages = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfPages == null) {
        break missingId;
      }

      id = ViewIds.tvPath;
      AppCompatTextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = ViewIds.tvSize;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new FileInfoDialogBinding((ConstraintLayout) rootView, dragHandle, ivClose,
          tvEverything, tvFileInfo, tvLabelFileType, tvLabelModified, tvLabelPath, tvLabelSize,
          tvLabelTitle, tvLastModified, tvNumberOfPages, tvPath, tvSize, tvTitle);
    }
    // id holds the last id assigned, which is the one whose lookup failed. With tvSize absent, the
    // message ends with the tvSize resource name and tvTitle is never looked up. If the id has no
    // resource, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
