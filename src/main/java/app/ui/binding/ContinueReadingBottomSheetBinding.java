/*
 * Binds the continue-reading bottom sheet layout to four typed text views, held together with its
 * ConstraintLayout root. inflate creates the view tree without letting the inflater attach it,
 * optionally adds it to a parent, and passes the root to bind. bind resolves each child by id in a
 * fixed order and either returns a fully populated holder or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ContinueReadingBottomSheetBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelFilePageCount;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvContinueTitle;

  @NonNull
  public final AppCompatTextView tvLater;

  private ContinueReadingBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelFilePageCount, @NonNull AppCompatTextView tvContinue,
      @NonNull AppCompatTextView tvContinueTitle, @NonNull AppCompatTextView tvLater) {
    this.rootView = rootView;
    this.labelFilePageCount = labelFilePageCount;
    this.tvContinue = tvContinue;
    this.tvContinueTitle = tvContinueTitle;
    this.tvLater = tvLater;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueReadingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinueReadingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and honoured by addView below, so a null parent with
    // attachToParent true fails at that call.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_continue_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueReadingBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in field order, and the first null breaks out with id holding that view's
    // id. For example, if tvContinue is found but tv_continue_title is not, the error reports
    // tv_continue_title.
    missingId: {
      id = ViewIds.labelFilePageCount;
      AppCompatTextView labelFilePageCount = ViewBindings.findChildViewById(rootView, id);
      if (labelFilePageCount == null) {
        break missingId;
      }

      id = ViewIds.tv_continue;
      AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = ViewIds.tv_continue_title;
      AppCompatTextView tvContinueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_later;
      AppCompatTextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      // Reached only when all four children are non-null, matching the @NonNull field contract.
      return new ContinueReadingBottomSheetBinding((ConstraintLayout) rootView, labelFilePageCount,
          tvContinue, tvContinueTitle, tvLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as an unchecked NullPointerException, so callers need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
