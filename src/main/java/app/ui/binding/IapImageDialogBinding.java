/*
 * Finds six child views by ID under a ConstraintLayout root and exposes them as public fields.
 * inflate inflates LayoutResources.dialog_iap_image and delegates to bind. bind checks
 * backgroundGif, closeContainer, descText, mainCard, titleText and tv_resume in turn, and
 * constructs the object only when every one is found. The first missing ID is reported as a
 * NullPointerException carrying that resource's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class IapImageDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundGif;

    @NonNull
    public final ConstraintLayout closeContainer;

    /**
     * descText and titleText are typed as plain TextView here, so any TextView subclass with these
     * IDs can be bound.
     */
    @NonNull
    public final TextView descText;

    @NonNull
    public final CardView mainCard;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatTextView tvResume;

    /**
     * The private constructor is called only from bind once every lookup has returned non-null,
     * and it just stores the references.
     */
    private IapImageDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backgroundGif, @NonNull ConstraintLayout closeContainer,
            @NonNull TextView descText, @NonNull CardView mainCard, @NonNull TextView titleText,
            @NonNull AppCompatTextView tvResume) {
        this.rootView = rootView;
        this.backgroundGif = backgroundGif;
        this.closeContainer = closeContainer;
        this.descText = descText;
        this.mainCard = mainCard;
        this.titleText = titleText;
        this.tvResume = tvResume;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IapImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IapImageDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the new root and not the parent. The
        // parent only informs the root's layout params, and attaching is done by hand when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutResources.dialog_iap_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IapImageDialogBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block with id set to the ID that just failed. The code after the
        // block relies on that value, and no later lookups run.
        missingId: {
            id = ViewIds.backgroundGif;
            // The search runs through the root's children, not the root itself. An absent ID
            // yields null, and a view of an incompatible class with this ID throws
            // ClassCastException on assignment.
            ImageView backgroundGif = ViewBindings.findChildViewById(rootView, id);
            if (backgroundGif == null) {
                break missingId;
            }

            id = ViewIds.closeContainer;
            ConstraintLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
            if (closeContainer == null) {
                break missingId;
            }

            id = ViewIds.descText;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = ViewIds.mainCard;
            CardView mainCard = ViewBindings.findChildViewById(rootView, id);
            if (mainCard == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.tv_resume;
            AppCompatTextView tvResume = ViewBindings.findChildViewById(rootView, id);
            if (tvResume == null) {
                break missingId;
            }

            // rootView is cast only after all six children are found, so a non-ConstraintLayout
            // root throws ClassCastException at this point.
            return new IapImageDialogBinding((ConstraintLayout) rootView, backgroundGif,
                    closeContainer, descText, mainCard, titleText, tvResume);
        }
        // Example: if backgroundGif, closeContainer and descText are found but mainCard is not,
        // the message names the mainCard resource. getResourceName throws
        // Resources.NotFoundException if the ID itself is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
