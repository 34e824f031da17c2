/*
 * Holds typed references to the five required children of bottom_sheet_gallery plus its
 * ConstraintLayout root. Both inflate overloads lead into bind, which resolves the children in
 * declaration order and passes them to the private constructor. The fields are final, so a binding
 * always points at the views of the one tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.bottom_sheet_gallery, the gallery's bottom sheet: the album title and size, the list
 * of albums or picked images, the file manager row and the import button.
 */
public final class BottomSheetGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFileManager;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final AppCompatTextView tvAlbumSize;

  @NonNull
  public final AppCompatTextView tvAlbumTitle;

  @NonNull
  public final AppCompatTextView tvImport;

  private BottomSheetGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFileManager, @NonNull RecyclerView rvFiles,
      @NonNull AppCompatTextView tvAlbumSize, @NonNull AppCompatTextView tvAlbumTitle,
      @NonNull AppCompatTextView tvImport) {
    this.rootView = rootView;
    this.clFileManager = clFileManager;
    this.rvFiles = rvFiles;
    this.tvAlbumSize = tvAlbumSize;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvImport = tvImport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root keeps
    // none until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_gallery, parent, false);
    // With attachToParent true, parent must be non-null; the @Nullable only holds when nothing is
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGalleryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.clFileManager;
      ConstraintLayout clFileManager = ViewBindings.findChildViewById(rootView, id);
      if (clFileManager == null) {
        break missingId;
      }

      // Each lookup goes through ViewBindings.findChildViewById, whose result type is inferred
      // from the variable. A view with this id but another class fails the assignment with
      // ClassCastException rather than taking the missing-view path.
      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.tvAlbumSize;
      AppCompatTextView tvAlbumSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSize == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      AppCompatTextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvImport;
      AppCompatTextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      return new BottomSheetGalleryBinding((ConstraintLayout) rootView, clFileManager, rvFiles,
          tvAlbumSize, tvAlbumTitle, tvImport);
    }
    // Example: if rvFiles is absent, the break at its check leaves id equal to R.id.rvFiles, and
    // the message ends in its full resource name, of the form package:id/rvFiles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
