/*
 * Binds one row of the file list, exposing the selection checkbox, divider, dot and file icons,
 * options button and three text views, plus the row root itself under the name llParent. Instances
 * are created only through bind. inflate produces the row's view tree, and bind resolves eight
 * children by id in a fixed nested order. Either every field is set, or an exception names the
 * first child that could not be found. llParent and the private rootView refer to the same
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * View binding for the layout_item_files_list layout; the root view doubles as llParent.
 */
public final class FileItemBinding implements ViewBinding {
    /**
     * Same object as llParent. getRoot returns it so a list or container can attach the row.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSelection;

    @NonNull
    public final View divider;

    /**
     * ivDot and ivFileIcon are ConstraintLayout ImageFilterView widgets. The generic lookup casts
     * on assignment, so a view of another type under these ids fails with ClassCastException.
     */
    @NonNull
    public final ImageFilterView ivDot;

    @NonNull
    public final ImageFilterView ivFileIcon;

    @NonNull
    public final AppCompatImageView ivOptions;

    /**
     * This is not a child but the root view itself, since findChildViewById searches only below
     * the root.
     */
    @NonNull
    public final ConstraintLayout llParent;

    @NonNull
    public final AppCompatTextView tvFileDate;

    @NonNull
    public final AppCompatTextView tvFileName;

    @NonNull
    public final AppCompatTextView tvFileSize;

    private FileItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull AppCompatCheckBox cbSelection, @NonNull View divider,
                            @NonNull ImageFilterView ivDot, @NonNull ImageFilterView ivFileIcon,
                            @NonNull AppCompatImageView ivOptions, @NonNull ConstraintLayout llParent,
                            @NonNull AppCompatTextView tvFileDate, @NonNull AppCompatTextView tvFileName,
                            @NonNull AppCompatTextView tvFileSize) {
        this.rootView = rootView;
        this.cbSelection = cbSelection;
        this.divider = divider;
        this.ivDot = ivDot;
        this.ivFileIcon = ivFileIcon;
        this.ivOptions = ivOptions;
        this.llParent = llParent;
        this.tvFileDate = tvFileDate;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attachment, for callers that add the root
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes layout params here. Attaching happens in the addView call,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutResources.layout_item_files_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileItemBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved; after a failed lookup it is the one reported.
        int id;
        id = ViewIds.cb_selection;
        AppCompatCheckBox cbSelection = ViewBindings.findChildViewById(rootView, id);
        if (cbSelection != null) {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ViewIds.ivDot;
                ImageFilterView ivDot = ViewBindings.findChildViewById(rootView, id);
                if (ivDot != null) {
                    id = ViewIds.ivFileIcon;
                    ImageFilterView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
                    if (ivFileIcon != null) {
                        id = ViewIds.ivOptions;
                        AppCompatImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
                        if (ivOptions != null) {
                            // The root plays the llParent role, so it is cast rather than searched
                            // for. id is not updated at this step, so a non-ConstraintLayout root
                            // fails here with ClassCastException rather than the missing-view
                            // message.
                            ConstraintLayout llParent = (ConstraintLayout) rootView;

                            id = ViewIds.tvFileDate;
                            AppCompatTextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
                            if (tvFileDate != null) {
                                id = ViewIds.tvFileName;
                                AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
                                if (tvFileName != null) {
                                    id = ViewIds.tvFileSize;
                                    AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
                                    if (tvFileSize != null) {
                                        // Reached only when all eight lookups succeed. The root is
                                        // passed twice, once as rootView and once as llParent.
                                        return new FileItemBinding((ConstraintLayout) rootView,
                                                cbSelection, divider, ivDot, ivFileIcon,
                                                ivOptions, llParent, tvFileDate, tvFileName,
                                                tvFileSize);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if tvFileName is absent, id was last set to ViewIds.tvFileName, so the message
        // ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
