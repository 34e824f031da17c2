/*
 * Binds one color disc item: bind finds a frame and two image views under the root, records the
 * root itself as rootItem, and passes all of them to the private constructor. A lookup that
 * returns null stops the search and makes bind throw with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorDiscItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameColor;

  @NonNull
  public final ImageView ivBlack;

  @NonNull
  public final ImageView ivSelectedColor;

  /**
   * The same object that getRoot returns, offered a second time as a public field; both refer to
   * the item's root ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootItem;

  private ColorDiscItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameColor,
      @NonNull ImageView ivBlack, @NonNull ImageView ivSelectedColor,
      @NonNull ConstraintLayout rootItem) {
    this.rootView = rootView;
    this.frameColor = frameColor;
    this.ivBlack = ivBlack;
    this.ivSelectedColor = ivSelectedColor;
    this.rootItem = rootItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorDiscItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorDiscItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the item's own root rather than parent,
    // which the inflater uses only for layout params.
    View root = inflater.inflate(pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources.layout_item_color_disc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorDiscItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.frameColor;
      FrameLayout frameColor = ViewBindings.findChildViewById(rootView, id);
      if (frameColor == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.ivBlack;
      ImageView ivBlack = ViewBindings.findChildViewById(rootView, id);
      if (ivBlack == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.ivSelectedColor;
      ImageView ivSelectedColor = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedColor == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // children and never matches the root itself.
      ConstraintLayout rootItem = (ConstraintLayout) rootView;

      return new ColorDiscItemBinding((ConstraintLayout) rootView, frameColor, ivBlack,
          ivSelectedColor, rootItem);
    }
    // id holds the last id tried, so for a missing ivBlack the message ends with :id/ivBlack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
