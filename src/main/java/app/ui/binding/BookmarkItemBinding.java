/*
 * Gives typed access to the five required children of the bookmark-item layout under a
 * ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each child by id, throws on the first absent one, and only then calls the private
 * constructor.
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

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class BookmarkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView rename;

  @NonNull
  public final AppCompatTextView tvFilename;

  @NonNull
  public final AppCompatTextView tvPageNum;

  /**
   * Private, so bind is the only caller, and it calls this only after all five lookups returned
   * non-null views; an instance never holds a null field.
   */
  private BookmarkItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView delete,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView rename,
      @NonNull AppCompatTextView tvFilename, @NonNull AppCompatTextView tvPageNum) {
    this.rootView = rootView;
    this.delete = delete;
    this.ivIcon = ivIcon;
    this.rename = rename;
    this.tvFilename = tvFilename;
    this.tvPageNum = tvPageNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so the parent only shapes the root's layout
    // params and attaching happens in the next step.
    View root = inflater.inflate(LayoutResources.item_multiple_bookmark, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.rename;
      AppCompatImageView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = ViewIds.tvFilename;
      AppCompatTextView tvFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvFilename == null) {
        break missingId;
      }

      id = ViewIds.tvPageNum;
      AppCompatTextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNum == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; another root type makes bind
      // throw ClassCastException.
      return new BookmarkItemBinding((ConstraintLayout) rootView, delete, ivIcon, rename,
          tvFilename, tvPageNum);
    }
    // Reached only through a break, so id still holds the identifier whose lookup returned null;
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
