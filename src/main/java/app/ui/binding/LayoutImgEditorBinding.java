/*
 * Binds the image editor layout: a Flow helper, checked text views for text, signature, crop and
 * export, and a plain text view for filter, all in a ConstraintLayout root. inflate builds
 * R.layout.layout_img_editor and passes the root to bind. bind looks up six children by id and
 * reuses the root as layoutCropEdit. A missing child stops binding with a NullPointerException
 * that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class LayoutImgEditorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Flow is a ConstraintLayout helper; bind finds it by id like any other child view.
     */
    @NonNull
    public final Flow bottomFlowOptions;

    @NonNull
    public final AppCompatCheckedTextView ivAdText;

    @NonNull
    public final AppCompatCheckedTextView ivAddSign;

    @NonNull
    public final AppCompatCheckedTextView ivCrop;

    /**
     * Unlike the other option views, this one is a plain AppCompatTextView, so it has no checked
     * state.
     */
    @NonNull
    public final AppCompatTextView ivFilter;

    /**
     * Alias for the root, the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout layoutCropEdit;

    @NonNull
    public final AppCompatCheckedTextView tvExport;

    /**
     * Private; instances exist only after bind has found all six children.
     */
    private LayoutImgEditorBinding(@NonNull ConstraintLayout rootView,
            @NonNull Flow bottomFlowOptions, @NonNull AppCompatCheckedTextView ivAdText,
            @NonNull AppCompatCheckedTextView ivAddSign, @NonNull AppCompatCheckedTextView ivCrop,
            @NonNull AppCompatTextView ivFilter, @NonNull ConstraintLayout layoutCropEdit,
            @NonNull AppCompatCheckedTextView tvExport) {
        this.rootView = rootView;
        this.bottomFlowOptions = bottomFlowOptions;
        this.ivAdText = ivAdText;
        this.ivAddSign = ivAddSign;
        this.ivCrop = ivCrop;
        this.ivFilter = ivFilter;
        this.layoutCropEdit = layoutCropEdit;
        this.tvExport = tvExport;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutImgEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutImgEditorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only uses parent for layout params;
        // adding happens in the next step and requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_img_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutImgEditorBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id set to the failed lookup; findChildViewById scans descendants, not the
        // root itself.
        missingId: {
            id = R.id.bottomFlowOptions;
            Flow bottomFlowOptions = ViewBindings.findChildViewById(rootView, id);
            if (bottomFlowOptions == null) {
                break missingId;
            }

            id = R.id.iv_ad_text;
            AppCompatCheckedTextView ivAdText = ViewBindings.findChildViewById(rootView, id);
            if (ivAdText == null) {
                break missingId;
            }

            id = R.id.iv_add_sign;
            AppCompatCheckedTextView ivAddSign = ViewBindings.findChildViewById(rootView, id);
            if (ivAddSign == null) {
                break missingId;
            }

            id = R.id.ivCrop;
            AppCompatCheckedTextView ivCrop = ViewBindings.findChildViewById(rootView, id);
            if (ivCrop == null) {
                break missingId;
            }

            id = R.id.iv_filter;
            AppCompatTextView ivFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFilter == null) {
                break missingId;
            }

            // Taken from the root by cast, between the fifth and sixth lookups; a root that is not
            // a ConstraintLayout throws ClassCastException here before tvExport is checked.
            ConstraintLayout layoutCropEdit = (ConstraintLayout) rootView;

            id = R.id.tvExport;
            AppCompatCheckedTextView tvExport = ViewBindings.findChildViewById(rootView, id);
            if (tvExport == null) {
                break missingId;
            }

            return new LayoutImgEditorBinding((ConstraintLayout) rootView, bottomFlowOptions,
                    ivAdText, ivAddSign, ivCrop, ivFilter, layoutCropEdit, tvExport);
        }
        // For example, if only tvExport is absent, all earlier lookups pass and the message names
        // the tvExport id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
