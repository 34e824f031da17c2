/*
 * Finds ten child views by ID under a ConstraintLayout root and exposes them as public fields.
 * These are image views, text views, a RecyclerView and one view of unrestricted type. inflate
 * inflates LayoutResources.layout_bottomsheet_in_app_update and passes the result to bind. bind
 * resolves the IDs in a fixed order, from ivBg through viewAnchor. It constructs the object only
 * after every lookup succeeds, and otherwise stops at the first miss and throws a
 * NullPointerException naming that ID's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class InAppUpdateSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ivBg must be an ImageFilterView, not just any ImageView, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final ImageFilterView ivBg;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivSpace;

    @NonNull
    public final AppCompatTextView labelDescription;

    @NonNull
    public final RecyclerView rvVersionUpdate;

    @NonNull
    public final AppCompatTextView tapUpdate;

    @NonNull
    public final AppCompatTextView tvUpdateApp;

    @NonNull
    public final AppCompatTextView tvVersionApp;

    @NonNull
    public final AppCompatTextView tvVersionAvailable;

    /**
     * viewAnchor is typed as plain View, so any view class carrying this ID satisfies the lookup.
     * Only its presence is checked.
     */
    @NonNull
    public final View viewAnchor;

    /**
     * The constructor is private and reached only from bind after all ten references have passed
     * their null checks, so each public field holds a non-null view.
     */
    private InAppUpdateSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView ivBg, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivSpace, @NonNull AppCompatTextView labelDescription,
            @NonNull RecyclerView rvVersionUpdate, @NonNull AppCompatTextView tapUpdate,
            @NonNull AppCompatTextView tvUpdateApp, @NonNull AppCompatTextView tvVersionApp,
            @NonNull AppCompatTextView tvVersionAvailable, @NonNull View viewAnchor) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.ivSpace = ivSpace;
        this.labelDescription = labelDescription;
        this.rvVersionUpdate = rvVersionUpdate;
        this.tapUpdate = tapUpdate;
        this.tvUpdateApp = tvUpdateApp;
        this.tvVersionApp = tvVersionApp;
        this.tvVersionAvailable = tvVersionAvailable;
        this.viewAnchor = viewAnchor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InAppUpdateSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied and nothing is
        // attached. The caller must place getRoot() in a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InAppUpdateSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root rather than the parent, which
        // bind needs. A non-null parent still gives the root matching layout params.
        View root = inflater.inflate(LayoutResources.layout_bottomsheet_in_app_update, parent, false);
        // When attaching, parent must be non-null, otherwise addView is called on null and throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InAppUpdateSheetBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block. id is left holding the ID that
        // failed, and lookups after the first miss are skipped.
        missingId: {
            id = ViewIds.ivBg;
            // findChildViewById searches below the root's children and returns null for an ID that
            // is not present. The result is cast to the declared type on assignment.
            ImageFilterView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = ViewIds.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = ViewIds.ivSpace;
            AppCompatImageView ivSpace = ViewBindings.findChildViewById(rootView, id);
            if (ivSpace == null) {
                break missingId;
            }

            id = ViewIds.label_description;
            AppCompatTextView labelDescription = ViewBindings.findChildViewById(rootView, id);
            if (labelDescription == null) {
                break missingId;
            }

            id = ViewIds.rvVersionUpdate;
            RecyclerView rvVersionUpdate = ViewBindings.findChildViewById(rootView, id);
            if (rvVersionUpdate == null) {
                break missingId;
            }

            id = ViewIds.tapUpdate;
            AppCompatTextView tapUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tapUpdate == null) {
                break missingId;
            }

            id = ViewIds.tvUpdateApp;
            AppCompatTextView tvUpdateApp = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateApp == null) {
                break missingId;
            }

            id = ViewIds.tvVersionApp;
            AppCompatTextView tvVersionApp = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionApp == null) {
                break missingId;
            }

            id = ViewIds.tvVersionAvailable;
            AppCompatTextView tvVersionAvailable = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionAvailable == null) {
                break missingId;
            }

            id = ViewIds.viewAnchor;
            // This last lookup only needs some view with the viewAnchor ID, since the target type
            // is View.
            View viewAnchor = ViewBindings.findChildViewById(rootView, id);
            if (viewAnchor == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, after all children are found. A root of
            // another class throws ClassCastException rather than the missing-view error.
            return new InAppUpdateSheetBinding((ConstraintLayout) rootView, ivBg, ivClose, ivSpace,
                    labelDescription, rvVersionUpdate, tapUpdate, tvUpdateApp, tvVersionApp,
                    tvVersionAvailable, viewAnchor);
        }
        // Example: if ivBg, ivClose and ivSpace are found but label_description is not, id equals
        // ViewIds.label_description and the message carries that resource's name. An ID unknown to
        // the resources makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
