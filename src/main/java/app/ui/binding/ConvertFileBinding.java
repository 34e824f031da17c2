/*
 * Binds the convert-file screen, whose single typed member is its included progress layout.
 * inflate builds the tree, and bind finds the include, wraps it in ProgressListBinding and stores
 * it with the root. If the include is absent, bind throws naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConvertFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, so views inside the included progress layout are reached through this
   * object's fields rather than on this class.
   */
  @NonNull
  public final ProgressListBinding includedProgressLayout;

  private ConvertFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressListBinding includedProgressLayout) {
    this.rootView = rootView;
    this.includedProgressLayout = includedProgressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvertFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvertFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources.activity_convert_file, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvertFileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so ProgressListBinding.bind never receives a null view.
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      // Casting a root that is not a ConstraintLayout throws ClassCastException here.
      return new ConvertFileBinding((ConstraintLayout) rootView, binding_includedProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
