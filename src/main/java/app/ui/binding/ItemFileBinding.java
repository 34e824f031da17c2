/*
 * Binds the file list item layout, LayoutResources.layout_item_choose_file, to typed fields for
 * its eleven child views. Inflation runs the inflater and then bind, which looks up every child id
 * under the given root in a fixed order. The binding is constructed only once all of them are
 * found, so each public field is non-null for its lifetime. Unlike the camera binding, no child is
 * an included layout, so every field is a view found directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * The root itself is reached through getRoot; the public fields cover only its children, including
 * a nested ConstraintLayout and a Group.
 */
public final class ItemFileBinding implements ViewBinding {
    /**
     * Same object bind received, cast to ConstraintLayout; private so it is read only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckedTextView cbSelection;

    @NonNull
    public final ConstraintLayout clMore;

    @NonNull
    public final Group groupInfo;

    @NonNull
    public final ImageFilterView ivIcon;

    @NonNull
    public final AppCompatImageView ivRemove;

    @NonNull
    public final AppCompatImageView ivRename;

    @NonNull
    public final AppCompatTextView tvFileDate;

    @NonNull
    public final AppCompatTextView tvFileSize;

    @NonNull
    public final AppCompatTextView tvFilename;

    @NonNull
    public final AppCompatTextView tvNumberOfPages;

    @NonNull
    public final ImageFilterView viewDash;

    /**
     * Only bind calls this, and only after every lookup has returned non-null.
     */
    private ItemFileBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckedTextView cbSelection, @NonNull ConstraintLayout clMore,
            @NonNull Group groupInfo, @NonNull ImageFilterView ivIcon,
            @NonNull AppCompatImageView ivRemove, @NonNull AppCompatImageView ivRename,
            @NonNull AppCompatTextView tvFileDate, @NonNull AppCompatTextView tvFileSize,
            @NonNull AppCompatTextView tvFilename, @NonNull AppCompatTextView tvNumberOfPages,
            @NonNull ImageFilterView viewDash) {
        this.rootView = rootView;
        this.cbSelection = cbSelection;
        this.clMore = clMore;
        this.groupInfo = groupInfo;
        this.ivIcon = ivIcon;
        this.ivRemove = ivRemove;
        this.ivRename = ivRename;
        this.tvFileDate = tvFileDate;
        this.tvFileSize = tvFileSize;
        this.tvFilename = tvFilename;
        this.tvNumberOfPages = tvNumberOfPages;
        this.viewDash = viewDash;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the row detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so parent only supplies layout params; a list adapter
        // that passes its parent here with false gets a row sized for that parent but not yet
        // added.
        View root = inflater.inflate(LayoutResources.layout_item_choose_file, parent, false);
        // parent must be non-null when this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookup order decides which id is reported: if both ivIcon and viewDash are missing, the
        // exception names ivIcon because it is checked first.
        missingId: {
            id = ViewIds.cbSelection;
            AppCompatCheckedTextView cbSelection = ViewBindings.findChildViewById(rootView, id);
            if (cbSelection == null) {
                break missingId;
            }

            id = ViewIds.clMore;
            // clMore is itself a ConstraintLayout inside the row, so this lookup returns that
            // child, not the row root.
            ConstraintLayout clMore = ViewBindings.findChildViewById(rootView, id);
            if (clMore == null) {
                break missingId;
            }

            id = ViewIds.groupInfo;
            Group groupInfo = ViewBindings.findChildViewById(rootView, id);
            if (groupInfo == null) {
                break missingId;
            }

            id = ViewIds.ivIcon;
            ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = ViewIds.ivRemove;
            AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) {
                break missingId;
            }

            id = ViewIds.ivRename;
            AppCompatImageView ivRename = ViewBindings.findChildViewById(rootView, id);
            if (ivRename == null) {
                break missingId;
            }

            id = ViewIds.tvFileDate;
            AppCompatTextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
            if (tvFileDate == null) {
                break missingId;
            }

            id = ViewIds.tvFileSize;
            AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }

            id = ViewIds.tvFilename;
            AppCompatTextView tvFilename = ViewBindings.findChildViewById(rootView, id);
            if (tvFilename == null) {
                break missingId;
            }

            id = ViewIds.tvNumberOfPages;
            AppCompatTextView tvNumberOfPages = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberOfPages == null) {
                break missingId;
            }

            id = ViewIds.viewDash;
            ImageFilterView viewDash = ViewBindings.findChildViewById(rootView, id);
            if (viewDash == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a root of the wrong type passes every id
            // check and then throws ClassCastException.
            return new ItemFileBinding((ConstraintLayout) rootView, cbSelection, clMore, groupInfo,
                    ivIcon, ivRemove, ivRename, tvFileDate, tvFileSize, tvFilename, tvNumberOfPages,
                    viewDash);
        }
        // getResourceName gives a package:type/entry string, which is appended to the message so
        // the missing child can be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
