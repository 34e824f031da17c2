/*
 * Binds the selected image item layout, a ConstraintLayout root with a shaped main image and a
 * remove icon, to typed fields. Either inflate overload inflates the layout and calls bind on the
 * result, and bind can also take a root inflated elsewhere. Both children must exist, or bind
 * throws with the resource name of the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class SelectedImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageViewMain;

  @NonNull
  public final AppCompatImageView ivRemove;

  private SelectedImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageViewMain, @NonNull AppCompatImageView ivRemove) {
    this.rootView = rootView;
    this.imageViewMain = imageViewMain;
    this.ivRemove = ivRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the parent set layout params while inflate still
    // returns the item root that bind expects.
    View root = inflater.inflate(R.layout.layout_item_selected_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedImageItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure message can name the missing view.
    int id;
    // Breaking out keeps id at the failed lookup. With imageViewMain found but ivRemove missing,
    // the message names ivRemove.
    missingId: {
      id = R.id.imageViewMain;
      ShapeableImageView imageViewMain = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMain == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      return new SelectedImageItemBinding((ConstraintLayout) rootView, imageViewMain, ivRemove);
    }
    // Resolves the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
