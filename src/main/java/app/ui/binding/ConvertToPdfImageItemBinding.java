/*
 * Binds one convert-to-PDF image item. bind looks up a checked text view, the flSelection frame, a
 * ShapeableImageView and a number label under the root, and builds an instance holding them with
 * the root only when all four are found. Otherwise it throws with the resource name of the first
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ConvertToPdfImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An AppCompatCheckedTextView, so the checked state lives on this view through the Checkable
   * interface of CheckedTextView, not on a separate CheckBox.
   */
  @NonNull
  public final AppCompatCheckedTextView cbSelected;

  @NonNull
  public final FrameLayout flSelection;

  @NonNull
  public final ShapeableImageView imageViewMain;

  @NonNull
  public final AppCompatTextView tvNumber;

  private ConvertToPdfImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckedTextView cbSelected, @NonNull FrameLayout flSelection,
      @NonNull ShapeableImageView imageViewMain, @NonNull AppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.flSelection = flSelection;
    this.imageViewMain = imageViewMain;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvertToPdfImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a parent; callers
    // that need params from a container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvertToPdfImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item's root, never parent; parent only
    // shapes the root's layout params.
    View root = inflater.inflate(pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources.layout_item_convert_to_pdf_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvertToPdfImageItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checked in field order: if flSelection and tvNumber were both missing, the message would
      // name flSelection.
      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.cbSelected;
      AppCompatCheckedTextView cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.flSelection;
      FrameLayout flSelection = ViewBindings.findChildViewById(rootView, id);
      if (flSelection == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.imageViewMain;
      ShapeableImageView imageViewMain = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMain == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.tvNumber;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new ConvertToPdfImageItemBinding((ConstraintLayout) rootView, cbSelected, flSelection,
          imageViewMain, tvNumber);
    }
    // Builds the message from the last id tried, for example one ending in :id/imageViewMain when
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
