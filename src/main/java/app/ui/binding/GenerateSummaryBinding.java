/*
 * Binds the summary panel layout, with its drag area, progress indicators, animation icon, text
 * views and action buttons, to typed final fields. Inflation goes through bind, which resolves the
 * children in two stages and fails on the first id it cannot find. Both stages report the missing
 * view by resource name. The root view is stored twice, as rootView and as
 * generateSummaryFragmentRoot, so both fields refer to one object. getRoot returns that shared
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class GenerateSummaryBinding implements ViewBinding {

    @NonNull
    public final ImageButton btnCloseSummary;

    @NonNull
    public final ProgressBar circularProgress;

    @NonNull
    public final ProgressBar customLoader;

    @NonNull
    public final ConstraintLayout dragContainer;

    @NonNull
    public final View dragHandle;

    @NonNull
    public final View dragSpacerBottom;

    /**
     * Always the same object as rootView, because bind passes the cast root view for both
     * constructor parameters.
     */
    @NonNull
    public final ConstraintLayout generateSummaryFragmentRoot;

    @NonNull
    public final ImageButton hideSummary;

    @NonNull
    public final FrameLayout iconProgressContainer;

    @NonNull
    public final LottieAnimationView ivSummaryIcon;

    @NonNull
    public final TextView paragraphText;

    @NonNull
    public final ImageButton reportAi;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView securityText;

    @NonNull
    public final ConstraintLayout sheetContent;

    @NonNull
    public final ConstraintLayout sheetPanel;

    @NonNull
    public final ImageButton showSummary;

    @NonNull
    public final FrameLayout summaryButtonsContainer;

    @NonNull
    public final ConstraintLayout summaryPromptBar;

    /**
     * Private, reached through getRoot; a root view that is not a ConstraintLayout makes the cast
     * in bind throw ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout topSheetRoot;

    @NonNull
    public final TextView tryAssistantText;

    @NonNull
    public final TextView tvSummaryText;

    /**
     * Private, so every instance comes from bind after all twenty-two child views have been found
     * and checked for null.
     */
    private GenerateSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnCloseSummary, @NonNull ProgressBar circularProgress, @NonNull ProgressBar customLoader, @NonNull ConstraintLayout dragContainer, @NonNull View dragHandle, @NonNull View dragSpacerBottom, @NonNull ConstraintLayout generateSummaryFragmentRoot, @NonNull ImageButton hideSummary, @NonNull FrameLayout iconProgressContainer, @NonNull LottieAnimationView ivSummaryIcon, @NonNull TextView paragraphText, @NonNull ImageButton reportAi, @NonNull ScrollView scrollView, @NonNull TextView securityText, @NonNull ConstraintLayout sheetContent, @NonNull ConstraintLayout sheetPanel, @NonNull ImageButton showSummary, @NonNull FrameLayout summaryButtonsContainer, @NonNull ConstraintLayout summaryPromptBar, @NonNull ConstraintLayout topSheetRoot, @NonNull TextView tryAssistantText, @NonNull TextView tvSummaryText) {
        this.rootView = rootView;
        this.btnCloseSummary = btnCloseSummary;
        this.circularProgress = circularProgress;
        this.customLoader = customLoader;
        this.dragContainer = dragContainer;
        this.dragHandle = dragHandle;
        this.dragSpacerBottom = dragSpacerBottom;
        this.generateSummaryFragmentRoot = generateSummaryFragmentRoot;
        this.hideSummary = hideSummary;
        this.iconProgressContainer = iconProgressContainer;
        this.ivSummaryIcon = ivSummaryIcon;
        this.paragraphText = paragraphText;
        this.reportAi = reportAi;
        this.scrollView = scrollView;
        this.securityText = securityText;
        this.sheetContent = sheetContent;
        this.sheetPanel = sheetPanel;
        this.showSummary = showSummary;
        this.summaryButtonsContainer = summaryButtonsContainer;
        this.summaryPromptBar = summaryPromptBar;
        this.topSheetRoot = topSheetRoot;
        this.tryAssistantText = tryAssistantText;
        this.tvSummaryText = tvSummaryText;
    }

    @NonNull
    public static GenerateSummaryBinding bind(@NonNull View view) {
        // id is overwritten before every lookup in both stages, so at any throw it names the view
        // whose lookup returned null.
        int id = ViewIds.btn_close_summary;
        ImageButton btnCloseSummary = (ImageButton) ViewBindings.findChildViewById(view, id);
        ProgressBar circularProgress;
        ProgressBar customLoader;
        ConstraintLayout dragContainer;
        View dragHandle;
        View dragSpacerBottom;
        // The first stage covers the close button, both progress bars and the drag views with a
        // short-circuiting && chain. If, say, customLoader is absent, dragContainer and later
        // lookups are skipped, and the throw after this block reports ViewIds.customLoader.
        if (btnCloseSummary != null && (circularProgress = (ProgressBar) ViewBindings.findChildViewById(view, (id = ViewIds.circularProgress))) != null && (customLoader = (ProgressBar) ViewBindings.findChildViewById(view, (id = ViewIds.customLoader))) != null && (dragContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, (id = ViewIds.dragContainer))) != null && (dragHandle = ViewBindings.findChildViewById(view, (id = ViewIds.dragHandle))) != null && (dragSpacerBottom = ViewBindings.findChildViewById(view, (id = ViewIds.dragSpacerBottom))) != null) {
            // The root view also serves as generateSummaryFragmentRoot
            ConstraintLayout root = (ConstraintLayout) view;
            // The second stage begins here; these lookups run only after the first stage has fully
            // succeeded.
            id = ViewIds.hide_summary;
            ImageButton hideSummary = (ImageButton) ViewBindings.findChildViewById(view, id);
            FrameLayout iconProgressContainer;
            LottieAnimationView ivSummaryIcon;
            TextView paragraphText;
            ImageButton reportAi;
            ScrollView scrollView;
            TextView securityText;
            ConstraintLayout sheetContent;
            ConstraintLayout sheetPanel;
            ImageButton showSummary;
            FrameLayout summaryButtonsContainer;
            ConstraintLayout summaryPromptBar;
            ConstraintLayout topSheetRoot;
            TextView tryAssistantText;
            TextView tvSummaryText;
            // This condition is the negation of an && chain: the || stops at the first lookup that
            // yields null and enters the throw. For example, a missing scrollView leaves id as
            // ViewIds.scrollView, and securityText onward are never looked up.
            if (hideSummary == null || (iconProgressContainer = (FrameLayout) ViewBindings.findChildViewById(view, (id = ViewIds.icon_progress_container))) == null || (ivSummaryIcon = (LottieAnimationView) ViewBindings.findChildViewById(view, (id = ViewIds.iv_summary_icon))) == null || (paragraphText = (TextView) ViewBindings.findChildViewById(view, (id = ViewIds.paragraphText))) == null || (reportAi = (ImageButton) ViewBindings.findChildViewById(view, (id = ViewIds.report_ai))) == null || (scrollView = (ScrollView) ViewBindings.findChildViewById(view, (id = ViewIds.scrollView))) == null || (securityText = (TextView) ViewBindings.findChildViewById(view, (id = ViewIds.securityText))) == null || (sheetContent = (ConstraintLayout) ViewBindings.findChildViewById(view, (id = ViewIds.sheet_content))) == null || (sheetPanel = (ConstraintLayout) ViewBindings.findChildViewById(view, (id = ViewIds.sheetPanel))) == null || (showSummary = (ImageButton) ViewBindings.findChildViewById(view, (id = ViewIds.show_summary))) == null || (summaryButtonsContainer = (FrameLayout) ViewBindings.findChildViewById(view, (id = ViewIds.summary_buttons_container))) == null || (summaryPromptBar = (ConstraintLayout) ViewBindings.findChildViewById(view, (id = ViewIds.summary_prompt_bar))) == null || (topSheetRoot = (ConstraintLayout) ViewBindings.findChildViewById(view, (id = ViewIds.top_sheet_root))) == null || (tryAssistantText = (TextView) ViewBindings.findChildViewById(view, (id = ViewIds.tryAssistantText))) == null || (tvSummaryText = (TextView) ViewBindings.findChildViewById(view, (id = ViewIds.tv_summary_text))) == null) {
                // Thrown for failures in the second stage; the message uses the id left by the
                // condition above.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
            // root appears twice in the arguments, once as the binding root and once in the
            // generateSummaryFragmentRoot position.
            return new GenerateSummaryBinding(root, btnCloseSummary, circularProgress, customLoader, dragContainer, dragHandle, dragSpacerBottom, root, hideSummary, iconProgressContainer, ivSummaryIcon, paragraphText, reportAi, scrollView, securityText, sheetContent, sheetPanel, showSummary, summaryButtonsContainer, summaryPromptBar, topSheetRoot, tryAssistantText, tvSummaryText);
        }
        // Reached only when the first stage fails; second-stage failures throw inside the block
        // instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GenerateSummaryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GenerateSummaryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout parameters; any attaching
        // happens in the step below.
        View viewInflate = layoutInflater.inflate(LayoutResources.generate_summary_fragment, viewGroup, false);
        // With z true, viewGroup is dereferenced, so it must be non-null whenever z is true.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same instance held in generateSummaryFragmentRoot.
        return this.rootView;
    }
}
