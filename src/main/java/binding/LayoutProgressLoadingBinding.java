/*
 * Finds the overlay's two children once and keeps them as final fields, so callers reach
 * progressParent and tvLoading without lookups. inflate builds the layout and passes it to bind;
 * bind alone also wraps a copy already inflated, as ReadOfficeBinding does with its included
 * loading layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.layout_progress_loading, a loading overlay with a message line.
 */
public final class LayoutProgressLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout progressParent;

  @NonNull
  public final AppCompatTextView tvLoading;

  private LayoutProgressLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout progressParent, @NonNull AppCompatTextView tvLoading) {
    this.rootView = rootView;
    this.progressParent = progressParent;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.layout_progress_loading, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressLoadingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    // Every break jumps past the return to the throw below; only a root with both children reaches
    // the return.
    missingId: {
      id = R.id.progressParent;
      RelativeLayout progressParent = ViewBindings.findChildViewById(rootView, id);
      if (progressParent == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      AppCompatTextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new LayoutProgressLoadingBinding((FrameLayout) rootView, progressParent, tvLoading);
    }
    // getResourceName gives the full package:id/name form, for example ending in id/tvLoading, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
