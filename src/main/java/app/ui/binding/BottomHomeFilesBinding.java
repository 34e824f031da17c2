/*
 * Wraps the bottom-home-files layout: inflate builds the view tree and passes it to bind, which
 * finds the required children by id, keeps them in public final fields, and throws with the name
 * of the first absent id. The root view doubles as mainContainer, so both references point at the
 * same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class BottomHomeFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow bottomFlowRead;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvDuplicate;

  @NonNull
  public final AppCompatTextView tvMerge;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, so no field is
   * ever null.
   */
  private BottomHomeFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow bottomFlowRead, @NonNull ConstraintLayout mainContainer,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvDuplicate,
      @NonNull AppCompatTextView tvMerge, @NonNull AppCompatTextView tvShare) {
    this.rootView = rootView;
    this.bottomFlowRead = bottomFlowRead;
    this.mainContainer = mainContainer;
    this.tvDelete = tvDelete;
    this.tvDuplicate = tvDuplicate;
    this.tvMerge = tvMerge;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomHomeFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomHomeFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout params while this method decides about
    // attaching. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutResources.layout_bottom_home_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomHomeFilesBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first missing id is reported.
    int id;
    // A break out of this labeled block skips the return and lands at the throw, with id still
    // holding the lookup that failed.
    missingId: {
      id = ViewIds.bottom_flow_read;
      Flow bottomFlowRead = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlowRead == null) {
        break missingId;
      }

      // This is not looked up, because findChildViewById searches only below rootView and
      // mainContainer is the root itself. The cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = ViewIds.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = ViewIds.tvDuplicate;
      AppCompatTextView tvDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicate == null) {
        break missingId;
      }

      id = ViewIds.tvMerge;
      AppCompatTextView tvMerge = ViewBindings.findChildViewById(rootView, id);
      if (tvMerge == null) {
        break missingId;
      }

      id = ViewIds.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new BottomHomeFilesBinding((ConstraintLayout) rootView, bottomFlowRead, mainContainer,
          tvDelete, tvDuplicate, tvMerge, tvShare);
    }
    // Example: if tvMerge is absent, id still equals ViewIds.tvMerge, getResourceName gives its
    // full "package:id/tvMerge" name, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
