/*
 * Gives typed access to the file-manager layout: an image view and two text views under a
 * ConstraintLayout root. Both inflate methods end in bind, which looks up the three ids in order
 * and either returns a complete binding or throws naming the first absent view.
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

public final class FileManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFileManager;

  @NonNull
  public final AppCompatTextView tvFileManager;

  @NonNull
  public final AppCompatTextView tvFileManagerOpen;

  /**
   * Reachable only from bind, which passes it nothing but found, non-null views.
   */
  private FileManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFileManager, @NonNull AppCompatTextView tvFileManager,
      @NonNull AppCompatTextView tvFileManagerOpen) {
    this.rootView = rootView;
    this.ivFileManager = ivFileManager;
    this.tvFileManager = tvFileManager;
    this.tvFileManagerOpen = tvFileManagerOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for inflating without a parent; the root is not attached and gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly rather
    // than through the inflater.
    View root = inflater.inflate(LayoutResources.layout_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileManagerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.ivFileManager;
      AppCompatImageView ivFileManager = ViewBindings.findChildViewById(rootView, id);
      if (ivFileManager == null) {
        break missingId;
      }

      id = ViewIds.tvFileManager;
      AppCompatTextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = ViewIds.tvFileManagerOpen;
      AppCompatTextView tvFileManagerOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManagerOpen == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise
      // ClassCastException.
      return new FileManagerBinding((ConstraintLayout) rootView, ivFileManager, tvFileManager,
          tvFileManagerOpen);
    }
    // The throw is reached only by a break, with id set to the failed lookup, e.g.
    // tvFileManagerOpen when the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
