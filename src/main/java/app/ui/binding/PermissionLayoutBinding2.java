/*
 * Binds a layout whose root is a ConstraintLayout to typed references, as the listing binding
 * does, but two of its children are themselves wrapped by nested binding classes. inflate builds
 * the tree and hands its root to bind. bind finds each child by id in order, turns the two
 * included roots into FileManagerBinding and FileItemBinding objects as soon as they are found,
 * and passes everything to the private constructor. The first id not found ends the lookups and
 * makes bind throw with that id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class PermissionLayoutBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout virtual helper that arranges the views it references in a chain or
   * in wrapped rows, so the positions of those views come from it.
   */
  @NonNull
  public final Flow groupPermissionLayout;

  /**
   * Stored as the nested binding rather than the raw view; its inner views are reached through
   * that object's own fields.
   */
  @NonNull
  public final FileManagerBinding includedFileManager;

  @NonNull
  public final AppCompatImageView ivPermission;

  /**
   * Like includedFileManager, this is held as a nested binding over the view found under the
   * layoutDummy id.
   */
  @NonNull
  public final FileItemBinding layoutDummy;

  @NonNull
  public final AppCompatTextView tvAllowPermission;

  @NonNull
  public final AppCompatTextView tvPermissionDescription;

  @NonNull
  public final AppCompatTextView tvPermissionTitle;

  @NonNull
  public final View viewButtonDescSeparator;

  @NonNull
  public final View viewTitleDescSeparator;

  @NonNull
  public final View viewTitleImageSeparator;

  private PermissionLayoutBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Flow groupPermissionLayout, @NonNull FileManagerBinding includedFileManager,
      @NonNull AppCompatImageView ivPermission, @NonNull FileItemBinding layoutDummy,
      @NonNull AppCompatTextView tvAllowPermission,
      @NonNull AppCompatTextView tvPermissionDescription,
      @NonNull AppCompatTextView tvPermissionTitle, @NonNull View viewButtonDescSeparator,
      @NonNull View viewTitleDescSeparator, @NonNull View viewTitleImageSeparator) {
    this.rootView = rootView;
    this.groupPermissionLayout = groupPermissionLayout;
    this.includedFileManager = includedFileManager;
    this.ivPermission = ivPermission;
    this.layoutDummy = layoutDummy;
    this.tvAllowPermission = tvAllowPermission;
    this.tvPermissionDescription = tvPermissionDescription;
    this.tvPermissionTitle = tvPermissionTitle;
    this.viewButtonDescSeparator = viewButtonDescSeparator;
    this.viewTitleDescSeparator = viewTitleDescSeparator;
    this.viewTitleImageSeparator = viewTitleImageSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach pattern: parent supplies layout params, false keeps the inflater
    // from adding the view, and the addView below runs only when asked.
    View root = inflater.inflate(R.layout.layout_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionLayoutBinding2 bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.groupPermissionLayout;
      Flow groupPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupPermissionLayout == null) {
        break missingId;
      }

      id = R.id.includedFileManager;
      // Looked up as a plain View because only its id is needed here; the nested binding class
      // supplies its typed children.
      View includedFileManager = ViewBindings.findChildViewById(rootView, id);
      if (includedFileManager == null) {
        break missingId;
      }
      // Built right after the view is found, so this happens before any later lookup is checked;
      // the same order applies to layoutDummy below.
      FileManagerBinding binding_includedFileManager = FileManagerBinding.bind(includedFileManager);

      id = R.id.iv_permission;
      AppCompatImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = R.id.layoutDummy;
      View layoutDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutDummy == null) {
        break missingId;
      }
      FileItemBinding binding_layoutDummy = FileItemBinding.bind(layoutDummy);

      id = R.id.tv_allow_permission;
      AppCompatTextView tvAllowPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_description;
      AppCompatTextView tvPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescription == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      AppCompatTextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.view_button_desc_separator;
      View viewButtonDescSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonDescSeparator == null) {
        break missingId;
      }

      id = R.id.view_title_desc_separator;
      View viewTitleDescSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleDescSeparator == null) {
        break missingId;
      }

      id = R.id.view_title_image_separator;
      View viewTitleImageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleImageSeparator == null) {
        break missingId;
      }

      // Receives the nested binding objects rather than the raw included views; the root cast
      // again requires a ConstraintLayout.
      return new PermissionLayoutBinding2((ConstraintLayout) rootView, groupPermissionLayout,
          binding_includedFileManager, ivPermission, binding_layoutDummy, tvAllowPermission,
          tvPermissionDescription, tvPermissionTitle, viewButtonDescSeparator, viewTitleDescSeparator,
          viewTitleImageSeparator);
    }
    // As in the listing binding, id holds the last id tried, so a missing tv_permission_title
    // yields a name ending in id/tv_permission_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
