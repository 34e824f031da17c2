/*
 * Binds the start survey sheet layout: a ConstraintLayout root holding a MaterialButton, an
 * ImageView, an AppCompatImageView and three AppCompatTextViews. Both inflate overloads build the
 * view tree and pass its root to bind, and callers with an inflated root can call bind directly.
 * bind looks up six children by id in a fixed order and throws with the first missing id's
 * resource name, so every field of a constructed binding is non-null.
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

public final class StartSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * The field is an AppCompatTextView, so only TextView and View methods are available on it, not
   * MaterialButton methods.
   */
  @NonNull
  public final AppCompatTextView btnSkip;

  /**
   * Plain ImageView, while ivChat uses the AppCompat type; each field's type must match the
   * element under its id or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final AppCompatImageView ivChat;

  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final AppCompatTextView tvQuestionDesc;

  private StartSurveyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext,
      @NonNull AppCompatTextView btnSkip, @NonNull ImageView ivBg, @NonNull AppCompatImageView ivChat,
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
  public static StartSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so parent only supplies layout parameters; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutResources.sheet_start_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartSurveyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The order of lookups decides which id is reported: if both iv_bg and tv_question are
    // missing, the search stops at iv_bg and the message names that id.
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

      // The root cast throws ClassCastException unless the sheet's top view is a ConstraintLayout.
      return new StartSurveyBinding((ConstraintLayout) rootView, btnNext, btnSkip, ivBg, ivChat,
          tvQuestion, tvQuestionDesc);
    }
    // The id left by the failed lookup is turned into its full resource name so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
