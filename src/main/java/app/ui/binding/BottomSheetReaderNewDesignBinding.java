/*
 * Wraps one inflated bottom-sheet layout and exposes each of its required child views as a typed,
 * final field, so callers reach them without doing their own lookups. Both inflate overloads
 * inflate the layout resource, optionally attach it to a parent, and then call bind. bind searches
 * the view tree for every expected id in a fixed order. When all lookups succeed, bind passes the
 * views to the private constructor, and getRoot later returns the root for the ViewBinding
 * contract. When any lookup fails, bind stops at that id and throws rather than returning a partly
 * filled object, so a returned instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.slider.Slider;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class BottomSheetReaderNewDesignBinding implements ViewBinding {
    /**
     * Root of the sheet. bind casts the view it receives to ConstraintLayout before storing it
     * here, and getRoot hands out this same reference.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clAddToHome;

    @NonNull
    public final ConstraintLayout clDarkMode;

    /**
     * Unlike the neighbouring cl fields, this one is typed AppCompatCheckedTextView. The declared
     * type must match the view class used in the layout, or the typed assignment in bind fails
     * with ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public final AppCompatCheckedTextView clEditMode;

    @NonNull
    public final ConstraintLayout clEyeprotectOn;

    @NonNull
    public final ConstraintLayout clFullscreen;

    @NonNull
    public final ConstraintLayout clInfo;

    @NonNull
    public final ConstraintLayout clPageByPage;

    @NonNull
    public final ConstraintLayout clReaderMode;

    @NonNull
    public final ConstraintLayout clRename;

    @NonNull
    public final ConstraintLayout clScreenOn;

    @NonNull
    public final ConstraintLayout clSummary;

    @NonNull
    public final ConstraintLayout clVolumeNavigation;

    /**
     * Material Components drag-handle view, bound like any other child; this class gives it no
     * special handling.
     */
    @NonNull
    public final BottomSheetDragHandleView dragHandle;

    /**
     * Bound as AppCompatTextView, so only text-view methods are available on it without a cast.
     */
    @NonNull
    public final AppCompatTextView ellipseView;

    /**
     * Each Group field holds a ConstraintLayout helper that controls the visibility of the views
     * it references. Changing a Group's visibility therefore shows or hides all of those views
     * together, instead of one by one.
     */
    @NonNull
    public final Group groupAddToHome;

    @NonNull
    public final Group groupDarkMode;

    @NonNull
    public final Group groupFullscreen;

    @NonNull
    public final Group groupInfo;

    @NonNull
    public final Group groupPageByPage;

    @NonNull
    public final Group groupReaderMode;

    @NonNull
    public final Group groupRename;

    @NonNull
    public final Group groupScreenEye;

    @NonNull
    public final Group groupScreenOn;

    @NonNull
    public final Group groupSummary;

    /**
     * Bound the same way as the other groups; the layout, not this class, decides which views it
     * references.
     */
    @NonNull
    public final Group groupTop;

    @NonNull
    public final Group groupVolumeNavigation;

    /**
     * A Guideline is a helper that serves only as a constraint anchor and never draws. It is still
     * required here, so removing it from the layout makes bind throw even though nothing visible
     * is lost.
     */
    @NonNull
    public final Guideline guideLineCenter;

    /**
     * Declared as a plain ImageView, while most icons use AppCompatImageView. Any ImageView or
     * subclass at this id is accepted.
     */
    @NonNull
    public final ImageView imgFileLock;

    @NonNull
    public final AppCompatImageView ivAddToHome;

    /**
     * ImageFilterView comes from the constraintlayout utils package and extends
     * AppCompatImageView. The three background fields use it, while the foreground icons use the
     * AppCompat type.
     */
    @NonNull
    public final ImageFilterView ivBgDarkMode;

    @NonNull
    public final ImageFilterView ivBgFullscreen;

    @NonNull
    public final ImageFilterView ivBgVolumeNavigation;

    @NonNull
    public final AppCompatImageView ivBright;

    @NonNull
    public final AppCompatImageView ivDarkMode;

    @NonNull
    public final AppCompatImageView ivEye;

    @NonNull
    public final AppCompatImageView ivFileIcon;

    @NonNull
    public final AppCompatImageView ivFullscreen;

    @NonNull
    public final AppCompatImageView ivInfo;

    @NonNull
    public final AppCompatImageView ivPageByPage;

    @NonNull
    public final AppCompatImageView ivReader;

    @NonNull
    public final AppCompatImageView ivRename;

    @NonNull
    public final AppCompatImageView ivScreenOn;

    @NonNull
    public final AppCompatImageView ivSummary;

    @NonNull
    public final AppCompatImageView ivVolumeNavigation;

    /**
     * Material Slider, which reports a float value rather than a SeekBar's int progress.
     */
    @NonNull
    public final Slider sbBrightness;

    /**
     * The SwitchCompat fields are checkable toggles. This class attaches no listeners to them, so
     * every check-state handler must be added by the caller after bind returns.
     */
    @NonNull
    public final SwitchCompat swDarkMode;

    @NonNull
    public final SwitchCompat swEyeprotectOn;

    @NonNull
    public final SwitchCompat swFullscreen;

    @NonNull
    public final SwitchCompat swPageByPage;

    @NonNull
    public final SwitchCompat swScreenOn;

    @NonNull
    public final SwitchCompat swVolumeNavigation;

    @NonNull
    public final AppCompatTextView tvAddToHome;

    @NonNull
    public final AppCompatTextView tvBrightness;

    @NonNull
    public final AppCompatTextView tvDate;

    /**
     * Some tv fields, such as this one, are AppCompatCheckedTextView rather than
     * AppCompatTextView, which gives them a checked state besides text. The layout must use the
     * matching class for each one.
     */
    @NonNull
    public final AppCompatCheckedTextView tvFavourite;

    @NonNull
    public final AppCompatTextView tvFileName;

    @NonNull
    public final AppCompatCheckedTextView tvGotoPage;

    @NonNull
    public final AppCompatTextView tvInfo;

    @NonNull
    public final AppCompatCheckedTextView tvPrintPdf;

    @NonNull
    public final AppCompatTextView tvReader;

    @NonNull
    public final AppCompatTextView tvRename;

    @NonNull
    public final AppCompatTextView tvSize;

    @NonNull
    public final AppCompatCheckedTextView tvSplit;

    @NonNull
    public final AppCompatTextView tvSummary;

    @NonNull
    public final AppCompatTextView tvTitleDarkMode;

    @NonNull
    public final AppCompatTextView tvTitleEye;

    @NonNull
    public final AppCompatTextView tvTitleFullscreen;

    @NonNull
    public final AppCompatTextView tvTitlePageByPage;

    @NonNull
    public final AppCompatTextView tvTitleScreenOn;

    @NonNull
    public final AppCompatTextView tvTitleVolumeNavigation;

    @NonNull
    public final AppCompatTextView tvViewHorizontal;

    @NonNull
    public final AppCompatTextView tvViewVertical;

    /**
     * The fields below are typed only as View, so bind accepts any view class at their ids.
     * Callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View viewBgHorizontal;

    @NonNull
    public final View viewBgVertical;

    @NonNull
    public final View viewSeparator;

    @NonNull
    public final View viewSeparator1;

    @NonNull
    public final View viewSeparator3;

    @NonNull
    public final View viewSeparatorRename;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked every
     * argument for null; the constructor itself checks nothing and only stores references. Many
     * parameters share a type, so two swapped arguments of the same type still compile and would
     * silently bind one view under another's name.
     */
    private BottomSheetReaderNewDesignBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clAddToHome, @NonNull ConstraintLayout clDarkMode,
            @NonNull AppCompatCheckedTextView clEditMode,
            @NonNull ConstraintLayout clEyeprotectOn,
            @NonNull ConstraintLayout clFullscreen, @NonNull ConstraintLayout clInfo,
            @NonNull ConstraintLayout clPageByPage,
            @NonNull ConstraintLayout clReaderMode, @NonNull ConstraintLayout clRename,
            @NonNull ConstraintLayout clScreenOn, @NonNull ConstraintLayout clSummary,
            @NonNull ConstraintLayout clVolumeNavigation,
            @NonNull BottomSheetDragHandleView dragHandle,
            @NonNull AppCompatTextView ellipseView, @NonNull Group groupAddToHome,
            @NonNull Group groupDarkMode, @NonNull Group groupFullscreen, @NonNull Group groupInfo,
            @NonNull Group groupPageByPage, @NonNull Group groupReaderMode,
            @NonNull Group groupRename, @NonNull Group groupScreenEye,
            @NonNull Group groupScreenOn, @NonNull Group groupSummary, @NonNull Group groupTop,
            @NonNull Group groupVolumeNavigation, @NonNull Guideline guideLineCenter,
            @NonNull ImageView imgFileLock, @NonNull AppCompatImageView ivAddToHome,
            @NonNull ImageFilterView ivBgDarkMode, @NonNull ImageFilterView ivBgFullscreen,
            @NonNull ImageFilterView ivBgVolumeNavigation,
            @NonNull AppCompatImageView ivBright, @NonNull AppCompatImageView ivDarkMode,
            @NonNull AppCompatImageView ivEye, @NonNull AppCompatImageView ivFileIcon,
            @NonNull AppCompatImageView ivFullscreen, @NonNull AppCompatImageView ivInfo,
            @NonNull AppCompatImageView ivPageByPage, @NonNull AppCompatImageView ivReader,
            @NonNull AppCompatImageView ivRename, @NonNull AppCompatImageView ivScreenOn,
            @NonNull AppCompatImageView ivSummary, @NonNull AppCompatImageView ivVolumeNavigation,
            @NonNull Slider sbBrightness, @NonNull SwitchCompat swDarkMode,
            @NonNull SwitchCompat swEyeprotectOn,
            @NonNull SwitchCompat swFullscreen, @NonNull SwitchCompat swPageByPage,
            @NonNull SwitchCompat swScreenOn, @NonNull SwitchCompat swVolumeNavigation,
            @NonNull AppCompatTextView tvAddToHome, @NonNull AppCompatTextView tvBrightness,
            @NonNull AppCompatTextView tvDate, @NonNull AppCompatCheckedTextView tvFavourite,
            @NonNull AppCompatTextView tvFileName, @NonNull AppCompatCheckedTextView tvGotoPage,
            @NonNull AppCompatTextView tvInfo, @NonNull AppCompatCheckedTextView tvPrintPdf,
            @NonNull AppCompatTextView tvReader, @NonNull AppCompatTextView tvRename,
            @NonNull AppCompatTextView tvSize, @NonNull AppCompatCheckedTextView tvSplit,
            @NonNull AppCompatTextView tvSummary, @NonNull AppCompatTextView tvTitleDarkMode,
            @NonNull AppCompatTextView tvTitleEye,
            @NonNull AppCompatTextView tvTitleFullscreen,
            @NonNull AppCompatTextView tvTitlePageByPage,
            @NonNull AppCompatTextView tvTitleScreenOn,
            @NonNull AppCompatTextView tvTitleVolumeNavigation,
            @NonNull AppCompatTextView tvViewHorizontal,
            @NonNull AppCompatTextView tvViewVertical, @NonNull View viewBgHorizontal,
            @NonNull View viewBgVertical, @NonNull View viewSeparator,
            @NonNull View viewSeparator1, @NonNull View viewSeparator3,
            @NonNull View viewSeparatorRename) {
        // The root arrives already cast by bind, so no further type check happens here.
        this.rootView = rootView;
        this.clAddToHome = clAddToHome;
        this.clDarkMode = clDarkMode;
        this.clEditMode = clEditMode;
        this.clEyeprotectOn = clEyeprotectOn;
        this.clFullscreen = clFullscreen;
        this.clInfo = clInfo;
        this.clPageByPage = clPageByPage;
        this.clReaderMode = clReaderMode;
        this.clRename = clRename;
        this.clScreenOn = clScreenOn;
        this.clSummary = clSummary;
        this.clVolumeNavigation = clVolumeNavigation;
        this.dragHandle = dragHandle;
        this.ellipseView = ellipseView;
        this.groupAddToHome = groupAddToHome;
        this.groupDarkMode = groupDarkMode;
        this.groupFullscreen = groupFullscreen;
        this.groupInfo = groupInfo;
        this.groupPageByPage = groupPageByPage;
        this.groupReaderMode = groupReaderMode;
        this.groupRename = groupRename;
        this.groupScreenEye = groupScreenEye;
        this.groupScreenOn = groupScreenOn;
        this.groupSummary = groupSummary;
        this.groupTop = groupTop;
        this.groupVolumeNavigation = groupVolumeNavigation;
        // Each parameter maps to exactly one field. Because the fields are final, the compiler
        // rejects a constructor that leaves one unassigned, so each new field needs both a
        // parameter and an assignment line.
        this.guideLineCenter = guideLineCenter;
        this.imgFileLock = imgFileLock;
        this.ivAddToHome = ivAddToHome;
        this.ivBgDarkMode = ivBgDarkMode;
        this.ivBgFullscreen = ivBgFullscreen;
        this.ivBgVolumeNavigation = ivBgVolumeNavigation;
        this.ivBright = ivBright;
        this.ivDarkMode = ivDarkMode;
        this.ivEye = ivEye;
        this.ivFileIcon = ivFileIcon;
        this.ivFullscreen = ivFullscreen;
        this.ivInfo = ivInfo;
        this.ivPageByPage = ivPageByPage;
        this.ivReader = ivReader;
        this.ivRename = ivRename;
        this.ivScreenOn = ivScreenOn;
        this.ivSummary = ivSummary;
        this.ivVolumeNavigation = ivVolumeNavigation;
        this.sbBrightness = sbBrightness;
        this.swDarkMode = swDarkMode;
        this.swEyeprotectOn = swEyeprotectOn;
        this.swFullscreen = swFullscreen;
        this.swPageByPage = swPageByPage;
        this.swScreenOn = swScreenOn;
        this.swVolumeNavigation = swVolumeNavigation;
        this.tvAddToHome = tvAddToHome;
        this.tvBrightness = tvBrightness;
        this.tvDate = tvDate;
        this.tvFavourite = tvFavourite;
        this.tvFileName = tvFileName;
        this.tvGotoPage = tvGotoPage;
        this.tvInfo = tvInfo;
        this.tvPrintPdf = tvPrintPdf;
        this.tvReader = tvReader;
        this.tvRename = tvRename;
        this.tvSize = tvSize;
        this.tvSplit = tvSplit;
        this.tvSummary = tvSummary;
        this.tvTitleDarkMode = tvTitleDarkMode;
        this.tvTitleEye = tvTitleEye;
        this.tvTitleFullscreen = tvTitleFullscreen;
        this.tvTitlePageByPage = tvTitlePageByPage;
        this.tvTitleScreenOn = tvTitleScreenOn;
        this.tvTitleVolumeNavigation = tvTitleVolumeNavigation;
        this.tvViewHorizontal = tvViewHorizontal;
        this.tvViewVertical = tvViewVertical;
        this.viewBgHorizontal = viewBgHorizontal;
        this.viewBgVertical = viewBgVertical;
        this.viewSeparator = viewSeparator;
        this.viewSeparator1 = viewSeparator1;
        this.viewSeparator3 = viewSeparator3;
        this.viewSeparatorRename = viewSeparatorRename;
    }

    /**
     * Never null once constructed. This is the ViewBinding method that generic code calls to reach
     * the layout's top view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent. Without a parent, LayoutInflater has nothing to build
     * layout params from, so the root's XML width and height attributes are not applied until the
     * view is added to a container that supplies its own params.
     */
    @NonNull
    public static BottomSheetReaderNewDesignBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes attachToParent as false, so the null parent is never dereferenced on this path.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because the method calls
     * parent.addView directly; with a null parent that call throws NullPointerException.
     */
    @NonNull
    public static BottomSheetReaderNewDesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's own attach flag is always false, so it returns the layout's root instead
        // of the parent. A non-null parent still supplies layout params for that root, and
        // attachment, if wanted, is done on the next step.
        View root = inflater.inflate(LayoutResources.layout_bottom_sheet_reader_new_design, parent, false);
        if (attachToParent) {
            // addView runs before bind. If a required view turns out to be absent, bind throws
            // while the root is already a child of parent, and the root stays attached.
            parent.addView(root);
        }
        // bind works on the inflated root rather than on parent, so lookups never reach sibling
        // views that already live in parent.
        return bind(root);
    }

    /**
     * Works on any view tree, including one inflated elsewhere, provided its root is a
     * ConstraintLayout and every required id exists among its descendants.
     */
    @NonNull
    public static BottomSheetReaderNewDesignBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name below.
        int id;
        // Labeled block whose only exit other than the final return is break. A break skips the
        // return and falls through to the exception after the block. For example, if the
        // cl_add_to_home view exists but the cl_dark_mode view does not, the block exits with id
        // equal to ViewIds.cl_dark_mode and no later id is searched, so further absent views go
        // unreported until this one is present.
        missingId: {
            id = ViewIds.cl_add_to_home;
            // ViewBindings.findChildViewById searches the children of rootView rather than
            // rootView itself and returns null when nothing carries the id. Its generic result is
            // converted to the declared local type at this assignment, so a view of an unrelated
            // class fails here with ClassCastException before the null check.
            ConstraintLayout clAddToHome = ViewBindings.findChildViewById(rootView, id);
            if (clAddToHome == null) {
                break missingId;
            }

            id = ViewIds.cl_dark_mode;
            ConstraintLayout clDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (clDarkMode == null) {
                break missingId;
            }

            id = ViewIds.cl_edit_mode;
            // Looked up with the checked-text-view type even though the surrounding cl lookups use
            // layouts. The local type must agree with both the field and the layout class.
            AppCompatCheckedTextView clEditMode = ViewBindings.findChildViewById(rootView, id);
            if (clEditMode == null) {
                break missingId;
            }

            id = ViewIds.cl_eyeprotect_on;
            ConstraintLayout clEyeprotectOn = ViewBindings.findChildViewById(rootView, id);
            if (clEyeprotectOn == null) {
                break missingId;
            }

            id = ViewIds.cl_fullscreen;
            ConstraintLayout clFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (clFullscreen == null) {
                break missingId;
            }

            id = ViewIds.cl_info;
            ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
            if (clInfo == null) {
                break missingId;
            }

            id = ViewIds.cl_page_by_page;
            ConstraintLayout clPageByPage = ViewBindings.findChildViewById(rootView, id);
            if (clPageByPage == null) {
                break missingId;
            }

            id = ViewIds.cl_reader_mode;
            ConstraintLayout clReaderMode = ViewBindings.findChildViewById(rootView, id);
            if (clReaderMode == null) {
                break missingId;
            }

            id = ViewIds.cl_rename;
            ConstraintLayout clRename = ViewBindings.findChildViewById(rootView, id);
            if (clRename == null) {
                break missingId;
            }

            id = ViewIds.cl_screen_on;
            ConstraintLayout clScreenOn = ViewBindings.findChildViewById(rootView, id);
            if (clScreenOn == null) {
                break missingId;
            }

            id = ViewIds.cl_summary;
            ConstraintLayout clSummary = ViewBindings.findChildViewById(rootView, id);
            if (clSummary == null) {
                break missingId;
            }

            id = ViewIds.cl_volume_navigation;
            ConstraintLayout clVolumeNavigation = ViewBindings.findChildViewById(rootView, id);
            if (clVolumeNavigation == null) {
                break missingId;
            }

            id = ViewIds.drag_handle;
            // If the view at this id is not a BottomSheetDragHandleView or a subclass, the
            // assignment throws before the null check runs.
            BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = ViewIds.ellipseView;
            AppCompatTextView ellipseView = ViewBindings.findChildViewById(rootView, id);
            if (ellipseView == null) {
                break missingId;
            }

            id = ViewIds.group_add_to_home;
            // Group helpers sit in the view tree like ordinary children, so the same descendant
            // search finds them.
            Group groupAddToHome = ViewBindings.findChildViewById(rootView, id);
            if (groupAddToHome == null) {
                break missingId;
            }

            id = ViewIds.group_dark_mode;
            Group groupDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (groupDarkMode == null) {
                break missingId;
            }

            id = ViewIds.group_fullscreen;
            Group groupFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (groupFullscreen == null) {
                break missingId;
            }

            id = ViewIds.group_info;
            Group groupInfo = ViewBindings.findChildViewById(rootView, id);
            if (groupInfo == null) {
                break missingId;
            }

            id = ViewIds.group_page_by_page;
            Group groupPageByPage = ViewBindings.findChildViewById(rootView, id);
            if (groupPageByPage == null) {
                break missingId;
            }

            id = ViewIds.group_reader_mode;
            Group groupReaderMode = ViewBindings.findChildViewById(rootView, id);
            if (groupReaderMode == null) {
                break missingId;
            }

            id = ViewIds.group_rename;
            Group groupRename = ViewBindings.findChildViewById(rootView, id);
            if (groupRename == null) {
                break missingId;
            }

            id = ViewIds.group_screen_eye;
            Group groupScreenEye = ViewBindings.findChildViewById(rootView, id);
            if (groupScreenEye == null) {
                break missingId;
            }

            id = ViewIds.group_screen_on;
            Group groupScreenOn = ViewBindings.findChildViewById(rootView, id);
            if (groupScreenOn == null) {
                break missingId;
            }

            id = ViewIds.group_summary;
            Group groupSummary = ViewBindings.findChildViewById(rootView, id);
            if (groupSummary == null) {
                break missingId;
            }

            id = ViewIds.group_top;
            Group groupTop = ViewBindings.findChildViewById(rootView, id);
            if (groupTop == null) {
                break missingId;
            }

            id = ViewIds.group_volume_navigation;
            Group groupVolumeNavigation = ViewBindings.findChildViewById(rootView, id);
            if (groupVolumeNavigation == null) {
                break missingId;
            }

            id = ViewIds.guideLineCenter;
            // If this lookup fails, the exception names the guideline's resource even though the
            // guideline is never drawn.
            Guideline guideLineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guideLineCenter == null) {
                break missingId;
            }

            id = ViewIds.imgFileLock;
            // Typed as ImageView, so an AppCompatImageView or any other ImageView subclass at this
            // id passes.
            ImageView imgFileLock = ViewBindings.findChildViewById(rootView, id);
            if (imgFileLock == null) {
                break missingId;
            }

            id = ViewIds.ivAddToHome;
            // ViewIds constants mix camelCase and snake_case spellings. The constant named here,
            // not the field name, decides which view is bound, so renaming a field does not change
            // the lookup.
            AppCompatImageView ivAddToHome = ViewBindings.findChildViewById(rootView, id);
            if (ivAddToHome == null) {
                break missingId;
            }

            id = ViewIds.iv_bg_dark_mode;
            // An AppCompatImageView at this id would fail the assignment, because ImageFilterView
            // is the subclass rather than the parent.
            ImageFilterView ivBgDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (ivBgDarkMode == null) {
                break missingId;
            }

            id = ViewIds.iv_bg_fullscreen;
            ImageFilterView ivBgFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (ivBgFullscreen == null) {
                break missingId;
            }

            id = ViewIds.iv_bg_volume_navigation;
            ImageFilterView ivBgVolumeNavigation = ViewBindings.findChildViewById(rootView, id);
            if (ivBgVolumeNavigation == null) {
                break missingId;
            }

            id = ViewIds.iv_bright;
            AppCompatImageView ivBright = ViewBindings.findChildViewById(rootView, id);
            if (ivBright == null) {
                break missingId;
            }

            id = ViewIds.iv_dark_mode;
            AppCompatImageView ivDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (ivDarkMode == null) {
                break missingId;
            }

            id = ViewIds.iv_eye;
            AppCompatImageView ivEye = ViewBindings.findChildViewById(rootView, id);
            if (ivEye == null) {
                break missingId;
            }

            id = ViewIds.iv_file_icon;
            AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFileIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_fullscreen;
            AppCompatImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (ivFullscreen == null) {
                break missingId;
            }

            id = ViewIds.ivInfo;
            AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = ViewIds.iv_page_by_page;
            AppCompatImageView ivPageByPage = ViewBindings.findChildViewById(rootView, id);
            if (ivPageByPage == null) {
                break missingId;
            }

            id = ViewIds.ivReader;
            AppCompatImageView ivReader = ViewBindings.findChildViewById(rootView, id);
            if (ivReader == null) {
                break missingId;
            }

            id = ViewIds.ivRename;
            AppCompatImageView ivRename = ViewBindings.findChildViewById(rootView, id);
            if (ivRename == null) {
                break missingId;
            }

            id = ViewIds.iv_screen_on;
            AppCompatImageView ivScreenOn = ViewBindings.findChildViewById(rootView, id);
            if (ivScreenOn == null) {
                break missingId;
            }

            id = ViewIds.ivSummary;
            AppCompatImageView ivSummary = ViewBindings.findChildViewById(rootView, id);
            if (ivSummary == null) {
                break missingId;
            }

            id = ViewIds.iv_volume_navigation;
            AppCompatImageView ivVolumeNavigation = ViewBindings.findChildViewById(rootView, id);
            if (ivVolumeNavigation == null) {
                break missingId;
            }

            id = ViewIds.sb_brightness;
            // A SeekBar at this id would fail the assignment, since Slider and SeekBar share no
            // class below View.
            Slider sbBrightness = ViewBindings.findChildViewById(rootView, id);
            if (sbBrightness == null) {
                break missingId;
            }

            id = ViewIds.sw_dark_mode;
            // A platform Switch at this id would fail the assignment, because SwitchCompat does
            // not extend it; both only share CompoundButton.
            SwitchCompat swDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (swDarkMode == null) {
                break missingId;
            }

            id = ViewIds.sw_eyeprotect_on;
            SwitchCompat swEyeprotectOn = ViewBindings.findChildViewById(rootView, id);
            if (swEyeprotectOn == null) {
                break missingId;
            }

            id = ViewIds.sw_fullscreen;
            SwitchCompat swFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (swFullscreen == null) {
                break missingId;
            }

            id = ViewIds.sw_page_by_page;
            SwitchCompat swPageByPage = ViewBindings.findChildViewById(rootView, id);
            if (swPageByPage == null) {
                break missingId;
            }

            id = ViewIds.sw_screen_on;
            SwitchCompat swScreenOn = ViewBindings.findChildViewById(rootView, id);
            if (swScreenOn == null) {
                break missingId;
            }

            id = ViewIds.sw_volume_navigation;
            SwitchCompat swVolumeNavigation = ViewBindings.findChildViewById(rootView, id);
            if (swVolumeNavigation == null) {
                break missingId;
            }

            id = ViewIds.tvAddToHome;
            AppCompatTextView tvAddToHome = ViewBindings.findChildViewById(rootView, id);
            if (tvAddToHome == null) {
                break missingId;
            }

            id = ViewIds.tv_brightness;
            AppCompatTextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
            if (tvBrightness == null) {
                break missingId;
            }

            id = ViewIds.tv_date;
            AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = ViewIds.tvFavourite;
            // AppCompatCheckedTextView extends CheckedTextView, not AppCompatTextView. A plain
            // text view here fails the assignment, and so does a checked text view placed where an
            // AppCompatTextView is expected.
            AppCompatCheckedTextView tvFavourite = ViewBindings.findChildViewById(rootView, id);
            if (tvFavourite == null) {
                break missingId;
            }

            id = ViewIds.tv_file_name;
            AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = ViewIds.tvGotoPage;
            AppCompatCheckedTextView tvGotoPage = ViewBindings.findChildViewById(rootView, id);
            if (tvGotoPage == null) {
                break missingId;
            }

            id = ViewIds.tvInfo;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = ViewIds.tvPrintPdf;
            AppCompatCheckedTextView tvPrintPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvPrintPdf == null) {
                break missingId;
            }

            id = ViewIds.tvReader;
            AppCompatTextView tvReader = ViewBindings.findChildViewById(rootView, id);
            if (tvReader == null) {
                break missingId;
            }

            id = ViewIds.tvRename;
            AppCompatTextView tvRename = ViewBindings.findChildViewById(rootView, id);
            if (tvRename == null) {
                break missingId;
            }

            id = ViewIds.tv_size;
            AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = ViewIds.tvSplit;
            AppCompatCheckedTextView tvSplit = ViewBindings.findChildViewById(rootView, id);
            if (tvSplit == null) {
                break missingId;
            }

            id = ViewIds.tvSummary;
            AppCompatTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }

            id = ViewIds.tv_title_dark_mode;
            AppCompatTextView tvTitleDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDarkMode == null) {
                break missingId;
            }

            id = ViewIds.tv_title_eye;
            AppCompatTextView tvTitleEye = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleEye == null) {
                break missingId;
            }

            id = ViewIds.tv_title_fullscreen;
            AppCompatTextView tvTitleFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleFullscreen == null) {
                break missingId;
            }

            id = ViewIds.tv_title_page_by_page;
            AppCompatTextView tvTitlePageByPage = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePageByPage == null) {
                break missingId;
            }

            id = ViewIds.tv_title_screen_on;
            AppCompatTextView tvTitleScreenOn = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleScreenOn == null) {
                break missingId;
            }

            id = ViewIds.tv_title_volume_navigation;
            AppCompatTextView tvTitleVolumeNavigation = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleVolumeNavigation == null) {
                break missingId;
            }

            id = ViewIds.tvViewHorizontal;
            AppCompatTextView tvViewHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (tvViewHorizontal == null) {
                break missingId;
            }

            id = ViewIds.tvViewVertical;
            AppCompatTextView tvViewVertical = ViewBindings.findChildViewById(rootView, id);
            if (tvViewVertical == null) {
                break missingId;
            }

            id = ViewIds.view_bg_horizontal;
            // Declared as View, so this lookup accepts whatever class sits at the id; it can fail
            // only when the view is absent, never because of its type.
            View viewBgHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (viewBgHorizontal == null) {
                break missingId;
            }

            id = ViewIds.view_bg_vertical;
            View viewBgVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewBgVertical == null) {
                break missingId;
            }

            id = ViewIds.view_separator_;
            // The id constant has a trailing underscore while the field is viewSeparator; the
            // constant is what is searched.
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }

            id = ViewIds.view_separator1;
            View viewSeparator1 = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator1 == null) {
                break missingId;
            }

            id = ViewIds.view_separator3;
            View viewSeparator3 = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator3 == null) {
                break missingId;
            }

            id = ViewIds.view_separator_rename;
            View viewSeparatorRename = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparatorRename == null) {
                // This is the last required view. Once its check passes, every local is non-null,
                // so the constructor call below never receives a null.
                break missingId;
            }

            // rootView is cast to ConstraintLayout only after all lookups succeed, so a root of
            // another class passes every search and fails only here with ClassCastException. The
            // arguments are positional and must stay in the constructor's parameter order.
            return new BottomSheetReaderNewDesignBinding((ConstraintLayout) rootView, clAddToHome,
                    clDarkMode, clEditMode, clEyeprotectOn, clFullscreen, clInfo, clPageByPage,
                    clReaderMode, clRename, clScreenOn, clSummary, clVolumeNavigation, dragHandle,
                    ellipseView, groupAddToHome, groupDarkMode, groupFullscreen, groupInfo,
                    groupPageByPage, groupReaderMode, groupRename, groupScreenEye, groupScreenOn,
                    groupSummary, groupTop, groupVolumeNavigation, guideLineCenter, imgFileLock,
                    ivAddToHome, ivBgDarkMode, ivBgFullscreen, ivBgVolumeNavigation, ivBright,
                    ivDarkMode, ivEye, ivFileIcon, ivFullscreen, ivInfo, ivPageByPage, ivReader,
                    ivRename, ivScreenOn, ivSummary, ivVolumeNavigation, sbBrightness, swDarkMode,
                    swEyeprotectOn, swFullscreen, swPageByPage, swScreenOn, swVolumeNavigation,
                    tvAddToHome, tvBrightness, tvDate, tvFavourite, tvFileName, tvGotoPage, tvInfo,
                    tvPrintPdf, tvReader, tvRename, tvSize, tvSplit, tvSummary, tvTitleDarkMode,
                    tvTitleEye, tvTitleFullscreen, tvTitlePageByPage, tvTitleScreenOn,
                    tvTitleVolumeNavigation, tvViewHorizontal, tvViewVertical, viewBgHorizontal,
                    viewBgVertical, viewSeparator, viewSeparator1, viewSeparator3,
                    viewSeparatorRename);
        }
        // Reached only through a break, so id holds the first id whose view was absent.
        // getResourceName turns it into the full resource name, in the package:type/entry form, or
        // throws Resources.NotFoundException if the id has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the resource name, so the failing view can be found in the layout.
        // Neither inflate overload catches it, so it propagates to their callers too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
