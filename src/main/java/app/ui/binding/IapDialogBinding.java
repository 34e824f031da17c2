/*
 * Finds six child views by ID under a CardView root and exposes them as public fields. inflate
 * inflates LayoutResources.dialog_iap and hands the root to bind. bind resolves btn_close,
 * descText, header, pdfIcon, titleText and tv_continue in that order. It constructs the object
 * only if each one is found, and otherwise throws a NullPointerException naming the first ID that
 * is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class IapDialogBinding implements ViewBinding {
    /**
     * getRoot returns this typed as CardView, so callers get card methods without casting.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final AppCompatTextView descText;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final ImageView pdfIcon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView tvContinue;

    /**
     * The constructor is private: bind is the only path that creates an instance, after all six
     * references have been checked.
     */
    private IapDialogBinding(@NonNull CardView rootView, @NonNull ImageButton btnClose,
            @NonNull AppCompatTextView descText, @NonNull ConstraintLayout header,
            @NonNull ImageView pdfIcon, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView tvContinue) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.descText = descText;
        this.header = header;
        this.pdfIcon = pdfIcon;
        this.titleText = titleText;
        this.tvContinue = tvContinue;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static IapDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IapDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used only to build layout params, because attachToRoot is false.
        // Attachment happens on the next lines, and calling this with attachToParent true and a
        // null parent fails on addView.
        View root = inflater.inflate(LayoutResources.dialog_iap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IapDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out of this block. id keeps the ID that failed and feeds the
        // exception below, so lookups after the first miss never run.
        missingId: {
            id = ViewIds.btn_close;
            // findChildViewById searches beneath the root's children and gives null for an absent
            // ID. A view with the right ID but an incompatible class throws ClassCastException on
            // this assignment.
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.descText;
            AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = ViewIds.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.pdfIcon;
            ImageView pdfIcon = ViewBindings.findChildViewById(rootView, id);
            if (pdfIcon == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.tv_continue;
            AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            // The cast to CardView is checked only here, so a wrong root type is reported after
            // all child lookups have succeeded.
            return new IapDialogBinding((CardView) rootView, btnClose, descText, header, pdfIcon,
                    titleText, tvContinue);
        }
        // The message ends with the failed resource's name. For example, a missing pdfIcon leaves
        // id at ViewIds.pdfIcon, even though btn_close, descText and header were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
