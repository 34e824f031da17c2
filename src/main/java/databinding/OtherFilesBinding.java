/*
 * Gives the other-files screen typed access to its views, including two nested bindings for
 * included layouts. inflate inflates the screen's layout detached, attaches it on request and
 * calls bind. bind resolves each id in turn, wrapping the two included roots in their own bindings
 * as it goes, and throws naming the first id of this layout it cannot find. Because the nested
 * bind calls run inside this sequence, a problem inside an included layout surfaces from that
 * layout's own bind before the later ids here are checked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.fragment_other, the list of other files: the file list and the search result list
 * inside a pull-to-refresh, their empty state, a loading overlay and a dimming overlay.
 */
public final class OtherFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included empty-state layout; the views inside it are reached through this
   * object, not as fields of this class.
   */
  @NonNull
  public final LayoutNoResultsOtherBinding layoutNoResultsOther;

  /**
   * Binding of the included loading overlay; its progressBar and progressParent are reached
   * through this field.
   */
  @NonNull
  public final LayoutProgressBarBinding layoutProgress;

  @NonNull
  public final RecyclerView rvOtherFiles;

  @NonNull
  public final View rvOverlay;

  @NonNull
  public final RecyclerView rvSearchOtherFiles;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private OtherFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutNoResultsOtherBinding layoutNoResultsOther,
      @NonNull LayoutProgressBarBinding layoutProgress, @NonNull RecyclerView rvOtherFiles,
      @NonNull View rvOverlay, @NonNull RecyclerView rvSearchOtherFiles,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.layoutNoResultsOther = layoutNoResultsOther;
    this.layoutProgress = layoutProgress;
    this.rvOtherFiles = rvOtherFiles;
    this.rvOverlay = rvOverlay;
    this.rvSearchOtherFiles = rvSearchOtherFiles;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherFilesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.layoutNoResultsOther;
      View layoutNoResultsOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResultsOther == null) {
        break missingId;
      }
      // The view found under the include's id is handed to LayoutNoResultsOtherBinding.bind as
      // that layout's root, before any later id here is checked.
      LayoutNoResultsOtherBinding binding_layoutNoResultsOther = LayoutNoResultsOtherBinding.bind(layoutNoResultsOther);

      id = R.id.layoutProgress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      // LayoutProgressBarBinding.bind casts this view to FrameLayout, so the included root must be
      // one. A missing progressBar or progressParent inside it throws from that bind, naming that
      // view rather than one of this layout's ids.
      LayoutProgressBarBinding binding_layoutProgress = LayoutProgressBarBinding.bind(layoutProgress);

      id = R.id.rvOtherFiles;
      RecyclerView rvOtherFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherFiles == null) {
        break missingId;
      }

      id = R.id.rvOverlay;
      View rvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rvOverlay == null) {
        break missingId;
      }

      id = R.id.rvSearchOtherFiles;
      RecyclerView rvSearchOtherFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchOtherFiles == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires this layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new OtherFilesBinding((RelativeLayout) rootView, binding_layoutNoResultsOther,
          binding_layoutProgress, rvOtherFiles, rvOverlay, rvSearchOtherFiles, swipeRefreshLayout);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
