/*
 * Resolves the fifteen child views of the signature dialog layout once and keeps them as typed
 * final fields, so callers avoid repeated id lookups. Both inflate overloads create the layout and
 * pass its root to bind; callers holding an already inflated root call bind directly. bind looks
 * up each child by id in a fixed order and builds an instance only if every lookup succeeds;
 * otherwise it throws, naming the first missing id. getRoot returns the same root view that bind
 * received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.slider.Slider;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class DialogAddSignatureBinding implements ViewBinding {
    /**
     * The layout root, the same object passed to bind; it is exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvEditor;

    @NonNull
    public final AppCompatEditText etText;

    /**
     * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to each view
     * it references.
     */
    @NonNull
    public final Group groupSlider;

    @NonNull
    public final AppCompatImageView ivRedo;

    @NonNull
    public final AppCompatImageView ivUndo;

    @NonNull
    public final RecyclerView rvColor;

    @NonNull
    public final SignaturePad signaturePad;

    @NonNull
    public final Slider sliderSize;

    /**
     * This field is typed as an image view despite its prefix, so text methods are unavailable on
     * it without a cast.
     */
    @NonNull
    public final AppCompatImageView tvCancel;

    @NonNull
    public final TextView tvClearSignature;

    @NonNull
    public final AppCompatTextView tvCurrentSize;

    /**
     * This field is also an AppCompatImageView, not a text view.
     */
    @NonNull
    public final AppCompatImageView tvDone;

    @NonNull
    public final AppCompatTextView tvSignaturePlaceholder;

    @NonNull
    public final AppCompatTextView tvSliderLabel;

    @NonNull
    public final AppCompatTextView tvTitle;

    private DialogAddSignatureBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvEditor,
            @NonNull AppCompatEditText etText, @NonNull Group groupSlider,
            @NonNull AppCompatImageView ivRedo, @NonNull AppCompatImageView ivUndo,
            @NonNull RecyclerView rvColor, @NonNull SignaturePad signaturePad,
            @NonNull Slider sliderSize, @NonNull AppCompatImageView tvCancel,
            @NonNull TextView tvClearSignature, @NonNull AppCompatTextView tvCurrentSize,
            @NonNull AppCompatImageView tvDone, @NonNull AppCompatTextView tvSignaturePlaceholder,
            @NonNull AppCompatTextView tvSliderLabel, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cvEditor = cvEditor;
        this.etText = etText;
        this.groupSlider = groupSlider;
        this.ivRedo = ivRedo;
        this.ivUndo = ivUndo;
        this.rvColor = rvColor;
        this.signaturePad = signaturePad;
        this.sliderSize = sliderSize;
        this.tvCancel = tvCancel;
        this.tvClearSignature = tvClearSignature;
        this.tvCurrentSize = tvCurrentSize;
        this.tvDone = tvDone;
        this.tvSignaturePlaceholder = tvSignaturePlaceholder;
        this.tvSliderLabel = tvSliderLabel;
        this.tvTitle = tvTitle;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout whose descendants carry all fifteen ids.
     */
    @NonNull
    public static DialogAddSignatureBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // The labeled block avoids fifteen nested ifs. Each failed lookup breaks out with id still
        // holding the id just tried, and full success returns from inside, so the code after the
        // block runs only on a miss.
        missingId: {
            id = ViewIds.cv_editor;
            // findChildViewById searches the root's descendants, not the root itself, and yields
            // null when no view matches.
            CardView cvEditor = ViewBindings.findChildViewById(rootView, id);
            if (cvEditor == null) {
                break missingId;
            }

            id = ViewIds.etText;
            AppCompatEditText etText = ViewBindings.findChildViewById(rootView, id);
            if (etText == null) {
                break missingId;
            }

            // Lookup order decides which id is reported. If both groupSlider and sliderSize are
            // absent, the message names groupSlider's id because it is tried first.
            id = ViewIds.groupSlider;
            Group groupSlider = ViewBindings.findChildViewById(rootView, id);
            if (groupSlider == null) {
                break missingId;
            }

            id = ViewIds.iv_redo;
            AppCompatImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
            if (ivRedo == null) {
                break missingId;
            }

            id = ViewIds.iv_undo;
            AppCompatImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
            if (ivUndo == null) {
                break missingId;
            }

            id = ViewIds.rv_color;
            RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
            if (rvColor == null) {
                break missingId;
            }

            id = ViewIds.signaturePad;
            SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
            if (signaturePad == null) {
                break missingId;
            }

            id = ViewIds.sliderSize;
            Slider sliderSize = ViewBindings.findChildViewById(rootView, id);
            if (sliderSize == null) {
                break missingId;
            }

            id = ViewIds.tvCancel;
            AppCompatImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tvClearSignature;
            TextView tvClearSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvClearSignature == null) {
                break missingId;
            }

            id = ViewIds.tvCurrentSize;
            AppCompatTextView tvCurrentSize = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentSize == null) {
                break missingId;
            }

            id = ViewIds.tvDone;
            AppCompatImageView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = ViewIds.tvSignaturePlaceholder;
            AppCompatTextView tvSignaturePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (tvSignaturePlaceholder == null) {
                break missingId;
            }

            id = ViewIds.tvSliderLabel;
            AppCompatTextView tvSliderLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSliderLabel == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only here, so a root of another type throws ClassCastException, but
            // only after every child has been found.
            return new DialogAddSignatureBinding((ConstraintLayout) rootView, cvEditor, etText,
                    groupSlider, ivRedo, ivUndo, rvColor, signaturePad, sliderSize, tvCancel,
                    tvClearSignature, tvCurrentSize, tvDone, tvSignaturePlaceholder, tvSliderLabel,
                    tvTitle);
        }
        // getResourceName turns the numeric id into its full resource name for the message. The id
        // is always the one that failed, because each break comes right after its own assignment.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking a required view fails here at bind time, not later when a field is
        // first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogAddSignatureBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddSignatureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root receives layout params generated by it.
        // attachToRoot stays false so that inflate returns the layout root rather than the parent,
        // and the attach is done separately below.
        View root = inflater.inflate(LayoutResources.layout_dialog_add_signature, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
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
