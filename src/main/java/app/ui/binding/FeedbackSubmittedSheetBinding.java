/*
 * Finds four child views by ID under a ConstraintLayout root and exposes them as public fields.
 * inflate inflates LayoutResources.sheet_feedback_submited_remote and passes the root to bind.
 * bind checks the IDs in declaration order and builds the object only when all four are present.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FeedbackSubmittedSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final AppCompatImageView ivChat;

    @NonNull
    public final AppCompatTextView tvQuestion;

    @NonNull
    public final AppCompatTextView tvQuestionDesc;

    /**
     * This constructor is reachable only through bind, so every argument has already been checked
     * for null.
     */
    private FeedbackSubmittedSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnNext, @NonNull AppCompatImageView ivChat,
            @NonNull AppCompatTextView tvQuestion, @NonNull AppCompatTextView tvQuestionDesc) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.ivChat = ivChat;
        this.tvQuestion = tvQuestion;
        this.tvQuestionDesc = tvQuestionDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackSubmittedSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackSubmittedSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root rather than the parent. When
        // attachToParent is true, the root is added by hand and parent must be non-null.
        View root = inflater.inflate(LayoutResources.sheet_feedback_submited_remote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackSubmittedSheetBinding bind(@NonNull View rootView) {
        int id;
        // On a break, control jumps past the block with id holding the failed ID. Only a run in
        // which all four lookups succeed reaches the return.
        missingId: {
            id = ViewIds.btn_next;
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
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

            // The root is cast to ConstraintLayout only after all children are found. A root of
            // another type throws ClassCastException here.
            return new FeedbackSubmittedSheetBinding((ConstraintLayout) rootView, btnNext, ivChat,
                    tvQuestion, tvQuestionDesc);
        }
        // Example: if btn_next is present but iv_chat is not, the thrown message names the iv_chat
        // resource, and tv_question and tv_question_desc are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
