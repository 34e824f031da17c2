/*
 * Gives typed, non-null references to thirteen views inside the
 * layout_bottom_sheet_multiple_bookmark layout, whose root is a ConstraintLayout. Both inflate
 * overloads build the view tree and pass its root to bind. bind is the only caller of the private
 * constructor, so every instance has all thirteen references resolved. bind looks up each id in a
 * fixed order and throws on the first one it cannot find, so a caller gets either a complete
 * binding or an exception naming the missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class BookmarkSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies the ViewBinding contract with the
   * narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addBookmarks;

  @NonNull
  public final FastScrollRecyclerView bookmarkRecylerview;

  @NonNull
  public final AppCompatTextView btnAdd;

  @NonNull
  public final AppCompatTextView btnAdded;

  @NonNull
  public final AppCompatImageView delButton;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final AppCompatImageView imgMultiple;

  @NonNull
  public final AppCompatTextView labelDeleteAll;

  @NonNull
  public final AppCompatTextView labelDescription;

  @NonNull
  public final AppCompatTextView labelNo;

  @NonNull
  public final AppCompatTextView tvFileName;

  /**
   * Typed as plain View, so any view class placed under this id is accepted by bind.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewSeparator;

  /**
   * Reached only from bind after every lookup has returned non-null, so it stores its arguments
   * without checking them again.
   */
  private BookmarkSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addBookmarks, @NonNull FastScrollRecyclerView bookmarkRecylerview,
      @NonNull AppCompatTextView btnAdd, @NonNull AppCompatTextView btnAdded,
      @NonNull AppCompatImageView delButton, @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull AppCompatImageView imgMultiple, @NonNull AppCompatTextView labelDeleteAll,
      @NonNull AppCompatTextView labelDescription, @NonNull AppCompatTextView labelNo,
      @NonNull AppCompatTextView tvFileName, @NonNull View viewBottom,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.addBookmarks = addBookmarks;
    this.bookmarkRecylerview = bookmarkRecylerview;
    this.btnAdd = btnAdd;
    this.btnAdded = btnAdded;
    this.delButton = delButton;
    this.dragHandle = dragHandle;
    this.imgMultiple = imgMultiple;
    this.labelDeleteAll = labelDeleteAll;
    this.labelDescription = labelDescription;
    this.labelNo = labelNo;
    this.tvFileName = tvFileName;
    this.viewBottom = viewBottom;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML are not resolved against a
   * container; use the three-argument form when they matter.
   */
  @NonNull
  public static BookmarkSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because the inflater would otherwise return parent instead of the
    // new root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_multiple_bookmark, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkSheetBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id for the error below.
    int id;
    // Lookup order only decides which id is reported: if both btn_add and del_button are absent,
    // the block exits at btn_add, so only that id appears in the message.
    missingId: {
      id = R.id.add_bookmarks;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // type on assignment. A view of another class under this id therefore fails with
      // ClassCastException instead of being reported as missing.
      AppCompatTextView addBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (addBookmarks == null) {
        break missingId;
      }

      id = R.id.bookmark_recylerview;
      FastScrollRecyclerView bookmarkRecylerview = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkRecylerview == null) {
        break missingId;
      }

      id = R.id.btn_add;
      AppCompatTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_added;
      AppCompatTextView btnAdded = ViewBindings.findChildViewById(rootView, id);
      if (btnAdded == null) {
        break missingId;
      }

      id = R.id.del_button;
      AppCompatImageView delButton = ViewBindings.findChildViewById(rootView, id);
      if (delButton == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.img_multiple;
      AppCompatImageView imgMultiple = ViewBindings.findChildViewById(rootView, id);
      if (imgMultiple == null) {
        break missingId;
      }

      id = R.id.label_deleteAll;
      AppCompatTextView labelDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (labelDeleteAll == null) {
        break missingId;
      }

      id = R.id.label_description;
      AppCompatTextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.label_no;
      AppCompatTextView labelNo = ViewBindings.findChildViewById(rootView, id);
      if (labelNo == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; any other class throws
      // ClassCastException here, after all the lookups have succeeded.
      return new BookmarkSheetBinding((ConstraintLayout) rootView, addBookmarks,
          bookmarkRecylerview, btnAdd, btnAdded, delButton, dragHandle, imgMultiple, labelDeleteAll,
          labelDescription, labelNo, tvFileName, viewBottom, viewSeparator);
    }
    // Converts the numeric id that ended the block into its package:type/entry resource name, so
    // the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
