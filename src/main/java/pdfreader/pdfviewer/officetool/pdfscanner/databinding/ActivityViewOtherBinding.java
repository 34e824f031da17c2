/*
 * Gives the viewer for other files typed access to its layout. inflate builds
 * R.layout.activity_view_other, and bind finds the page list by id, using the layout itself as
 * both rootView and relativeLayout. Only pagesLayout can be missing; in that case bind throws with
 * its resource name.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.activity_view_other: the layout (relativeLayout, also the root) and the list the
 * file's pages are shown in.
 */
public final class ActivityViewOtherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView pagesLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  private ActivityViewOtherBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView pagesLayout, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.pagesLayout = pagesLayout;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the next step, so bind
    // receives this layout's own root.
    View root = inflater.inflate(R.layout.activity_view_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewOtherBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, which the throw below turns into a name.
    int id;
    missingId: {
      id = R.id.pagesLayout;
      RecyclerView pagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagesLayout == null) {
        break missingId;
      }

      // relativeLayout is the root itself, not a lookup, so it cannot be missing and is the same
      // object that getRoot returns.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      return new ActivityViewOtherBinding((RelativeLayout) rootView, pagesLayout, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
