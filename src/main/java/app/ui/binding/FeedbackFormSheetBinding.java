/*
 * Finds a fixed set of views by ID under a NestedScrollView root and holds them as typed public
 * fields. Three of those views are passed to the bind method of another binding type, and the
 * resulting binding objects are stored instead of the raw views. inflate inflates
 * LayoutResources.sheet_feedback_form_remote and then calls bind, or callers can call bind on a
 * view they already hold. bind looks up every ID in a fixed order and constructs an instance only
 * after each direct lookup returns non-null. The first ID that is not found stops the search and
 * is reported through a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class FeedbackFormSheetBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final ConstraintLayout includedViews;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final AppCompatImageView ivPrevious;

    @NonNull
    public final RecyclerView rvExtendedAnswers;

    @NonNull
    public final SeekBar seekBar;

    /**
     * survey1 to survey3 are binding objects rather than views: each is built by passing the child
     * view found under survey_1, survey_2 or survey_3 to the bind method of its own type.
     */
    @NonNull
    public final SurveyLikenessBinding survey1;

    @NonNull
    public final SurveyBinding survey2;

    @NonNull
    public final SurveyBinding2 survey3;

    @NonNull
    public final AppCompatTextView tvQuestion;

    @NonNull
    public final AppCompatTextView tvQuestionTittle;

    @NonNull
    public final AppCompatTextView tvStepsDesc;

    /**
     * The constructor is private, so instances come only from bind after all lookups succeed; it
     * stores the references without checking them again.
     */
    private FeedbackFormSheetBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton btnNext, @NonNull ConstraintLayout includedViews,
            @NonNull AppCompatImageView ivBack, @NonNull ImageView ivBg,
            @NonNull AppCompatImageView ivPrevious, @NonNull RecyclerView rvExtendedAnswers,
            @NonNull SeekBar seekBar, @NonNull SurveyLikenessBinding survey1,
            @NonNull SurveyBinding survey2, @NonNull SurveyBinding2 survey3,
            @NonNull AppCompatTextView tvQuestion, @NonNull AppCompatTextView tvQuestionTittle,
            @NonNull AppCompatTextView tvStepsDesc) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.includedViews = includedViews;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.ivPrevious = ivPrevious;
        this.rvExtendedAnswers = rvExtendedAnswers;
        this.seekBar = seekBar;
        this.survey1 = survey1;
        this.survey2 = survey2;
        this.survey3 = survey3;
        this.tvQuestion = tvQuestion;
        this.tvQuestionTittle = tvQuestionTittle;
        this.tvStepsDesc = tvStepsDesc;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Passing no parent means the root's layout_ attributes are not turned into layout params and
     * the view is not attached, so the caller must place getRoot() in a hierarchy itself.
     */
    @NonNull
    public static FeedbackFormSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackFormSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root itself rather than the parent, so
        // bind receives the right view. A given parent still lets the inflater build matching
        // layout params for the root. Attaching is then done by hand below.
        View root = inflater.inflate(LayoutResources.sheet_feedback_form_remote, parent, false);
        // If attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackFormSheetBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after any break, it still holds the ID
        // whose lookup failed, and the error message is built from it.
        int id;
        missingId: {
            id = ViewIds.btn_next;
            // findChildViewById searches the root's descendants through its children, not the root
            // itself, and returns null when the ID is absent. If a view with this ID has another
            // class, the assignment throws ClassCastException.
            MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = ViewIds.included_views;
            ConstraintLayout includedViews = ViewBindings.findChildViewById(rootView, id);
            if (includedViews == null) {
                break missingId;
            }

            id = ViewIds.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = ViewIds.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = ViewIds.iv_previous;
            AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivPrevious == null) {
                break missingId;
            }

            id = ViewIds.rv_extended_answers;
            RecyclerView rvExtendedAnswers = ViewBindings.findChildViewById(rootView, id);
            if (rvExtendedAnswers == null) {
                break missingId;
            }

            id = ViewIds.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ViewIds.survey_1;
            View survey1 = ViewBindings.findChildViewById(rootView, id);
            if (survey1 == null) {
                break missingId;
            }
            // The nested binding is built right after its check and before the remaining lookups,
            // so a later missing ID discards it along with everything else.
            SurveyLikenessBinding binding_survey1 = SurveyLikenessBinding.bind(survey1);

            id = ViewIds.survey_2;
            View survey2 = ViewBindings.findChildViewById(rootView, id);
            if (survey2 == null) {
                break missingId;
            }
            SurveyBinding binding_survey2 = SurveyBinding.bind(survey2);

            id = ViewIds.survey_3;
            View survey3 = ViewBindings.findChildViewById(rootView, id);
            if (survey3 == null) {
                break missingId;
            }
            SurveyBinding2 binding_survey3 = SurveyBinding2.bind(survey3);

            id = ViewIds.tv_question;
            AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestion == null) {
                break missingId;
            }

            id = ViewIds.tv_question_tittle;
            AppCompatTextView tvQuestionTittle = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionTittle == null) {
                break missingId;
            }

            id = ViewIds.tv_steps_desc;
            AppCompatTextView tvStepsDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvStepsDesc == null) {
                break missingId;
            }

            // This cast is checked at run time: a root that is not a NestedScrollView throws
            // ClassCastException even when every child was found.
            return new FeedbackFormSheetBinding((NestedScrollView) rootView, btnNext,
                    includedViews, ivBack, ivBg, ivPrevious, rvExtendedAnswers, seekBar,
                    binding_survey1, binding_survey2, binding_survey3, tvQuestion,
                    tvQuestionTittle, tvStepsDesc);
        }
        // Example: if btn_next and included_views are found but iv_back is not, id still equals
        // ViewIds.iv_back and the message ends with that resource's name. An ID that the resources
        // do not know makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
