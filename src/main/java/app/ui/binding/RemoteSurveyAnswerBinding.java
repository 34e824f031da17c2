/*
 * Binds a card layout holding a single text view. inflate builds the tree, and bind finds the one
 * child and wraps it with the card root, throwing when that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class RemoteSurveyAnswerBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatTextView tvAnswer;

    /**
     * Private so the text view always comes through bind's null check.
     */
    private RemoteSurveyAnswerBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatTextView tvAnswer) {
        this.rootView = rootView;
        this.tvAnswer = tvAnswer;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoteSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemoteSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent for layout params without attaching; addView follows only when
        // asked, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutResources.item_remote_survey_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoteSurveyAnswerBinding bind(@NonNull View rootView) {
        // With a single required view there is no labeled block; a missing tv_answer throws
        // immediately with its resource name.
        int id = ViewIds.tv_answer;
        AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
        if (tvAnswer == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root must be a MaterialCardView, or this cast throws ClassCastException.
        return new RemoteSurveyAnswerBinding((MaterialCardView) rootView, tvAnswer);
    }
}
