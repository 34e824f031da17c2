/*
 * Binds the file listing layout: a ConstraintLayout root holding a Toolbar, a SwipeRefreshLayout,
 * a FastScrollRecyclerView, image and text views, a ConstraintLayout Group, and three included
 * layouts that each get their own nested binding. Both inflate overloads build the view tree and
 * pass its root to bind, which looks up fourteen children by id in a fixed order. The first lookup
 * that returns null stops the search and throws with that id's resource name, so a constructed
 * binding holds a non-null reference for every field. The root is also exposed as rootLayout, so
 * two fields refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class FileListingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that applies changes such as visibility to the views it
   * references, not a container holding them.
   */
  @NonNull
  public final Group groupRecent;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivScrollTop;

  /**
   * The three nested bindings below are built from their include roots during bind; views inside
   * the includes are reached through these objects.
   */
  @NonNull
  public final LayoutNoFilesBinding layoutNoFiles;

  @NonNull
  public final PermissionLayoutBinding2 layoutPermission;

  @NonNull
  public final ProgressLayoutBinding layoutProgress;

  /**
   * Same object as the private rootView, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FastScrollRecyclerView rvFiles;

  @NonNull
  public final SwipeRefreshLayout srlFiles;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvRecentCount;

  @NonNull
  public final AppCompatTextView tvRecentlyAdded;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as plain View, so callers get only the base View API for this element.
   */
  @NonNull
  public final View viewRecent;

  /**
   * Parameter order must match the argument order of the single call in bind; the root arrives
   * twice, as rootView and as rootLayout.
   */
  private FileListingBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupRecent,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivScrollTop, @NonNull LayoutNoFilesBinding layoutNoFiles,
      @NonNull PermissionLayoutBinding2 layoutPermission, @NonNull ProgressLayoutBinding layoutProgress,
      @NonNull ConstraintLayout rootLayout, @NonNull FastScrollRecyclerView rvFiles,
      @NonNull SwipeRefreshLayout srlFiles, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvRecentCount, @NonNull AppCompatTextView tvRecentlyAdded,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewRecent) {
    this.rootView = rootView;
    this.groupRecent = groupRecent;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivScrollTop = ivScrollTop;
    this.layoutNoFiles = layoutNoFiles;
    this.layoutPermission = layoutPermission;
    this.layoutProgress = layoutProgress;
    this.rootLayout = rootLayout;
    this.rvFiles = rvFiles;
    this.srlFiles = srlFiles;
    this.toolbar = toolbar;
    this.tvRecentCount = tvRecentCount;
    this.tvRecentlyAdded = tvRecentlyAdded;
    this.tvTitle = tvTitle;
    this.viewRecent = viewRecent;
  }

  /**
   * Returns the same root view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so parent only gives layout parameters; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutResources.fragment_file_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks to the exception below with id holding the view that failed; for
    // example, if ivBack is absent, groupRecent and ivArrow have been found, ivScrollTop and the
    // rest are never searched, and the message names the ivBack id.
    missingId: {
      id = ViewIds.groupRecent;
      Group groupRecent = ViewBindings.findChildViewById(rootView, id);
      if (groupRecent == null) {
        break missingId;
      }

      id = ViewIds.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivScrollTop;
      AppCompatImageView ivScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTop == null) {
        break missingId;
      }

      // Included layouts are found as plain Views and then wrapped by their own binding's bind;
      // the same find, null-check and wrap steps repeat for each of the three includes.
      id = ViewIds.layoutNoFiles;
      View layoutNoFiles = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoFiles == null) {
        break missingId;
      }
      LayoutNoFilesBinding binding_layoutNoFiles = LayoutNoFilesBinding.bind(layoutNoFiles);

      id = ViewIds.layoutPermission;
      View layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }
      PermissionLayoutBinding2 binding_layoutPermission = PermissionLayoutBinding2.bind(layoutPermission);

      id = ViewIds.layoutProgress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_layoutProgress = ProgressLayoutBinding.bind(layoutProgress);

      // Not a lookup: the root itself is cast, so it throws ClassCastException rather than taking
      // the missing-view path if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.rvFiles;
      // findChildViewById is generic, so the result is cast to the assigned type; a view of
      // another type under this id throws ClassCastException instead of breaking out.
      FastScrollRecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = ViewIds.srlFiles;
      SwipeRefreshLayout srlFiles = ViewBindings.findChildViewById(rootView, id);
      if (srlFiles == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvRecentCount;
      AppCompatTextView tvRecentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentCount == null) {
        break missingId;
      }

      // The field is named tvRecentlyAdded but the lookup uses the id tv_recently_added; the
      // layout must define that id name.
      id = ViewIds.tv_recently_added;
      AppCompatTextView tvRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyAdded == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.viewRecent;
      View viewRecent = ViewBindings.findChildViewById(rootView, id);
      if (viewRecent == null) {
        break missingId;
      }

      return new FileListingBinding((ConstraintLayout) rootView, groupRecent, ivArrow, ivBack,
          ivScrollTop, binding_layoutNoFiles, binding_layoutPermission, binding_layoutProgress,
          rootLayout, rvFiles, srlFiles, toolbar, tvRecentCount, tvRecentlyAdded, tvTitle,
          viewRecent);
    }
    // The id left by the failed lookup is turned into its full resource name so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
