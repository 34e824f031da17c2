/*
 * Gives typed access to the expanded-gallery layout: a PhotoView, a text view for the image number
 * and a checked text view for selection, under a ConstraintLayout root. Inflating routes into
 * bind, which resolves the three ids in order and throws at the first that finds nothing, so every
 * returned binding holds all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ExpandedGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView ivSelectedImage;

  @NonNull
  public final AppCompatTextView tvImageNumber;

  @NonNull
  public final AppCompatCheckedTextView tvSelect;

  /**
   * Only bind calls this, and only with non-null views, so callers can use the fields without null
   * checks.
   */
  private ExpandedGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView ivSelectedImage, @NonNull AppCompatTextView tvImageNumber,
      @NonNull AppCompatCheckedTextView tvSelect) {
    this.rootView = rootView;
    this.ivSelectedImage = ivSelectedImage;
    this.tvImageNumber = tvImageNumber;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandedGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it shapes the root's layout params without
    // adding it; the addView below does that, and requires parent to be non-null.
    View root = inflater.inflate(LayoutResources.layout_expanded_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.ivSelectedImage;
      PhotoView ivSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedImage == null) {
        break missingId;
      }

      id = ViewIds.tvImageNumber;
      AppCompatTextView tvImageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvImageNumber == null) {
        break missingId;
      }

      id = ViewIds.tvSelect;
      AppCompatCheckedTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root, otherwise ClassCastException.
      return new ExpandedGalleryBinding((ConstraintLayout) rootView, ivSelectedImage, tvImageNumber,
          tvSelect);
    }
    // id holds the identifier of the lookup that failed, because each assignment happens just
    // before its own lookup and the break leaves it untouched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
