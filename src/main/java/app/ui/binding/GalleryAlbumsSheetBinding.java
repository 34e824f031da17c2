/*
 * Gives typed references to the views of a sheet layout with a ConstraintLayout root: three inner
 * constraint layouts, a card, a Group, three images, a RecyclerView, four text views, and the root
 * itself again as mainLayout. The inflate overloads inflate the layout and hand it to bind; bind
 * can also be called directly on a root inflated elsewhere. bind searches thirteen child IDs in a
 * fixed order and stops at the first one missing, throwing with its resource name, so a partly
 * built binding is never returned. All fields are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class GalleryAlbumsSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clArrow;

  @NonNull
  public final ConstraintLayout clFileManager;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final MaterialCardView cvFileManager;

  /**
   * A ConstraintLayout Group: changing its visibility also changes the visibility of every view it
   * references.
   */
  @NonNull
  public final Group groupCollapsed;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivFileManager;

  @NonNull
  public final AppCompatImageView ivFileMangerForward;

  /**
   * Same object as the root returned by getRoot; it is taken from the root, not looked up as a
   * child.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView rvSelectedFiles;

  @NonNull
  public final AppCompatTextView tvAlbumSize;

  @NonNull
  public final AppCompatTextView tvAlbumTitle;

  @NonNull
  public final AppCompatTextView tvFileManager;

  /**
   * A checked text view, so besides text it holds a checked state that can be read or toggled.
   */
  @NonNull
  public final AppCompatCheckedTextView tvImport;

  private GalleryAlbumsSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clArrow, @NonNull ConstraintLayout clFileManager,
      @NonNull ConstraintLayout clTop, @NonNull MaterialCardView cvFileManager,
      @NonNull Group groupCollapsed, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivFileManager, @NonNull AppCompatImageView ivFileMangerForward,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView rvSelectedFiles,
      @NonNull AppCompatTextView tvAlbumSize, @NonNull AppCompatTextView tvAlbumTitle,
      @NonNull AppCompatTextView tvFileManager, @NonNull AppCompatCheckedTextView tvImport) {
    this.rootView = rootView;
    this.clArrow = clArrow;
    this.clFileManager = clFileManager;
    this.clTop = clTop;
    this.cvFileManager = cvFileManager;
    this.groupCollapsed = groupCollapsed;
    this.ivArrow = ivArrow;
    this.ivFileManager = ivFileManager;
    this.ivFileMangerForward = ivFileMangerForward;
    this.mainLayout = mainLayout;
    this.rvSelectedFiles = rvSelectedFiles;
    this.tvAlbumSize = tvAlbumSize;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvFileManager = tvFileManager;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryAlbumsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryAlbumsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attachToParent true adds the view by
    // hand and then needs a non-null parent.
    View root = inflater.inflate(LayoutResources.fragment_gallery_albums_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryAlbumsSheetBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was missing. For example, if clArrow through ivFileMangerForward (eight views) are found but
    // rvSelectedFiles is not, the exception names rvSelectedFiles and the four text views after it
    // are never searched.
    int id;
    missingId: {
      id = ViewIds.clArrow;
      ConstraintLayout clArrow = ViewBindings.findChildViewById(rootView, id);
      if (clArrow == null) {
        break missingId;
      }

      id = ViewIds.clFileManager;
      ConstraintLayout clFileManager = ViewBindings.findChildViewById(rootView, id);
      if (clFileManager == null) {
        break missingId;
      }

      id = ViewIds.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = ViewIds.cvFileManager;
      MaterialCardView cvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (cvFileManager == null) {
        break missingId;
      }

      id = ViewIds.groupCollapsed;
      Group groupCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (groupCollapsed == null) {
        break missingId;
      }

      id = ViewIds.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.ivFileManager;
      AppCompatImageView ivFileManager = ViewBindings.findChildViewById(rootView, id);
      if (ivFileManager == null) {
        break missingId;
      }

      id = ViewIds.ivFileMangerForward;
      AppCompatImageView ivFileMangerForward = ViewBindings.findChildViewById(rootView, id);
      if (ivFileMangerForward == null) {
        break missingId;
      }

      // mainLayout is the root itself, cast rather than searched for, so it needs no null check
      // and never triggers the missing-ID exception; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first eight lookups.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = ViewIds.rvSelectedFiles;
      RecyclerView rvSelectedFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedFiles == null) {
        break missingId;
      }

      id = ViewIds.tvAlbumSize;
      AppCompatTextView tvAlbumSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSize == null) {
        break missingId;
      }

      id = ViewIds.tvAlbumTitle;
      AppCompatTextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = ViewIds.tvFileManager;
      AppCompatTextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = ViewIds.tvImport;
      AppCompatCheckedTextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as mainLayout, so both fields refer to
      // the same view.
      return new GalleryAlbumsSheetBinding((ConstraintLayout) rootView, clArrow, clFileManager,
          clTop, cvFileManager, groupCollapsed, ivArrow, ivFileManager, ivFileMangerForward,
          mainLayout, rvSelectedFiles, tvAlbumSize, tvAlbumTitle, tvFileManager, tvImport);
    }
    // Reached only by a break; getResourceName turns the numeric ID into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
