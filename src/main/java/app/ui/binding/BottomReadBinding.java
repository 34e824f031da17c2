/*
 * Gives typed access to the views of the bottom read layout, a CardView holding six labels. Both
 * inflate overloads inflate that layout and hand its root to bind, which can also take a root
 * inflated elsewhere. bind looks up each label by id in a fixed order. It either returns an
 * instance with every field set or throws naming the first id it could not find. Fields are final
 * and are assigned once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class BottomReadBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatCheckedTextView labelExit;

  @NonNull
  public final AppCompatCheckedTextView labelHide;

  @NonNull
  public final AppCompatCheckedTextView labelNext;

  @NonNull
  public final AppCompatCheckedTextView labelPrevious;

  @NonNull
  public final AppCompatCheckedTextView labelZoomIn;

  @NonNull
  public final AppCompatTextView labelZoomOut;

  /**
   * This is the same object as rootView, because bind casts the one root and passes it for both.
   */
  @NonNull
  public final CardView mainContainer;

  private BottomReadBinding(@NonNull CardView rootView,
      @NonNull AppCompatCheckedTextView labelExit, @NonNull AppCompatCheckedTextView labelHide,
      @NonNull AppCompatCheckedTextView labelNext,
      @NonNull AppCompatCheckedTextView labelPrevious, @NonNull AppCompatCheckedTextView labelZoomIn,
      @NonNull AppCompatTextView labelZoomOut, @NonNull CardView mainContainer) {
    this.rootView = rootView;
    this.labelExit = labelExit;
    this.labelHide = labelHide;
    this.labelNext = labelNext;
    this.labelPrevious = labelPrevious;
    this.labelZoomIn = labelZoomIn;
    this.labelZoomOut = labelZoomOut;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching would make inflate return the parent rather
    // than the layout root that bind needs. A given parent still supplies layout params. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_bottom_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomReadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks to the throw below with id still set to that lookup. If label_exit
    // and label_hide are found but label_next is not, id equals R.id.label_next there, and the
    // later labels are never checked.
    missingId: {
      id = R.id.label_exit;
      AppCompatCheckedTextView labelExit = ViewBindings.findChildViewById(rootView, id);
      if (labelExit == null) {
        break missingId;
      }

      id = R.id.label_hide;
      AppCompatCheckedTextView labelHide = ViewBindings.findChildViewById(rootView, id);
      if (labelHide == null) {
        break missingId;
      }

      id = R.id.label_next;
      AppCompatCheckedTextView labelNext = ViewBindings.findChildViewById(rootView, id);
      if (labelNext == null) {
        break missingId;
      }

      id = R.id.label_previous;
      AppCompatCheckedTextView labelPrevious = ViewBindings.findChildViewById(rootView, id);
      if (labelPrevious == null) {
        break missingId;
      }

      id = R.id.label_zoom_in;
      AppCompatCheckedTextView labelZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (labelZoomIn == null) {
        break missingId;
      }

      id = R.id.label_zoom_out;
      AppCompatTextView labelZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (labelZoomOut == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a CardView throws
      // ClassCastException.
      CardView mainContainer = (CardView) rootView;

      return new BottomReadBinding((CardView) rootView, labelExit, labelHide, labelNext, labelPrevious,
          labelZoomIn, labelZoomOut, mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
