/*
 * Binds a survey layout with four answer cards, each paired with a text view, to typed final
 * fields. The inflate methods inflate the layout resource and pass it to bind. bind finds all
 * eight children by id and hands them to the private constructor, or throws naming the first id it
 * could not find. getRoot returns the root ConstraintLayout.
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

import com.google.android.material.card.MaterialCardView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class SurveyBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView answer1;

    @NonNull
    public final MaterialCardView answer2;

    @NonNull
    public final MaterialCardView answer3;

    @NonNull
    public final MaterialCardView answer4;

    /**
     * Private and exposed through getRoot; it is the view given to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvAnswer1;

    @NonNull
    public final AppCompatTextView tvAnswer2;

    @NonNull
    public final AppCompatTextView tvAnswer3;

    @NonNull
    public final AppCompatTextView tvAnswer4;

    /**
     * Private, so instances are only created by bind after all eight child views are known to be
     * non-null.
     */
    private SurveyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView answer1, @NonNull MaterialCardView answer2, @NonNull MaterialCardView answer3, @NonNull MaterialCardView answer4, @NonNull AppCompatTextView tvAnswer1, @NonNull AppCompatTextView tvAnswer2, @NonNull AppCompatTextView tvAnswer3, @NonNull AppCompatTextView tvAnswer4) {
        this.rootView = rootView;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
        this.tvAnswer1 = tvAnswer1;
        this.tvAnswer2 = tvAnswer2;
        this.tvAnswer3 = tvAnswer3;
        this.tvAnswer4 = tvAnswer4;
    }

    @NonNull
    public static SurveyBinding bind(@NonNull View view) {
        // id is reassigned before every lookup, so it always holds the id of the most recent
        // search, which is the failing one if the chain stops.
        int id = ViewIds.answer_1;
        MaterialCardView answer1 = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        MaterialCardView answer2;
        MaterialCardView answer3;
        MaterialCardView answer4;
        AppCompatTextView tvAnswer1;
        AppCompatTextView tvAnswer2;
        AppCompatTextView tvAnswer3;
        AppCompatTextView tvAnswer4;
        // The cards are checked first, then their text views, and the && chain stops at the first
        // null. If tv_answer_2 is absent, id holds ViewIds.tv_answer_2 and the tv_answer_3 and
        // tv_answer_4 lookups are skipped. A view of the wrong type under an id throws
        // ClassCastException at its cast.
        if (answer1 != null && (answer2 = (MaterialCardView) ViewBindings.findChildViewById(view, (id = ViewIds.answer_2))) != null && (answer3 = (MaterialCardView) ViewBindings.findChildViewById(view, (id = ViewIds.answer_3))) != null && (answer4 = (MaterialCardView) ViewBindings.findChildViewById(view, (id = ViewIds.answer_4))) != null && (tvAnswer1 = (AppCompatTextView) ViewBindings.findChildViewById(view, (id = ViewIds.tv_answer_1))) != null && (tvAnswer2 = (AppCompatTextView) ViewBindings.findChildViewById(view, (id = ViewIds.tv_answer_2))) != null && (tvAnswer3 = (AppCompatTextView) ViewBindings.findChildViewById(view, (id = ViewIds.tv_answer_3))) != null && (tvAnswer4 = (AppCompatTextView) ViewBindings.findChildViewById(view, (id = ViewIds.tv_answer_4))) != null) {
            return new SurveyBinding((ConstraintLayout) view, answer1, answer2, answer3, answer4, tvAnswer1, tvAnswer2, tvAnswer3, tvAnswer4);
        }
        // Reached only after a failed lookup; getResourceName converts the stored id to its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SurveyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SurveyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only provides layout parameters; attaching is
        // handled by the check below.
        View viewInflate = layoutInflater.inflate(LayoutResources.survey_2, viewGroup, false);
        // viewGroup is dereferenced when z is true, so a non-null parent is required in that case.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
