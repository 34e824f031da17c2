/*
 * Builds a FragmentMoreBinding from the fragment_more layout, acting as a three-argument Kotlin
 * function reference to FragmentMoreBinding.inflate(LayoutInflater, ViewGroup, boolean). invoke
 * inflates the layout and attaches it to the parent if asked. It then looks up every required
 * child view by ID in one fixed chain of nested null checks. Only when all 41 views are found is
 * the binding built from the ConstraintLayout root and those views. The first missing view stops
 * the chain, and the method throws a NullPointerException naming that view's ID. MoreFragment
 * hands the shared INSTANCE to BaseFragment as the factory for its binding.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.databinding.FragmentMoreBinding;

/**
 * Extends Kotlin's function-reference base, so the object is both a callable Function3 and a
 * descriptor of FragmentMoreBinding.inflate; it holds no per-call state, so one instance can serve
 * every fragment.
 */
public final class BindingInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * MoreFragment passes this single instance to BaseFragment in its constructor, so every
     * MoreFragment shares it, and invoke uses only its arguments.
     */
    public static final BindingInflater INSTANCE = new BindingInflater();

    public BindingInflater() {
        // Arity 3, the owner class, the name, the JVM signature and flags 0 describe the
        // referenced method for Kotlin's reflection, equality and toString; they do not change
        // what invoke does, which is written out below.
        super(3, FragmentMoreBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lpdfreader/pdfviewer/officetool/pdfscanner/databinding/FragmentMoreBinding;", 0);
    }

    /**
     * Function3 is generic, so the three arguments arrive as Object and are cast in order:
     * inflater, parent, attach flag; an argument of the wrong type fails with ClassCastException
     * before inflation.
     */
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        LayoutInflater inflater = (LayoutInflater) p1;
        // parent may be null when the flag is false; inflate then has no parent to derive layout
        // parameters from, so the root's layout_ attributes are not turned into layout parameters.
        ViewGroup parent = (ViewGroup) p2;
        // Unboxing needs a non-null Boolean; a null third argument throws NullPointerException
        // here, before anything is inflated.
        boolean attachToParent = (Boolean) p3;
        // Inflating with attachToRoot false returns the layout root itself instead of the parent,
        // and a non-null parent still supplies the root's layout parameters; the binding below
        // needs that root.
        View view = inflater.inflate(R.layout.fragment_more, parent, false);

        // Attaching by hand after inflation adds the root to parent as inflating attached would,
        // while view keeps pointing at the root; parent must be non-null when the flag is true.
        if (attachToParent) {
            // Attachment happens before any lookup, so if a lookup below fails, the parent already
            // holds the inflated root when the exception is thrown.
            parent.addView(view);
        }

        // id is set just before each lookup, so it always names the view being sought; when the
        // chain breaks, it names the first missing view, and the throw at the end reports that
        // view.
        int id = R.id.clDarkMode;
        // findChildViewById searches the root's descendants, not the root itself; if several
        // descendants share an ID, the first one its search reaches is bound.
        ConstraintLayout clDarkMode = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clDarkMode);
        // Every null check wraps the rest of the chain, so a miss at any depth skips all remaining
        // lookups and falls through to the throw.
        if (clDarkMode != null) {
            // Trace: if clDarkMode is found and clLanguage is missing, id equals R.id.clLanguage
            // when control reaches the throw, so the message names clLanguage, not clDarkMode.
            id = R.id.clLanguage;
            // A view that has this ID but is not a ConstraintLayout fails the cast with
            // ClassCastException instead of producing the missing-view message.
            ConstraintLayout clLanguage = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clLanguage);
            if (clLanguage != null) {
                // clPdfPreview is the row MoreFragment.bindListeners hands to
                // PdfPreviewClickAction; if it is missing, the whole binding fails, not just that
                // row's handler.
                id = R.id.clPdfPreview;
                ConstraintLayout clPdfPreview = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clPdfPreview);
                if (clPdfPreview != null) {
                    // clShareApp backs the share handler set in bindListeners; like every lookup
                    // here it is required, since each null branch ends at the throw.
                    id = R.id.clShareApp;
                    ConstraintLayout clShareApp = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clShareApp);
                    if (clShareApp != null) {
                        // clSubscription is the row wired to SubscriptionClickAction, which
                        // receives this binding rather than the fragment.
                        id = R.id.clSubscription;
                        ConstraintLayout clSubscription = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clSubscription);
                        if (clSubscription != null) {
                            // groupSubscription is a ConstraintLayout Group; bindViews sets it
                            // gone for premium users, which hides the views the Group references
                            // in the layout.
                            id = R.id.groupSubscription;
                            // A Group is a View placed in the layout, so it is found by ID like
                            // the others and cast to Group.
                            Group groupSubscription = (Group) ViewBindings.findChildViewById(view, R.id.groupSubscription);
                            if (groupSubscription != null) {
                                // Nine AppCompatImageView lookups follow; like the whole chain
                                // they run in alphabetical order of ID name: cl, group, iv,
                                // switch, tv, then view.
                                id = R.id.ivDarkMode;
                                // When the layout declares a plain ImageView, this cast holds only
                                // if the inflater is AppCompat's, which creates AppCompatImageView
                                // in its place; a platform inflater gives ClassCastException.
                                AppCompatImageView ivDarkMode = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivDarkMode);
                                if (ivDarkMode != null) {
                                    // ivDarkModeForward is required even though MoreFragment's own
                                    // methods never read it; removing it from the layout makes
                                    // every inflation throw.
                                    id = R.id.ivDarkModeForward;
                                    AppCompatImageView ivDarkModeForward = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivDarkModeForward);
                                    if (ivDarkModeForward != null) {
                                        // If ivLanguage is missing after the dark-mode icons were
                                        // found, the references already collected are discarded;
                                        // no partial binding is ever returned.
                                        id = R.id.ivLanguage;
                                        AppCompatImageView ivLanguage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivLanguage);
                                        if (ivLanguage != null) {
                                            // The lookup order equals the argument order of the
                                            // constructor call at the end, so the two lists can be
                                            // checked side by side.
                                            id = R.id.ivLanguageForward;
                                            AppCompatImageView ivLanguageForward = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivLanguageForward);
                                            if (ivLanguageForward != null) {
                                                // A new required view needs an id assignment, a
                                                // lookup and a null check in this chain, plus an
                                                // argument at the matching position in the
                                                // constructor call.
                                                id = R.id.ivPdfPreview;
                                                AppCompatImageView ivPdfPreview = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPdfPreview);
                                                if (ivPdfPreview != null) {
                                                    // ivShareApp and ivShareAppForward are separate IDs;
                                                    // each needs its own match, and the presence of one
                                                    // never satisfies the other.
                                                    id = R.id.ivShareApp;
                                                    AppCompatImageView ivShareApp = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivShareApp);
                                                    if (ivShareApp != null) {
                                                        // Reaching this point means all twelve views before
                                                        // it were found; a failure here reports
                                                        // ivShareAppForward.
                                                        id = R.id.ivShareAppForward;
                                                        AppCompatImageView ivShareAppForward = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivShareAppForward);
                                                        if (ivShareAppForward != null) {
                                                            // ivSubscription and ivSubscriptionForward close the
                                                            // image lookups; clSubscription, with the same
                                                            // prefix, was already checked earlier.
                                                            id = R.id.ivSubscription;
                                                            AppCompatImageView ivSubscription = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivSubscription);
                                                            if (ivSubscription != null) {
                                                                id = R.id.ivSubscriptionForward;
                                                                AppCompatImageView ivSubscriptionForward = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivSubscriptionForward);
                                                                if (ivSubscriptionForward != null) {
                                                                    // switchPdfPreview is the toggle that bindViews sets
                                                                    // from isPdfPreviewEnabled and that bindListeners
                                                                    // gives a SwitchCheckedListener; the found view must
                                                                    // be a SwitchCompat or a subclass of it.
                                                                    id = R.id.switchPdfPreview;
                                                                    SwitchCompat switchPdfPreview = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchPdfPreview);
                                                                    if (switchPdfPreview != null) {
                                                                        // From here 22 AppCompatTextView lookups follow, the
                                                                        // largest run in the chain.
                                                                        id = R.id.tvDarkMode;
                                                                        // As with the images, a plain TextView in the layout
                                                                        // casts only when AppCompat's inflater produced an
                                                                        // AppCompatTextView in its place.
                                                                        AppCompatTextView tvDarkMode = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDarkMode);
                                                                        if (tvDarkMode != null) {
                                                                            // tvDarkModeDetails receives the theme name in
                                                                            // bindViews.
                                                                            id = R.id.tvDarkModeDetails;
                                                                            AppCompatTextView tvDarkModeDetails = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDarkModeDetails);
                                                                            if (tvDarkModeDetails != null) {
                                                                                // tvImageToPdf is the first tool label that
                                                                                // bindListeners makes clickable; tvLockPdf,
                                                                                // tvMergePdf, tvPrintPdf, tvSplitPdf, tvTextToPdf
                                                                                // and tvUnlockPdf come later in alphabetical order.
                                                                                id = R.id.tvImageToPdf;
                                                                                AppCompatTextView tvImageToPdf = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvImageToPdf);
                                                                                if (tvImageToPdf != null) {
                                                                                    // tvLanguage carries no logic in MoreFragment; the
                                                                                    // language name goes to tvLanguageDetails, which is
                                                                                    // checked next.
                                                                                    id = R.id.tvLanguage;
                                                                                    AppCompatTextView tvLanguage = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvLanguage);
                                                                                    if (tvLanguage != null) {
                                                                                        // In bindViews, tvLanguageDetails gets the entry of
                                                                                        // appLanguages that matches the current language
                                                                                        // code.
                                                                                        id = R.id.tvLanguageDetails;
                                                                                        AppCompatTextView tvLanguageDetails = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvLanguageDetails);
                                                                                        if (tvLanguageDetails != null) {
                                                                                            // tvLockPdf and tvMergePdf, checked next, each get
                                                                                            // their own click action holding the fragment in
                                                                                            // bindListeners.
                                                                                            id = R.id.tvLockPdf;
                                                                                            AppCompatTextView tvLockPdf = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvLockPdf);
                                                                                            if (tvLockPdf != null) {
                                                                                                id = R.id.tvMergePdf;
                                                                                                AppCompatTextView tvMergePdf = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvMergePdf);
                                                                                                if (tvMergePdf != null) {
                                                                                                    // tvOthers is required like the rest, even though
                                                                                                    // MoreFragment sets no handler or text on it.
                                                                                                    id = R.id.tvOthers;
                                                                                                    AppCompatTextView tvOthers = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvOthers);
                                                                                                    if (tvOthers != null) {
                                                                                                        // tvPdfPreview and tvPdfPreviewDetails are distinct
                                                                                                        // from the clPdfPreview row and switchPdfPreview
                                                                                                        // found earlier; each ID needs its own view.
                                                                                                        id = R.id.tvPdfPreview;
                                                                                                        AppCompatTextView tvPdfPreview = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPdfPreview);
                                                                                                        if (tvPdfPreview != null) {
                                                                                                            id = R.id.tvPdfPreviewDetails;
                                                                                                            AppCompatTextView tvPdfPreviewDetails = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPdfPreviewDetails);
                                                                                                            if (tvPdfPreviewDetails != null) {
                                                                                                                // tvPremium is hidden by bindViews when
                                                                                                                // readPremiumStatus is true, yet bindListeners still
                                                                                                                // attaches PremiumClickAction, so the view must
                                                                                                                // exist in both cases.
                                                                                                                id = R.id.tvPremium;
                                                                                                                AppCompatTextView tvPremium = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPremium);
                                                                                                                if (tvPremium != null) {
                                                                                                                    id = R.id.tvPrintPdf;
                                                                                                                    AppCompatTextView tvPrintPdf = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPrintPdf);
                                                                                                                    if (tvPrintPdf != null) {
                                                                                                                        id = R.id.tvShareApp;
                                                                                                                        AppCompatTextView tvShareApp = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvShareApp);
                                                                                                                        if (tvShareApp != null) {
                                                                                                                            id = R.id.tvShareAppDetails;
                                                                                                                            AppCompatTextView tvShareAppDetails = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvShareAppDetails);
                                                                                                                            if (tvShareAppDetails != null) {
                                                                                                                                // bindListeners hands tvSplitPdf a
                                                                                                                                // SplitPdfClickAction; it is one of the tool labels
                                                                                                                                // that share the same debounced-click setup.
                                                                                                                                id = R.id.tvSplitPdf;
                                                                                                                                AppCompatTextView tvSplitPdf = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSplitPdf);
                                                                                                                                if (tvSplitPdf != null) {
                                                                                                                                    // tvSubscription, tvSubscriptionDescription and
                                                                                                                                    // tvSubscriptionTitle are three separate IDs;
                                                                                                                                    // Description sorts before Title, which fixes the
                                                                                                                                    // order in which they are checked.
                                                                                                                                    id = R.id.tvSubscription;
                                                                                                                                    AppCompatTextView tvSubscription = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSubscription);
                                                                                                                                    if (tvSubscription != null) {
                                                                                                                                        id = R.id.tvSubscriptionDescription;
                                                                                                                                        AppCompatTextView tvSubscriptionDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSubscriptionDescription);
                                                                                                                                        if (tvSubscriptionDescription != null) {
                                                                                                                                            id = R.id.tvSubscriptionTitle;
                                                                                                                                            AppCompatTextView tvSubscriptionTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSubscriptionTitle);
                                                                                                                                            if (tvSubscriptionTitle != null) {
                                                                                                                                                // tvTextToPdf is the last tool label before the
                                                                                                                                                // title texts; it gets TextToPdfClickAction in
                                                                                                                                                // bindListeners.
                                                                                                                                                id = R.id.tvTextToPdf;
                                                                                                                                                AppCompatTextView tvTextToPdf = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTextToPdf);
                                                                                                                                                if (tvTextToPdf != null) {
                                                                                                                                                    // tvTitle and tvTools come after the tool labels
                                                                                                                                                    // only because of alphabetical order; position in
                                                                                                                                                    // the chain matters only for which missing ID is
                                                                                                                                                    // reported first.
                                                                                                                                                    id = R.id.tvTitle;
                                                                                                                                                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                                                                                                                                    if (tvTitle != null) {
                                                                                                                                                        id = R.id.tvTools;
                                                                                                                                                        AppCompatTextView tvTools = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTools);
                                                                                                                                                        if (tvTools != null) {
                                                                                                                                                            id = R.id.tvUnlockPdf;
                                                                                                                                                            AppCompatTextView tvUnlockPdf = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvUnlockPdf);
                                                                                                                                                            if (tvUnlockPdf != null) {
                                                                                                                                                                // The last three lookups take a plain View, so a
                                                                                                                                                                // view of any type with these IDs passes; no cast
                                                                                                                                                                // can fail for them.
                                                                                                                                                                id = R.id.viewPdfTools;
                                                                                                                                                                View viewPdfTools = ViewBindings.findChildViewById(view, R.id.viewPdfTools);
                                                                                                                                                                if (viewPdfTools != null) {
                                                                                                                                                                    id = R.id.viewSubscription;
                                                                                                                                                                    View viewSubscription = ViewBindings.findChildViewById(view, R.id.viewSubscription);
                                                                                                                                                                    if (viewSubscription != null) {
                                                                                                                                                                        // viewTop is the final lookup; only after it
                                                                                                                                                                        // succeeds does the method return instead of
                                                                                                                                                                        // throwing.
                                                                                                                                                                        id = R.id.viewTop;
                                                                                                                                                                        View viewTop = ViewBindings.findChildViewById(view, R.id.viewTop);
                                                                                                                                                                        if (viewTop != null) {
                                                                                                                                                                            // The root is cast to ConstraintLayout, so the
                                                                                                                                                                            // layout's top element must be one; the 41 found
                                                                                                                                                                            // views follow it in lookup order.
                                                                                                                                                                            return new FragmentMoreBinding((ConstraintLayout) view,
                                                                                                                                                                                    clDarkMode, clLanguage, clPdfPreview, clShareApp, clSubscription, groupSubscription,
                                                                                                                                                                                    ivDarkMode, ivDarkModeForward, ivLanguage, ivLanguageForward, ivPdfPreview, ivShareApp,
                                                                                                                                                                                    ivShareAppForward, ivSubscription, ivSubscriptionForward, switchPdfPreview, tvDarkMode,
                                                                                                                                                                                    tvDarkModeDetails, tvImageToPdf, tvLanguage, tvLanguageDetails, tvLockPdf, tvMergePdf,
                                                                                                                                                                                    tvOthers, tvPdfPreview, tvPdfPreviewDetails, tvPremium, tvPrintPdf, tvShareApp,
                                                                                                                                                                                    tvShareAppDetails, tvSplitPdf, tvSubscription, tvSubscriptionDescription,
                                                                                                                                                                                    tvSubscriptionTitle, tvTextToPdf, tvTitle, tvTools, tvUnlockPdf, viewPdfTools,
                                                                                                                                                                                    viewSubscription, viewTop);
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/entry name, for example
        // <package>:id/tvTitle, so the message shows the ID's name rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
