/*
 * Holds typed references to one image view and two text views inside a layout whose root is a
 * ConstraintLayout, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, and bind can also be given a root inflated elsewhere. bind looks the children up in a
 * fixed order and throws on the first one not found; otherwise it builds an instance whose fields
 * never change afterwards.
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

public final class ChatFileNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvSelectedFile;

  private ChatFileNameBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvSelectedFile) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvFileName = tvFileName;
    this.tvSelectedFile = tvSelectedFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFileNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater only uses parent to build layout params; attaching
    // is done by hand below, which means attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutResources.layout_chat_file_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFileNameBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, on a break, it still holds the ID that failed; for
    // example, if icon is found but tvFileName is not, the message names tvFileName and
    // tvSelectedFile is never searched.
    int id;
    missingId: {
      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = ViewIds.tvSelectedFile;
      AppCompatTextView tvSelectedFile = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedFile == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all three lookups have passed.
      return new ChatFileNameBinding((ConstraintLayout) rootView, icon, tvFileName, tvSelectedFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
