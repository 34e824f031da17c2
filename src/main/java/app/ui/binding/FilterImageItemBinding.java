/*
 * Binds the filter-image item layout: inflate creates the view tree, and bind finds an image child
 * and a checkable text child by id. It keeps them with the root in final fields, or throws with
 * the resource name of whichever id is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class FilterImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This uses the same ViewIds.imageViewMain constant as the feedback layout, but here the view
   * must be a ShapeableImageView. A view of another type under that id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imageViewMain;

  @NonNull
  public final AppCompatCheckedTextView tvName;

  private FilterImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageViewMain, @NonNull AppCompatCheckedTextView tvName) {
    this.rootView = rootView;
    this.imageViewMain = imageViewMain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(LayoutResources.layout_item_filter_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterImageItemBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first missing id is reported.
    int id;
    // A missing imageViewMain breaks out before tvName is searched, so when both are absent only
    // imageViewMain's name appears in the exception message.
    missingId: {
      id = ViewIds.imageViewMain;
      ShapeableImageView imageViewMain = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMain == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      AppCompatCheckedTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new FilterImageItemBinding((ConstraintLayout) rootView, imageViewMain, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
