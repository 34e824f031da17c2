/*
 * Binds the views of one inflated layout resource to typed, final fields so callers can reach them
 * without repeated id lookups. Control runs from inflate to bind to the private constructor:
 * inflate creates the view tree from LayoutResources.fragment_more_new, bind resolves every
 * required child by its ViewIds constant, and the constructor stores the results. The ad area is
 * resolved into a nested MediumShimmerAdsBinding instead of a bare view. Any required child that
 * cannot be found stops construction with a NullPointerException naming the missing resource, so
 * an instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.binding.MediumShimmerAdsBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Instances are created only through bind, because the constructor is private. The class keeps no
 * state beyond the references fixed at construction, so one instance stays tied to one view tree
 * for its whole life.
 */
public final class FragmentMoreNewBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot. bind casts the view it
     * is given to ConstraintLayout before it is stored here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Flow is a ConstraintLayout helper that lays out the views it references. It is still a View
     * with its own id, so bind finds it like any other child. The capitalized name matches the
     * local in bind and the constructor parameter, and must be used as written.
     */
    @NonNull
    public final Flow ToolsFlow;

    /**
     * Holds a nested binding, not a view. bind finds the ad container by ViewIds.adLayout and
     * hands it to MediumShimmerAdsBinding.bind, then stores the binding that call returns.
     */
    @NonNull
    public final MediumShimmerAdsBinding adLayout;

    @NonNull
    public final ConstraintLayout addTextConstraint;

    @NonNull
    public final ImageView aiAssistant;

    @NonNull
    public final ConstraintLayout aiConstraint;

    /**
     * bottomEmptyViewHeight, fakeStatusBar, placeHolderViewForGetPremium and viewTop are typed
     * only as View, so only the base View API is available on them without a cast by the caller.
     */
    @NonNull
    public final View bottomEmptyViewHeight;

    @NonNull
    public final ConstraintLayout chatPdf;

    @NonNull
    public final AppCompatTextView clShareApp;

    /**
     * emptyItem, emptyItem2 and emptyItem3 are required like every other field, so bind throws if
     * any one of the three is absent from the layout.
     */
    @NonNull
    public final ConstraintLayout emptyItem;

    @NonNull
    public final ConstraintLayout emptyItem2;

    @NonNull
    public final ConstraintLayout emptyItem3;

    @NonNull
    public final View fakeStatusBar;

    @NonNull
    public final ConstraintLayout fileManagerConstraint;

    @NonNull
    public final ImageView imageToPdf;

    @NonNull
    public final ImageView imgImageToPdfPremium;

    /**
     * A FrameLayout resolved by its own id, separate from the adLayout binding above. Each of the
     * two refers to whatever view carries its id in the layout.
     */
    @NonNull
    public final FrameLayout includedAdLayout;

    @NonNull
    public final ImageView ivChatWithPdf;

    @NonNull
    public final ImageView ivListenPdf;

    @NonNull
    public final ImageView ivListenPdfDiscoveryDot;

    @NonNull
    public final AppCompatImageView ivPremium;

    @NonNull
    public final ImageView ivScanner;

    @NonNull
    public final ImageView ivSign;

    @NonNull
    public final ConstraintLayout listenPdfConstraint;

    @NonNull
    public final ConstraintLayout lockPdfConstraint;

    /**
     * managementToolsFlow, smartToolsFlow and smartToolsFlow2 are further Flow helpers. Like
     * ToolsFlow, each is required, so removing one from the layout makes bind throw.
     */
    @NonNull
    public final Flow managementToolsFlow;

    @NonNull
    public final ConstraintLayout mergePdfConstraint;

    @NonNull
    public final ImageView newImage1;

    @NonNull
    public final ImageView newImage2;

    @NonNull
    public final ImageView newImageScanner;

    @NonNull
    public final ImageView newImagee;

    @NonNull
    public final View placeHolderViewForGetPremium;

    @NonNull
    public final ConstraintLayout scannerConstraint;

    @NonNull
    public final ConstraintLayout signPdfConstraint;

    @NonNull
    public final Flow smartToolsFlow;

    @NonNull
    public final Flow smartToolsFlow2;

    @NonNull
    public final ConstraintLayout splitPdfConstraint;

    @NonNull
    public final ImageView textToPdf;

    /**
     * The declared type, not the prefix of the name, is what bind casts to. tvFile and several
     * other tv fields are ImageView, while tvImageToPdf and tvTextToPdf are ConstraintLayout.
     * Changing a view's class in the layout needs the field, the constructor parameter and the
     * local in bind changed together, or the cast in bind fails at run time.
     */
    @NonNull
    public final ImageView tvFile;

    @NonNull
    public final ImageView tvFileManager;

    @NonNull
    public final ConstraintLayout tvImageToPdf;

    @NonNull
    public final ImageView tvLockPdf;

    @NonNull
    public final AppCompatTextView tvManagement;

    @NonNull
    public final ImageView tvMergePdf;

    @NonNull
    public final AppCompatTextView tvMoreTools;

    @NonNull
    public final AppCompatTextView tvPdfTools;

    @NonNull
    public final AppCompatTextView tvPremium;

    @NonNull
    public final AppCompatTextView tvPrintPdf;

    @NonNull
    public final AppCompatTextView tvRateUS;

    @NonNull
    public final ImageView tvSign;

    @NonNull
    public final ImageView tvSplitPdf;

    @NonNull
    public final ConstraintLayout tvTextToPdf;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTools;

    @NonNull
    public final ImageView tvUnlockPdf;

    @NonNull
    public final ConstraintLayout unlockConstraint;

    @NonNull
    public final View viewTop;

    /**
     * Receives all the resolved views by position and only stores them. It does no checks, because
     * bind has already rejected every null. Many parameters share a type, so swapping two
     * ConstraintLayout or ImageView arguments still compiles and quietly binds the wrong view to a
     * field.
     */
    private FragmentMoreNewBinding(@NonNull ConstraintLayout rootView, @NonNull Flow ToolsFlow,
            @NonNull MediumShimmerAdsBinding adLayout, @NonNull ConstraintLayout addTextConstraint,
            @NonNull ImageView aiAssistant, @NonNull ConstraintLayout aiConstraint,
            @NonNull View bottomEmptyViewHeight, @NonNull ConstraintLayout chatPdf,
            @NonNull AppCompatTextView clShareApp, @NonNull ConstraintLayout emptyItem,
            @NonNull ConstraintLayout emptyItem2, @NonNull ConstraintLayout emptyItem3,
            @NonNull View fakeStatusBar, @NonNull ConstraintLayout fileManagerConstraint,
            @NonNull ImageView imageToPdf, @NonNull ImageView imgImageToPdfPremium,
            @NonNull FrameLayout includedAdLayout, @NonNull ImageView ivChatWithPdf,
            @NonNull ImageView ivListenPdf, @NonNull ImageView ivListenPdfDiscoveryDot,
            @NonNull AppCompatImageView ivPremium, @NonNull ImageView ivScanner,
            @NonNull ImageView ivSign, @NonNull ConstraintLayout listenPdfConstraint,
            @NonNull ConstraintLayout lockPdfConstraint, @NonNull Flow managementToolsFlow,
            @NonNull ConstraintLayout mergePdfConstraint, @NonNull ImageView newImage1,
            @NonNull ImageView newImage2, @NonNull ImageView newImageScanner,
            @NonNull ImageView newImagee, @NonNull View placeHolderViewForGetPremium,
            @NonNull ConstraintLayout scannerConstraint, @NonNull ConstraintLayout signPdfConstraint,
            @NonNull Flow smartToolsFlow, @NonNull Flow smartToolsFlow2,
            @NonNull ConstraintLayout splitPdfConstraint, @NonNull ImageView textToPdf,
            @NonNull ImageView tvFile, @NonNull ImageView tvFileManager,
            @NonNull ConstraintLayout tvImageToPdf, @NonNull ImageView tvLockPdf,
            @NonNull AppCompatTextView tvManagement, @NonNull ImageView tvMergePdf,
            @NonNull AppCompatTextView tvMoreTools, @NonNull AppCompatTextView tvPdfTools,
            @NonNull AppCompatTextView tvPremium, @NonNull AppCompatTextView tvPrintPdf,
            @NonNull AppCompatTextView tvRateUS, @NonNull ImageView tvSign,
            @NonNull ImageView tvSplitPdf, @NonNull ConstraintLayout tvTextToPdf,
            @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTools,
            @NonNull ImageView tvUnlockPdf, @NonNull ConstraintLayout unlockConstraint,
            @NonNull View viewTop) {
        // The same object bind received, after its cast to ConstraintLayout.
        this.rootView = rootView;
        this.ToolsFlow = ToolsFlow;
        this.adLayout = adLayout;
        this.addTextConstraint = addTextConstraint;
        this.aiAssistant = aiAssistant;
        this.aiConstraint = aiConstraint;
        this.bottomEmptyViewHeight = bottomEmptyViewHeight;
        this.chatPdf = chatPdf;
        this.clShareApp = clShareApp;
        this.emptyItem = emptyItem;
        this.emptyItem2 = emptyItem2;
        this.emptyItem3 = emptyItem3;
        this.fakeStatusBar = fakeStatusBar;
        this.fileManagerConstraint = fileManagerConstraint;
        this.imageToPdf = imageToPdf;
        this.imgImageToPdfPremium = imgImageToPdfPremium;
        this.includedAdLayout = includedAdLayout;
        this.ivChatWithPdf = ivChatWithPdf;
        this.ivListenPdf = ivListenPdf;
        this.ivListenPdfDiscoveryDot = ivListenPdfDiscoveryDot;
        this.ivPremium = ivPremium;
        this.ivScanner = ivScanner;
        this.ivSign = ivSign;
        this.listenPdfConstraint = listenPdfConstraint;
        this.lockPdfConstraint = lockPdfConstraint;
        this.managementToolsFlow = managementToolsFlow;
        this.mergePdfConstraint = mergePdfConstraint;
        this.newImage1 = newImage1;
        this.newImage2 = newImage2;
        this.newImageScanner = newImageScanner;
        this.newImagee = newImagee;
        this.placeHolderViewForGetPremium = placeHolderViewForGetPremium;
        this.scannerConstraint = scannerConstraint;
        this.signPdfConstraint = signPdfConstraint;
        this.smartToolsFlow = smartToolsFlow;
        this.smartToolsFlow2 = smartToolsFlow2;
        this.splitPdfConstraint = splitPdfConstraint;
        this.textToPdf = textToPdf;
        this.tvFile = tvFile;
        this.tvFileManager = tvFileManager;
        this.tvImageToPdf = tvImageToPdf;
        this.tvLockPdf = tvLockPdf;
        this.tvManagement = tvManagement;
        this.tvMergePdf = tvMergePdf;
        this.tvMoreTools = tvMoreTools;
        this.tvPdfTools = tvPdfTools;
        this.tvPremium = tvPremium;
        this.tvPrintPdf = tvPrintPdf;
        this.tvRateUS = tvRateUS;
        this.tvSign = tvSign;
        this.tvSplitPdf = tvSplitPdf;
        this.tvTextToPdf = tvTextToPdf;
        this.tvTitle = tvTitle;
        this.tvTools = tvTools;
        this.tvUnlockPdf = tvUnlockPdf;
        this.unlockConstraint = unlockConstraint;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root, which satisfies ViewBinding. This is the tree that inflate
        // produced or that was passed to bind. Adding it to a container is the caller's job unless
        // inflate attached it.
        return rootView;
    }

    /**
     * With a null parent the inflater has no parent from which to build layout parameters, so the
     * root element's layout_ attributes do not become LayoutParams here.
     */
    @NonNull
    public static FragmentMoreNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with parent null and attachToParent false, so it never
        // attaches and never touches a parent.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, parent.addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentMoreNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when the caller asked for it. With
        // attach set, LayoutInflater.inflate returns the parent instead of the new root, and bind
        // needs the new root. Passing parent still lets the inflater build layout parameters that
        // suit it.
        View root = inflater.inflate(LayoutResources.fragment_more_new, parent, false);
        // Attaching happens here instead, after inflation, so the value handed to bind stays the
        // layout's own root view.
        if (attachToParent) {
            parent.addView(root);
        }
        // All child lookups and the missing-view check happen in bind. inflate adds none of its
        // own.
        return bind(root);
    }

    /**
     * Works on any already-inflated tree whose root is a ConstraintLayout. Each required id is
     * looked up in turn. The first miss jumps out of the labeled block to the error path; if
     * nothing is missing, the block returns a new binding.
     */
    @NonNull
    public static FragmentMoreNewBinding bind(@NonNull View rootView) {
        // Declared outside the block so that, after a break, it still holds the id whose lookup
        // failed. The error message is built from it.
        int id;
        // The label lets every failed lookup share one throw. Lookups run in the order below, so
        // when several ids are missing only the first is reported. For example, with both
        // aiAssistant and viewTop absent, id still equals ViewIds.aiAssistant at the break, and
        // that name is the one thrown.
        missingId: {
            id = ViewIds.ToolsFlow;
            // findChildViewById is generic, so the type comes from the assignment. A view that has
            // this id but another class throws ClassCastException here, not the missing-view error
            // below.
            Flow ToolsFlow = ViewBindings.findChildViewById(rootView, id);
            if (ToolsFlow == null) {
                break missingId;
            }

            id = ViewIds.adLayout;
            // Looked up as a plain View because only its presence matters here. Typed access comes
            // from the nested binding created next.
            View adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups, so any exception it throws
            // leaves this method at once, ahead of later missing-id checks. There is no try block,
            // so that exception reaches the caller unchanged.
            MediumShimmerAdsBinding binding_adLayout = MediumShimmerAdsBinding.bind(adLayout);

            // Each block keeps one pattern: set id first, then look up, then break on null.
            // Setting id before the lookup makes the error name the right view; swapping those two
            // lines would report the previous view's name.
            id = ViewIds.addTextConstraint;
            ConstraintLayout addTextConstraint = ViewBindings.findChildViewById(rootView, id);
            if (addTextConstraint == null) {
                break missingId;
            }

            id = ViewIds.aiAssistant;
            ImageView aiAssistant = ViewBindings.findChildViewById(rootView, id);
            if (aiAssistant == null) {
                break missingId;
            }

            id = ViewIds.aiConstraint;
            ConstraintLayout aiConstraint = ViewBindings.findChildViewById(rootView, id);
            if (aiConstraint == null) {
                break missingId;
            }

            // The id constant is snake_case while the local and field are camelCase. Only the
            // ViewIds constant ties this field to the layout.
            id = ViewIds.bottom_empty_view_height;
            View bottomEmptyViewHeight = ViewBindings.findChildViewById(rootView, id);
            if (bottomEmptyViewHeight == null) {
                break missingId;
            }

            id = ViewIds.chatPdf;
            ConstraintLayout chatPdf = ViewBindings.findChildViewById(rootView, id);
            if (chatPdf == null) {
                break missingId;
            }

            id = ViewIds.clShareApp;
            AppCompatTextView clShareApp = ViewBindings.findChildViewById(rootView, id);
            if (clShareApp == null) {
                break missingId;
            }

            id = ViewIds.emptyItem;
            ConstraintLayout emptyItem = ViewBindings.findChildViewById(rootView, id);
            if (emptyItem == null) {
                break missingId;
            }

            id = ViewIds.emptyItem2;
            ConstraintLayout emptyItem2 = ViewBindings.findChildViewById(rootView, id);
            if (emptyItem2 == null) {
                break missingId;
            }

            id = ViewIds.emptyItem3;
            ConstraintLayout emptyItem3 = ViewBindings.findChildViewById(rootView, id);
            if (emptyItem3 == null) {
                break missingId;
            }

            id = ViewIds.fakeStatusBar;
            View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (fakeStatusBar == null) {
                break missingId;
            }

            id = ViewIds.fileManagerConstraint;
            ConstraintLayout fileManagerConstraint = ViewBindings.findChildViewById(rootView, id);
            if (fileManagerConstraint == null) {
                break missingId;
            }

            id = ViewIds.imageToPdf;
            ImageView imageToPdf = ViewBindings.findChildViewById(rootView, id);
            if (imageToPdf == null) {
                break missingId;
            }

            id = ViewIds.imgImageToPdfPremium;
            ImageView imgImageToPdfPremium = ViewBindings.findChildViewById(rootView, id);
            if (imgImageToPdfPremium == null) {
                break missingId;
            }

            id = ViewIds.includedAdLayout;
            FrameLayout includedAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedAdLayout == null) {
                break missingId;
            }

            id = ViewIds.ivChatWithPdf;
            ImageView ivChatWithPdf = ViewBindings.findChildViewById(rootView, id);
            if (ivChatWithPdf == null) {
                break missingId;
            }

            // Same split as above: the id constant is iv_listen_pdf, while the local and field are
            // ivListenPdf.
            id = ViewIds.iv_listen_pdf;
            ImageView ivListenPdf = ViewBindings.findChildViewById(rootView, id);
            if (ivListenPdf == null) {
                break missingId;
            }

            id = ViewIds.ivListenPdfDiscoveryDot;
            ImageView ivListenPdfDiscoveryDot = ViewBindings.findChildViewById(rootView, id);
            if (ivListenPdfDiscoveryDot == null) {
                break missingId;
            }

            id = ViewIds.ivPremium;
            AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
            if (ivPremium == null) {
                break missingId;
            }

            id = ViewIds.ivScanner;
            ImageView ivScanner = ViewBindings.findChildViewById(rootView, id);
            if (ivScanner == null) {
                break missingId;
            }

            id = ViewIds.ivSign;
            ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
            if (ivSign == null) {
                break missingId;
            }

            id = ViewIds.listenPdfConstraint;
            ConstraintLayout listenPdfConstraint = ViewBindings.findChildViewById(rootView, id);
            if (listenPdfConstraint == null) {
                break missingId;
            }

            id = ViewIds.lockPdfConstraint;
            ConstraintLayout lockPdfConstraint = ViewBindings.findChildViewById(rootView, id);
            if (lockPdfConstraint == null) {
                break missingId;
            }

            id = ViewIds.managementToolsFlow;
            Flow managementToolsFlow = ViewBindings.findChildViewById(rootView, id);
            if (managementToolsFlow == null) {
                break missingId;
            }

            id = ViewIds.mergePdfConstraint;
            ConstraintLayout mergePdfConstraint = ViewBindings.findChildViewById(rootView, id);
            if (mergePdfConstraint == null) {
                break missingId;
            }

            id = ViewIds.newImage1;
            ImageView newImage1 = ViewBindings.findChildViewById(rootView, id);
            if (newImage1 == null) {
                break missingId;
            }

            id = ViewIds.newImage2;
            ImageView newImage2 = ViewBindings.findChildViewById(rootView, id);
            if (newImage2 == null) {
                break missingId;
            }

            id = ViewIds.newImageScanner;
            ImageView newImageScanner = ViewBindings.findChildViewById(rootView, id);
            if (newImageScanner == null) {
                break missingId;
            }

            id = ViewIds.newImagee;
            ImageView newImagee = ViewBindings.findChildViewById(rootView, id);
            if (newImagee == null) {
                break missingId;
            }

            id = ViewIds.placeHolderViewForGetPremium;
            View placeHolderViewForGetPremium = ViewBindings.findChildViewById(rootView, id);
            if (placeHolderViewForGetPremium == null) {
                break missingId;
            }

            id = ViewIds.scannerConstraint;
            ConstraintLayout scannerConstraint = ViewBindings.findChildViewById(rootView, id);
            if (scannerConstraint == null) {
                break missingId;
            }

            id = ViewIds.signPdfConstraint;
            ConstraintLayout signPdfConstraint = ViewBindings.findChildViewById(rootView, id);
            if (signPdfConstraint == null) {
                break missingId;
            }

            id = ViewIds.smartToolsFlow;
            Flow smartToolsFlow = ViewBindings.findChildViewById(rootView, id);
            if (smartToolsFlow == null) {
                break missingId;
            }

            id = ViewIds.smartToolsFlow2;
            Flow smartToolsFlow2 = ViewBindings.findChildViewById(rootView, id);
            if (smartToolsFlow2 == null) {
                break missingId;
            }

            id = ViewIds.splitPdfConstraint;
            ConstraintLayout splitPdfConstraint = ViewBindings.findChildViewById(rootView, id);
            if (splitPdfConstraint == null) {
                break missingId;
            }

            id = ViewIds.textToPdf;
            ImageView textToPdf = ViewBindings.findChildViewById(rootView, id);
            if (textToPdf == null) {
                break missingId;
            }

            id = ViewIds.tvFile;
            ImageView tvFile = ViewBindings.findChildViewById(rootView, id);
            if (tvFile == null) {
                break missingId;
            }

            id = ViewIds.tvFileManager;
            ImageView tvFileManager = ViewBindings.findChildViewById(rootView, id);
            if (tvFileManager == null) {
                break missingId;
            }

            // Cast to ConstraintLayout, unlike the ImageView imageToPdf found earlier. Each
            // resolves its own id.
            id = ViewIds.tvImageToPdf;
            ConstraintLayout tvImageToPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvImageToPdf == null) {
                break missingId;
            }

            id = ViewIds.tvLockPdf;
            ImageView tvLockPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvLockPdf == null) {
                break missingId;
            }

            id = ViewIds.tvManagement;
            AppCompatTextView tvManagement = ViewBindings.findChildViewById(rootView, id);
            if (tvManagement == null) {
                break missingId;
            }

            id = ViewIds.tvMergePdf;
            ImageView tvMergePdf = ViewBindings.findChildViewById(rootView, id);
            if (tvMergePdf == null) {
                break missingId;
            }

            id = ViewIds.tvMoreTools;
            AppCompatTextView tvMoreTools = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreTools == null) {
                break missingId;
            }

            id = ViewIds.tvPdfTools;
            AppCompatTextView tvPdfTools = ViewBindings.findChildViewById(rootView, id);
            if (tvPdfTools == null) {
                break missingId;
            }

            id = ViewIds.tvPremium;
            AppCompatTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
            if (tvPremium == null) {
                break missingId;
            }

            id = ViewIds.tvPrintPdf;
            AppCompatTextView tvPrintPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvPrintPdf == null) {
                break missingId;
            }

            id = ViewIds.tvRateUS;
            AppCompatTextView tvRateUS = ViewBindings.findChildViewById(rootView, id);
            if (tvRateUS == null) {
                break missingId;
            }

            id = ViewIds.tvSign;
            ImageView tvSign = ViewBindings.findChildViewById(rootView, id);
            if (tvSign == null) {
                break missingId;
            }

            id = ViewIds.tvSplitPdf;
            ImageView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvSplitPdf == null) {
                break missingId;
            }

            id = ViewIds.tvTextToPdf;
            ConstraintLayout tvTextToPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvTextToPdf == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.tvTools;
            AppCompatTextView tvTools = ViewBindings.findChildViewById(rootView, id);
            if (tvTools == null) {
                break missingId;
            }

            id = ViewIds.tvUnlockPdf;
            ImageView tvUnlockPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockPdf == null) {
                break missingId;
            }

            id = ViewIds.unlockConstraint;
            ConstraintLayout unlockConstraint = ViewBindings.findChildViewById(rootView, id);
            if (unlockConstraint == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means every required id resolved to a
            // non-null view.
            id = ViewIds.viewTop;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // The cast of rootView happens only after all children were found, so a root of
            // another class throws ClassCastException here even though every lookup succeeded.
            // Arguments must stay in constructor parameter order, because several neighbours share
            // a type.
            return new FragmentMoreNewBinding((ConstraintLayout) rootView, ToolsFlow,
                    binding_adLayout, addTextConstraint, aiAssistant, aiConstraint,
                    bottomEmptyViewHeight, chatPdf, clShareApp, emptyItem, emptyItem2, emptyItem3,
                    fakeStatusBar, fileManagerConstraint, imageToPdf, imgImageToPdfPremium,
                    includedAdLayout, ivChatWithPdf, ivListenPdf, ivListenPdfDiscoveryDot,
                    ivPremium, ivScanner, ivSign, listenPdfConstraint, lockPdfConstraint,
                    managementToolsFlow, mergePdfConstraint, newImage1, newImage2, newImageScanner,
                    newImagee, placeHolderViewForGetPremium, scannerConstraint, signPdfConstraint,
                    smartToolsFlow, smartToolsFlow2, splitPdfConstraint, textToPdf, tvFile,
                    tvFileManager, tvImageToPdf, tvLockPdf, tvManagement, tvMergePdf, tvMoreTools,
                    tvPdfTools, tvPremium, tvPrintPdf, tvRateUS, tvSign, tvSplitPdf, tvTextToPdf,
                    tvTitle, tvTools, tvUnlockPdf, unlockConstraint, viewTop);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, in the form package:type/entry. It throws Resources.NotFoundException if
        // the id is not in the resources reachable from rootView.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException message carries that resource name, so the message alone shows
        // which required view the layout lacked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
