/*
 * Binds the layout_reader_mode_controls_indicator layout, a FrameLayout root with one required
 * chevron image view. Both inflate overloads inflate the layout and pass its root to bind. bind
 * either resolves the chevron or throws, so an instance never holds a null reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class ReaderModeControlsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivReaderModeTabChevron;

  private ReaderModeControlsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivReaderModeTabChevron) {
    this.rootView = rootView;
    this.ivReaderModeTabChevron = ivReaderModeTabChevron;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderModeControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderModeControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root, not parent. Attaching happens on
    // the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_reader_mode_controls_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderModeControlsBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block; a missing chevron throws at once,
    // with its resource name in the message.
    int id = R.id.iv_reader_mode_tab_chevron;
    AppCompatImageView ivReaderModeTabChevron = ViewBindings.findChildViewById(rootView, id);
    if (ivReaderModeTabChevron == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a FrameLayout, or this cast throws ClassCastException.
    return new ReaderModeControlsBinding((FrameLayout) rootView, ivReaderModeTabChevron);
  }
}
