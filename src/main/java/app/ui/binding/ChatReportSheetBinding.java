/*
 * Holds typed references to the views of the chat report bottom sheet layout, so callers reach
 * them without repeated id lookups. Callers get an instance from inflate, which inflates the
 * layout and passes its root to bind, or they call bind directly on a root that is already
 * inflated. bind resolves each required child by id in a fixed order. It either returns a fully
 * populated binding whose fields never change, or throws NullPointerException naming the first id
 * it could not find. The root must be a NestedScrollView, which is exposed both through getRoot
 * and through the nestedScrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Every public field is final and set once in the private constructor, so a binding never changes
 * after bind returns it.
 */
public final class ChatReportSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as nestedScrollView, because bind casts the root
   * view for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final TextInputLayout detailsInputLayout;

  /**
   * Not found by id: bind fills this by casting the root view itself.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialRadioButton reasonInaccurate;

  @NonNull
  public final MaterialRadioButton reasonOffensive;

  @NonNull
  public final MaterialRadioButton reasonOther;

  @NonNull
  public final AppCompatTextView reasonsTitle;

  @NonNull
  public final TextInputEditText reportDetails;

  @NonNull
  public final RadioGroup reportReasonsGroup;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private so that instances come only from bind, which passes the constructor only references it
   * has already checked for null.
   */
  private ChatReportSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline bottomGuideline, @NonNull AppCompatTextView cancelButton,
      @NonNull TextInputLayout detailsInputLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull MaterialRadioButton reasonInaccurate, @NonNull MaterialRadioButton reasonOffensive,
      @NonNull MaterialRadioButton reasonOther, @NonNull AppCompatTextView reasonsTitle,
      @NonNull TextInputEditText reportDetails, @NonNull RadioGroup reportReasonsGroup,
      @NonNull AppCompatTextView submitButton, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.cancelButton = cancelButton;
    this.detailsInputLayout = detailsInputLayout;
    this.nestedScrollView = nestedScrollView;
    this.reasonInaccurate = reasonInaccurate;
    this.reasonOffensive = reasonOffensive;
    this.reasonOther = reasonOther;
    this.reasonsTitle = reasonsTitle;
    this.reportDetails = reportDetails;
    this.reportReasonsGroup = reportReasonsGroup;
    this.submitButton = submitButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatReportSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached anywhere and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatReportSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by addView below. Passing parent
    // still lets the inflater build layout params that suit it.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_chat_report, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatReportSheetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, which skips the constructor and reaches the throw below. For example, if cancelButton is
    // absent, id equals ViewIds.cancelButton at the break, so the message names that resource and
    // no later lookup runs.
    missingId: {
      id = ViewIds.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.cancelButton;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.detailsInputLayout;
      TextInputLayout detailsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsInputLayout == null) {
        break missingId;
      }

      // The root itself serves as nestedScrollView. A root of another type fails here with
      // ClassCastException instead of the missing-view error, and only after the first three
      // lookups have succeeded.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = ViewIds.reasonInaccurate;
      MaterialRadioButton reasonInaccurate = ViewBindings.findChildViewById(rootView, id);
      if (reasonInaccurate == null) {
        break missingId;
      }

      id = ViewIds.reasonOffensive;
      MaterialRadioButton reasonOffensive = ViewBindings.findChildViewById(rootView, id);
      if (reasonOffensive == null) {
        break missingId;
      }

      id = ViewIds.reasonOther;
      MaterialRadioButton reasonOther = ViewBindings.findChildViewById(rootView, id);
      if (reasonOther == null) {
        break missingId;
      }

      id = ViewIds.reasonsTitle;
      AppCompatTextView reasonsTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonsTitle == null) {
        break missingId;
      }

      id = ViewIds.reportDetails;
      TextInputEditText reportDetails = ViewBindings.findChildViewById(rootView, id);
      if (reportDetails == null) {
        break missingId;
      }

      id = ViewIds.reportReasonsGroup;
      RadioGroup reportReasonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonsGroup == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      AppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their views.
      return new ChatReportSheetBinding((NestedScrollView) rootView, bottomGuideline, cancelButton,
          detailsInputLayout, nestedScrollView, reasonInaccurate, reasonOffensive, reasonOther,
          reasonsTitle, reportDetails, reportReasonsGroup, submitButton, subtitleText, titleText);
    }
    // Reached only after a break. The numeric id left in id is turned into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
