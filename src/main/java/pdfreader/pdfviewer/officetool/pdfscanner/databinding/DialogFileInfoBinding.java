/*
 * Gives the file details dialog typed access to its six text views. inflate builds
 * R.layout.dialog_file_info, and bind looks up each view by id under the root. It then wraps them
 * with the root cast to ConstraintLayout. Any lookup that returns null stops the rest and raises a
 * NullPointerException naming that id, so a returned binding has every field set.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.dialog_file_info, the file details dialog: name, path, last change, size and type,
 * and the OK button.
 */
public final class DialogFileInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvLastModified;

  @NonNull
  public final AppCompatTextView tvNumberOfPages;

  @NonNull
  public final AppCompatTextView tvOK;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so only bind creates it, and always with six found views.
   */
  private DialogFileInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvLastModified, @NonNull AppCompatTextView tvNumberOfPages,
      @NonNull AppCompatTextView tvOK, @NonNull AppCompatTextView tvPath,
      @NonNull AppCompatTextView tvSize, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvLastModified = tvLastModified;
    this.tvNumberOfPages = tvNumberOfPages;
    this.tvOK = tvOK;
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
  public static DialogFileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.dialog_file_info, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      // Lookups run in alphabetical id order; if both tvOK and tvTitle are absent, the block stops
      // at tvOK and the message names only tvOK.
      id = R.id.tvLastModified;
      AppCompatTextView tvLastModified = ViewBindings.findChildViewById(rootView, id);
      if (tvLastModified == null) {
        break missingId;
      }

      id = R.id.tvNumberOfPages;
      AppCompatTextView tvNumberOfPages = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfPages == null) {
        break missingId;
      }

      id = R.id.tvOK;
      // The result is cast to AppCompatTextView at the assignment, so an element of another view
      // type throws ClassCastException here instead of being reported as missing.
      AppCompatTextView tvOK = ViewBindings.findChildViewById(rootView, id);
      if (tvOK == null) {
        break missingId;
      }

      id = R.id.tvPath;
      AppCompatTextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tvSize;
      AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments go in the constructor's parameter order; all six are AppCompatTextView, so a
      // swap would still compile and bind the wrong view.
      return new DialogFileInfoBinding((ConstraintLayout) rootView, tvLastModified, tvNumberOfPages,
          tvOK, tvPath, tvSize, tvTitle);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
