/*
 * Gives the presentation viewer typed access to its page list. inflate builds
 * R.layout.activity_view_ppt and hands the root to bind, which finds pagesLayout and wraps it
 * together with the root. If the list is absent, bind throws a NullPointerException carrying the
 * id's resource name instead of returning a binding with a null field.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.activity_view_ppt: the list the presentation's pages are shown in.
 */
public final class ActivityViewPptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pagesLayout;

  private ActivityViewPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pagesLayout) {
    this.rootView = rootView;
    this.pagesLayout = pagesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the caller gets a detached tree to attach
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.activity_view_ppt, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPptBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.pagesLayout;
      RecyclerView pagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagesLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityViewPptBinding((ConstraintLayout) rootView, pagesLayout);
    }
    // Reached only through the break, so id is R.id.pagesLayout here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
