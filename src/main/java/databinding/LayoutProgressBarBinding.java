/*
 * Holds typed references to the views of the loading overlay, so callers need no view lookups of
 * their own. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * the progress bar and its parent by id and builds the binding through the private constructor.
 * Callers that already hold an inflated view go straight to bind. Every field is final and set
 * once, so the binding reflects the view tree as it stood at bind time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.layout_progress_bar, a loading overlay: a parent that is shown or hidden and the
 * spinning progress bar inside it.
 */
public final class LayoutProgressBarBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as a FrameLayout rather than
   * a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressParent;

  private LayoutProgressBarBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressParent) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressParent = progressParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.layout_progress_bar, parent, false);
    // Precondition: attachToParent set to true requires a non-null parent, or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressParent;
      RelativeLayout progressParent = ViewBindings.findChildViewById(rootView, id);
      if (progressParent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; binding any other view type
      // throws ClassCastException.
      return new LayoutProgressBarBinding((FrameLayout) rootView, progressBar, progressParent);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // ...:id/progressParent, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
