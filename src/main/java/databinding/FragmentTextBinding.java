/*
 * Binds the text-files screen, rooted at a RelativeLayout, into one object: two lists, a refresh
 * container, an overlay view, and nested bindings for the empty-state and progress includes. bind
 * resolves each id in the order the fields are declared and wraps the two includes with their own
 * bind methods. It then hands everything to the private constructor. inflate only inflates
 * detached, optionally attaches, and delegates to bind.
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

import com.l4digital.fastscroll.FastScrollRecyclerView;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.fragment_text, the list of text files: the fast-scroll file list and the search
 * result list inside a pull-to-refresh, their empty state, a loading overlay and a dimming overlay.
 */
public final class FragmentTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by LayoutNoResultsTextBinding.bind on the include's root, so that root must itself hold
   * imgNoResults, llWithAds, llWithoutAds and noResultParent.
   */
  @NonNull
  public final LayoutNoResultsTextBinding layoutNoResultsText;

  @NonNull
  public final LayoutProgressBarBinding layoutProgress;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View rvOverlay;

  @NonNull
  public final RecyclerView rvSearchTextFiles;

  @NonNull
  public final FastScrollRecyclerView rvTextFiles;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentTextBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutNoResultsTextBinding layoutNoResultsText,
      @NonNull LayoutProgressBarBinding layoutProgress, @NonNull View rvOverlay,
      @NonNull RecyclerView rvSearchTextFiles, @NonNull FastScrollRecyclerView rvTextFiles,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.layoutNoResultsText = layoutNoResultsText;
    this.layoutProgress = layoutProgress;
    this.rvOverlay = rvOverlay;
    this.rvSearchTextFiles = rvSearchTextFiles;
    this.rvTextFiles = rvTextFiles;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The result's root has no parent, so the caller must add it to a hierarchy or set it as
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.fragment_text, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.layoutNoResultsText;
      View layoutNoResultsText = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResultsText == null) {
        break missingId;
      }
      // If a child inside the include is missing, this nested bind throws its own missing-view
      // exception, naming that inner id rather than layoutNoResultsText.
      LayoutNoResultsTextBinding binding_layoutNoResultsText = LayoutNoResultsTextBinding.bind(layoutNoResultsText);

      id = R.id.layoutProgress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBarBinding binding_layoutProgress = LayoutProgressBarBinding.bind(layoutProgress);

      id = R.id.rvOverlay;
      View rvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rvOverlay == null) {
        break missingId;
      }

      id = R.id.rvSearchTextFiles;
      RecyclerView rvSearchTextFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchTextFiles == null) {
        break missingId;
      }

      id = R.id.rvTextFiles;
      // Assigned by inferred type, so a view of another class under this id fails the assignment
      // with ClassCastException instead of taking the break.
      FastScrollRecyclerView rvTextFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvTextFiles == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentTextBinding((RelativeLayout) rootView, binding_layoutNoResultsText,
          binding_layoutProgress, rvOverlay, rvSearchTextFiles, rvTextFiles, swipeRefreshLayout);
    }
    // Example: if only swipeRefreshLayout is missing, all earlier lookups succeed, id is left at
    // R.id.swipeRefreshLayout, and the message names it as package:id/swipeRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
