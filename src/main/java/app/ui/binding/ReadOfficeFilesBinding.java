/*
 * Binds the views of the activity_read_office_files layout, whose root is a MotionLayout, into
 * typed final fields so callers can reach each view without repeated findViewById calls. Both
 * inflate overloads inflate the layout detached, optionally add it to the given parent, and then
 * hand the root to bind. bind looks up every required child by ID in a fixed order and wraps the
 * two included layouts in their own binding objects. If any lookup finds nothing, it throws a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ReadOfficeFilesBinding implements ViewBinding {
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final View colorOverlay;

    @NonNull
    public final AppCompatEditText etSearch;

    /**
     * A ConstraintLayout Group toggles the visibility of all the views it references together, so
     * showing or hiding this one field affects a whole set of controls.
     */
    @NonNull
    public final Group groupFileMoveOptions;

    @NonNull
    public final Group groupFileReadOptions;

    @NonNull
    public final AppCompatImageView icFolder;

    /**
     * Holds a nested binding object rather than a view; it is built from the root view of the
     * included layout, which is found under the include's own ID.
     */
    @NonNull
    public final ShimmerAdsBinding includedAdLayout;

    @NonNull
    public final ProgressListBinding includedProgressLayout;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivBackward;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final AppCompatImageView ivForward;

    @NonNull
    public final AppCompatImageView ivOptions;

    @NonNull
    public final AppCompatImageView ivSearch;

    @NonNull
    public final AppCompatImageView ivShare;

    /**
     * Same object as rootView, because bind fills it by casting the root rather than by an ID
     * lookup.
     */
    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final RelativeLayout officeView;

    @NonNull
    public final ConstraintLayout permissionLayout;

    @NonNull
    public final Toolbar toolbarOffice;

    @NonNull
    public final AppCompatTextView tvAllow;

    @NonNull
    public final AppCompatTextView tvFileName;

    @NonNull
    public final AppCompatTextView tvPermission;

    @NonNull
    public final View viewBottom;

    /**
     * Private, so instances come only from bind, after every argument has passed its null check.
     */
    private ReadOfficeFilesBinding(@NonNull MotionLayout rootView, @NonNull View colorOverlay,
            @NonNull AppCompatEditText etSearch, @NonNull Group groupFileMoveOptions,
            @NonNull Group groupFileReadOptions, @NonNull AppCompatImageView icFolder,
            @NonNull ShimmerAdsBinding includedAdLayout,
            @NonNull ProgressListBinding includedProgressLayout,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBackward,
            @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivForward,
            @NonNull AppCompatImageView ivOptions, @NonNull AppCompatImageView ivSearch,
            @NonNull AppCompatImageView ivShare, @NonNull MotionLayout motionLayout,
            @NonNull RelativeLayout officeView, @NonNull ConstraintLayout permissionLayout,
            @NonNull Toolbar toolbarOffice, @NonNull AppCompatTextView tvAllow,
            @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvPermission,
            @NonNull View viewBottom) {
        this.rootView = rootView;
        this.colorOverlay = colorOverlay;
        this.etSearch = etSearch;
        this.groupFileMoveOptions = groupFileMoveOptions;
        this.groupFileReadOptions = groupFileReadOptions;
        this.icFolder = icFolder;
        this.includedAdLayout = includedAdLayout;
        this.includedProgressLayout = includedProgressLayout;
        this.ivBack = ivBack;
        this.ivBackward = ivBackward;
        this.ivClear = ivClear;
        this.ivForward = ivForward;
        this.ivOptions = ivOptions;
        this.ivSearch = ivSearch;
        this.ivShare = ivShare;
        this.motionLayout = motionLayout;
        this.officeView = officeView;
        this.permissionLayout = permissionLayout;
        this.toolbarOffice = toolbarOffice;
        this.tvAllow = tvAllow;
        this.tvFileName = tvFileName;
        this.tvPermission = tvPermission;
        this.viewBottom = viewBottom;
    }

    /**
     * Returns the MotionLayout root, which callers pass to setContentView or add to a container
     * themselves when they inflate without attaching.
     */
    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's XML layout parameters are not resolved against any container
     * and the view is returned unattached.
     */
    @NonNull
    public static ReadOfficeFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadOfficeFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. With true, LayoutInflater would
        // return the parent instead of the inflated root, and bind needs the root itself.
        View root = inflater.inflate(LayoutResources.activity_read_office_files, parent, false);
        // A caller passing true must also pass a non-null parent, otherwise parent.addView throws
        // a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadOfficeFilesBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup currently being tried, so the code after the labeled block
        // can name whichever one failed.
        int id;
        // Each break jumps past the return at the end of this block straight to the error path, so
        // reaching the return means all required views were found.
        missingId: {
            id = ViewIds.color_overlay;
            // findChildViewById searches only the children of rootView and their descendants, not
            // rootView itself, which is why the root is taken by a cast further down.
            View colorOverlay = ViewBindings.findChildViewById(rootView, id);
            if (colorOverlay == null) {
                break missingId;
            }

            id = ViewIds.et_search;
            AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = ViewIds.group_file_move_options;
            Group groupFileMoveOptions = ViewBindings.findChildViewById(rootView, id);
            if (groupFileMoveOptions == null) {
                break missingId;
            }

            id = ViewIds.group_file_read_options;
            Group groupFileReadOptions = ViewBindings.findChildViewById(rootView, id);
            if (groupFileReadOptions == null) {
                break missingId;
            }

            id = ViewIds.ic_folder;
            AppCompatImageView icFolder = ViewBindings.findChildViewById(rootView, id);
            if (icFolder == null) {
                break missingId;
            }

            id = ViewIds.includedAdLayout;
            View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedAdLayout == null) {
                break missingId;
            }
            // The nested binding is created as soon as its include is found, so it exists before
            // the remaining lookups run.
            ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

            id = ViewIds.includedProgressLayout;
            View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedProgressLayout == null) {
                break missingId;
            }
            // Same pattern as the ad include: the found view becomes the root of a
            // ProgressListBinding rather than being stored directly.
            ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

            id = ViewIds.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = ViewIds.iv_backward;
            AppCompatImageView ivBackward = ViewBindings.findChildViewById(rootView, id);
            if (ivBackward == null) {
                break missingId;
            }

            id = ViewIds.iv_clear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = ViewIds.iv_forward;
            AppCompatImageView ivForward = ViewBindings.findChildViewById(rootView, id);
            if (ivForward == null) {
                break missingId;
            }

            id = ViewIds.iv_options;
            AppCompatImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
            if (ivOptions == null) {
                break missingId;
            }

            id = ViewIds.iv_search;
            AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = ViewIds.iv_share;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            // Taken by casting the root rather than by a lookup. A root that is not a MotionLayout
            // fails here with a ClassCastException instead of the missing-ID exception below.
            MotionLayout motionLayout = (MotionLayout) rootView;

            id = ViewIds.officeView;
            RelativeLayout officeView = ViewBindings.findChildViewById(rootView, id);
            if (officeView == null) {
                break missingId;
            }

            id = ViewIds.permission_layout;
            ConstraintLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
            if (permissionLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar_office;
            Toolbar toolbarOffice = ViewBindings.findChildViewById(rootView, id);
            if (toolbarOffice == null) {
                break missingId;
            }

            id = ViewIds.tv_allow;
            AppCompatTextView tvAllow = ViewBindings.findChildViewById(rootView, id);
            if (tvAllow == null) {
                break missingId;
            }

            id = ViewIds.tv_file_name;
            AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = ViewIds.tv_permission;
            AppCompatTextView tvPermission = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission == null) {
                break missingId;
            }

            id = ViewIds.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // The same cast root is passed twice, once as the private root and once as
            // motionLayout, so both fields refer to one view.
            return new ReadOfficeFilesBinding((MotionLayout) rootView, colorOverlay, etSearch,
                    groupFileMoveOptions, groupFileReadOptions, icFolder, binding_includedAdLayout,
                    binding_includedProgressLayout, ivBack, ivBackward, ivClear, ivForward,
                    ivOptions, ivSearch, ivShare, motionLayout, officeView, permissionLayout,
                    toolbarOffice, tvAllow, tvFileName, tvPermission, viewBottom);
        }
        // Reached only through a break. For example, if every lookup succeeds up to iv_share and
        // that one returns null, id still holds ViewIds.iv_share and the message names that
        // resource. getResourceName turns the integer into a package:type/entry string.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name, which tells a maintainer
        // exactly which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
