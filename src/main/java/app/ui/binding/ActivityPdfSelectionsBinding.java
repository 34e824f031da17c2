/*
 * Binds the activity_pdf_selections layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up a toolbar include, a RecyclerView and a text view by id and
 * wraps them in one immutable holder. Callers use getRoot as the content view and reach the
 * children through the public fields.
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

public final class ActivityPdfSelectionsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the included toolbar view, not the raw view itself.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbarLayout;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final AppCompatTextView tvSplitPdf;

  private ActivityPdfSelectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding includedToolbarLayout, @NonNull RecyclerView rvFiles,
      @NonNull AppCompatTextView tvSplitPdf) {
    this.rootView = rootView;
    this.includedToolbarLayout = includedToolbarLayout;
    this.rvFiles = rvFiles;
    this.tvSplitPdf = tvSplitPdf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfSelectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfSelectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches. The root is added by
    // hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutResources.activity_pdf_selections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfSelectionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A missing view leaves this block early with id still set to that view. For example, if
    // rvFiles is absent, id stays ViewIds.rvFiles and tvSplitPdf is never looked up.
    missingId: {
      id = ViewIds.includedToolbarLayout;
      View includedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbarLayout = LayoutToolbarBinding.bind(includedToolbarLayout);

      id = ViewIds.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = ViewIds.tvSplitPdf;
      AppCompatTextView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitPdf == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It is reached
      // only after all three lookups succeed.
      return new ActivityPdfSelectionsBinding((ConstraintLayout) rootView,
          binding_includedToolbarLayout, rvFiles, tvSplitPdf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
