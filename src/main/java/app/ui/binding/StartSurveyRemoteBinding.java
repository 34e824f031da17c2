/*
 * Binds the remote variant of the start survey sheet: it looks up the same six ids with the same
 * view types as StartSurveyBinding, but inflates a different layout resource. Both inflate
 * overloads build the view tree and pass its root to bind, which checks each child in a fixed
 * order and throws with the first missing id's resource name. A constructed binding therefore
 * holds a non-null reference to every view, and this layout must define all six ids with
 * compatible types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class StartSurveyRemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * Typed as AppCompatTextView, so callers get TextView and View methods rather than
   * button-specific ones.
   */
  @NonNull
  public final AppCompatTextView btnSkip;

  /**
   * Plain ImageView, while ivChat uses the AppCompat type; each element under these ids must be
   * assignable to the field's type or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AppCompatImageView ivChat;

  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final AppCompatTextView tvQuestionDesc;

  private StartSurveyRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull AppCompatTextView btnSkip,
      @NonNull ImageView ivBg, @NonNull AppCompatImageView ivChat,
      @NonNull AppCompatTextView tvQuestion, @NonNull AppCompatTextView tvQuestionDesc) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.ivBg = ivBg;
    this.ivChat = ivChat;
    this.tvQuestion = tvQuestion;
    this.tvQuestionDesc = tvQuestionDesc;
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
  public static StartSurveyRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartSurveyRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from StartSurveyBinding; it is inflated unattached so
    // parent only gives layout parameters, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(LayoutResources.sheet_start_survey_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartSurveyRemoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks here with id still set to that view, so the later lookups are skipped;
    // for example, a missing btn_skip leaves iv_bg and the rest unsearched.
    missingId: {
      id = ViewIds.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.btn_skip;
      AppCompatTextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ViewIds.iv_chat;
      AppCompatImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = ViewIds.tv_question;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = ViewIds.tv_question_desc;
      AppCompatTextView tvQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDesc == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless this layout's top view is a
      // ConstraintLayout.
      return new StartSurveyRemoteBinding((ConstraintLayout) rootView, btnNext, btnSkip, ivBg,
          ivChat, tvQuestion, tvQuestionDesc);
    }
    // The id left by the failed lookup is turned into its full resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
