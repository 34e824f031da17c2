/*
 * Binds a layout holding four card views, each kept as a typed final field. The inflate overloads
 * inflate the survey_3 layout and pass its root to bind, which finds the cards by id in order.
 * bind returns an instance only when all four exist; otherwise it throws, naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class SurveyBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four cards are distinct fields; the binding gives no indexed access to them.
     */
    @NonNull
    public final MaterialCardView answer1;

    @NonNull
    public final MaterialCardView answer2;

    @NonNull
    public final MaterialCardView answer3;

    @NonNull
    public final MaterialCardView answer4;

    private SurveyBinding2(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView answer1,
            @NonNull MaterialCardView answer2, @NonNull MaterialCardView answer3,
            @NonNull MaterialCardView answer4) {
        this.rootView = rootView;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
    }

    @NonNull
    public static SurveyBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each miss breaks out with id still holding the card just tried, so if answer_2 and
        // answer_4 are both absent, answer_2 is reported. Success returns from inside the block.
        missingId: {
            id = ViewIds.answer_1;
            MaterialCardView answer1 = ViewBindings.findChildViewById(rootView, id);
            if (answer1 == null) {
                break missingId;
            }

            id = ViewIds.answer_2;
            MaterialCardView answer2 = ViewBindings.findChildViewById(rootView, id);
            if (answer2 == null) {
                break missingId;
            }

            id = ViewIds.answer_3;
            MaterialCardView answer3 = ViewBindings.findChildViewById(rootView, id);
            if (answer3 == null) {
                break missingId;
            }

            id = ViewIds.answer_4;
            MaterialCardView answer4 = ViewBindings.findChildViewById(rootView, id);
            if (answer4 == null) {
                break missingId;
            }

            // Casting the root only here means a root of the wrong type throws ClassCastException
            // after all four cards are found.
            return new SurveyBinding2((ConstraintLayout) rootView, answer1, answer2, answer3,
                    answer4);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failing id is converted to its resource name, so the message identifies the missing
        // card.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SurveyBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveyBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so that inflate returns the layout root; when attachToParent
        // is true, parent must be non-null because addView is then called on it.
        View root = inflater.inflate(LayoutResources.survey_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
