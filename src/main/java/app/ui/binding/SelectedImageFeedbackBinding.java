/*
 * Gives typed access to the two child views of the selected image feedback item layout: a shaped
 * image and a remove icon under a ConstraintLayout root. The inflate overloads inflate that layout
 * and pass the root to bind. bind finds both children by id and throws naming the first one that
 * is absent.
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

public final class SelectedImageFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageViewMain;

  @NonNull
  public final AppCompatImageView ivRemove;

  private SelectedImageFeedbackBinding(@NonNull ConstraintLayout rootView,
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
  public static SelectedImageFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedImageFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the item root rather than the parent. A true
    // attachToParent then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_selected_image_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedImageFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure message can name the missing view.
    int id;
    // id is set before each lookup, so a break lands at the throw with the missing id. If
    // imageViewMain is absent, ivRemove is never searched.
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

      // The root is cast directly, so it must be a ConstraintLayout.
      return new SelectedImageFeedbackBinding((ConstraintLayout) rootView, imageViewMain, ivRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
