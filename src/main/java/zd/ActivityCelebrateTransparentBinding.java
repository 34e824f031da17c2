/*
 * View binding for a layout with a single required child. inflate creates the layout and passes
 * its root to bind, which looks that child up. When the child is absent, bind fails with the
 * missing id's resource name. The root must be a ConstraintLayout, because bind casts it.
 */
package zd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.dionsegijn.konfetti.xml.KonfettiView;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.activity_celebrate_transparent, a transparent screen that only holds the confetti
 * view. The root is a public field because CelebrateTransparentActivity reads it directly, and the
 * constructor is public because ActivityInflater builds the binding from its own lookup.
 */
public final class ActivityCelebrateTransparentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final KonfettiView konfettiView;

  /**
   * Only stores the views and does no lookup, so a direct caller must pass views from this layout
   * itself.
   */
  public ActivityCelebrateTransparentBinding(@NonNull ConstraintLayout root,
      @NonNull KonfettiView konfettiView) {
    this.root = root;
    this.konfettiView = konfettiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCelebrateTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root wherever it wants.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCelebrateTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.activity_celebrate_transparent, parent, false);
    if (attachToParent) {
      // attachToParent true requires a parent; the root is added as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCelebrateTransparentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    // The labelled block lets a failed lookup jump straight to the error code below, with id still
    // naming the view that was not found; a successful pass returns from inside the block.
    missingId: {
      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCelebrateTransparentBinding((ConstraintLayout) rootView, konfettiView);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
