/*
 * Binds the no-items layout, an image plus three text views under a ConstraintLayout root, into
 * one holder. inflate creates the tree and hands its root to bind, which resolves each child by id
 * and throws naming the first one it cannot find.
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

public final class LayoutNoFilesBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoItemFound;

  @NonNull
  public final AppCompatTextView tvNoItemFound;

  @NonNull
  public final AppCompatTextView tvNoItemFoundDesc;

  @NonNull
  public final AppCompatTextView tvSetProcess;

  private LayoutNoFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNoItemFound, @NonNull AppCompatTextView tvNoItemFound,
      @NonNull AppCompatTextView tvNoItemFoundDesc, @NonNull AppCompatTextView tvSetProcess) {
    this.rootView = rootView;
    this.ivNoItemFound = ivNoItemFound;
    this.tvNoItemFound = tvNoItemFound;
    this.tvNoItemFoundDesc = tvNoItemFoundDesc;
    this.tvSetProcess = tvSetProcess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while attaching is left to
    // addView below. The inflater would otherwise return the parent, so this way bind always sees
    // the layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResources.layout_no_item_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoFilesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run from iv_no_item_found to tvSetProcess. If, say, tv_no_item_found_desc is absent,
    // the first two succeed, id is left at that view, and tvSetProcess is never searched.
    missingId: {
      id = ViewIds.iv_no_item_found;
      AppCompatImageView ivNoItemFound = ViewBindings.findChildViewById(rootView, id);
      if (ivNoItemFound == null) {
        break missingId;
      }

      id = ViewIds.tv_no_item_found;
      AppCompatTextView tvNoItemFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItemFound == null) {
        break missingId;
      }

      id = ViewIds.tv_no_item_found_desc;
      AppCompatTextView tvNoItemFoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItemFoundDesc == null) {
        break missingId;
      }

      id = ViewIds.tvSetProcess;
      AppCompatTextView tvSetProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvSetProcess == null) {
        break missingId;
      }

      // The root is cast only once every child has been found; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new LayoutNoFilesBinding((ConstraintLayout) rootView, ivNoItemFound, tvNoItemFound,
          tvNoItemFoundDesc, tvSetProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
