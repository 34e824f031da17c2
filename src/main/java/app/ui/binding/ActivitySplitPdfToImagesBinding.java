/*
 * Wraps the split-PDF-to-images screen layout in a typed holder. inflate builds the view tree from
 * its layout resource and passes the root to bind, which looks up each required child by id and
 * returns an object holding direct references to them. Two children are included layouts, so bind
 * hands them to ProgressListBinding.bind and LayoutToolbarBinding.bind and keeps the nested
 * bindings rather than raw views. If a required view is absent, binding stops at the first one
 * checked and throws a NullPointerException naming its resource; no partly filled binding is
 * returned.
 */
package app.ui.binding;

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

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ActivitySplitPdfToImagesBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot. bind casts whatever view it is given to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final AppCompatTextView tvSplitPdf;

  private ActivitySplitPdfToImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressListBinding includedProgressLayout,
      @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull RecyclerView rvImages,
      @NonNull AppCompatTextView tvSplitPdf) {
    this.rootView = rootView;
    this.includedProgressLayout = includedProgressLayout;
    this.includedToolbarLayout = includedToolbarLayout;
    this.rvImages = rvImages;
    this.tvSplitPdf = tvSplitPdf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root stays detached and has no container to resolve its
   * layout params against.
   */
  @NonNull
  public static ActivitySplitPdfToImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplitPdfToImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved against it. Attaching
    // is done by hand just below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutResources.activity_split_pdf_to_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplitPdfToImagesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = ViewIds.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      // The included progress view is kept as its own binding, so callers reach its children
      // through includedProgressLayout rather than through this class.
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      id = ViewIds.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      // LayoutToolbarBinding.bind casts this view to Toolbar, so the root of the included toolbar
      // layout must be a Toolbar with all of its own required children.
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = ViewIds.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = ViewIds.tvSplitPdf;
      AppCompatTextView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitPdf == null) {
        break missingId;
      }

      return new ActivitySplitPdfToImagesBinding((ConstraintLayout) rootView,
          binding_includedProgressLayout, binding_includedToolbarLayout, rvImages, tvSplitPdf);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry. For
    // example, if rvImages is not found, the message ends with that id's resource name, not a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
