/*
 * Drives the screen built from fragment_more: BindingInflater supplies a FragmentMoreBinding to
 * the base class, and the overridden hooks fill and wire it. bindViews copies stored state into
 * the views: it hides premium and subscription items for premium users, sets the PDF preview
 * switch, and shows the current theme and language names. bindListeners attaches debounced click
 * actions to the tool labels and setting rows, plus a checked-change listener on the switch.
 * observePdfPreview forwards preview values from the activity-scoped MainActivityViewModel.
 * showRatingDialog presents a RatingDialog whose callback records the rating and branches on the
 * score.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import base.BaseFragment;
import callbacks.ActivityResultHandler;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import androidx.activity.result.contract.ActivityResultContracts;
import extensions.ViewExtensionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import listeners.DarkModeClickAction;
import listeners.ImageToPdfClickAction;
import listeners.LanguageClickAction;
import listeners.LockPdfClickAction;
import listeners.MergePdfClickAction;
import listeners.PdfPreviewChangeAction;
import listeners.PdfPreviewClickAction;
import listeners.PremiumClickAction;
import listeners.PrintPdfClickAction;
import listeners.ShareAppClickAction;
import listeners.SplitPdfClickAction;
import listeners.SubscriptionClickAction;
import listeners.SwitchCheckedListener;
import listeners.TextToPdfClickAction;
import listeners.UnlockPdfClickAction;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.ThemeUtilsKt;
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager;
import pdfreader.pdfviewer.officetool.pdfscanner.databinding.FragmentMoreBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.RatingDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.interfaces.RatingCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper;
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository;
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home.HomeActivity;

public final class MoreFragment extends BaseFragment {

    /**
     * Set by showRatingDialog just before the dialog is shown and read by its callback to dismiss
     * it; null until the first call.
     */
    public RatingDialog ratingDialog;
    /**
     * Lazy MainActivityViewModel, resolved on first getValue through MainViewModelProvider, with
     * no locking because of LazyThreadSafetyMode.NONE.
     */
    public final Lazy mainViewModel;
    /**
     * Both collaborators come from the fragment's Koin scope at construction, so they exist before
     * any view is created.
     */
    public final SharedPreferencesManager preferencesManager;
    public final FilesRepository filesRepository;
    /**
     * Registered in the constructor, which satisfies the rule that registerForActivityResult runs
     * before the fragment is created; results go to ActivityResultHandler.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Keyed by view ID; cleared by _$_clearFindViewByIdCache on every onDestroyView.
     */
    public Map<Integer, View> viewCache;

    public MoreFragment() {
        // Passes BindingInflater.INSTANCE to BaseFragment as the function that builds the
        // FragmentMoreBinding.
        super(BindingInflater.INSTANCE);
        viewCache = new LinkedHashMap<>();

        // ActivityProvider returns requireActivity(), so the view model lives in the activity's
        // ViewModelStore and is shared with anything else that resolves it from that store;
        // requireActivity runs only on first access, not here.
        ActivityProvider activityProvider = new ActivityProvider(this);
        MainViewModelProvider mainViewModelProvider = new MainViewModelProvider(this, null, activityProvider, null, null);
        mainViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, mainViewModelProvider);

        // getKoinScope runs in the constructor, so each lookup happens once per fragment instance,
        // before onCreate.
        preferencesManager = (SharedPreferencesManager) AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(SharedPreferencesManager.class), null, null);
        filesRepository = (FilesRepository) AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(FilesRepository.class), null, null);

        ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
        this.activityResultLauncher = activityResultLauncher;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    @Override
    public void observePdfPreview(ViewBinding binding) {
        // Observation is bound to the view lifecycle owner, so it stops when the view is
        // destroyed; LiveDataObserver adapts PdfPreviewChangeAction, which gets both the binding
        // and the fragment.
        FragmentMoreBinding fragmentMoreBinding = (FragmentMoreBinding) binding;

        ((MainActivityViewModel) mainViewModel.getValue()).getPdfPreview().observe(getViewLifecycleOwner(), new LiveDataObserver(new PdfPreviewChangeAction(fragmentMoreBinding, this)));
    }

    @Override
    public void bindListeners(ViewBinding binding) {
        final FragmentMoreBinding fragmentMoreBinding = (FragmentMoreBinding) binding;

        ConstraintLayout constraintLayout = fragmentMoreBinding.clSubscription;

        // SubscriptionClickAction receives the binding; the tool actions below receive the
        // fragment instead.
        ViewExtensionsKt.setOnDebouncedClickListener(constraintLayout, 0L, new SubscriptionClickAction(fragmentMoreBinding), 1);

        AppCompatTextView appCompatTextView = fragmentMoreBinding.tvImageToPdf;
        // Each tool label gets its own action object holding this fragment, all installed through
        // the same setOnDebouncedClickListener call shape with 0L and 1.
        ViewExtensionsKt.setOnDebouncedClickListener(appCompatTextView, 0L, new ImageToPdfClickAction(this), 1);

        AppCompatTextView appCompatTextView2 = fragmentMoreBinding.tvTextToPdf;
        ViewExtensionsKt.setOnDebouncedClickListener(appCompatTextView2, 0L, new TextToPdfClickAction(this), 1);

        AppCompatTextView appCompatTextView3 = fragmentMoreBinding.tvSplitPdf;
        ViewExtensionsKt.setOnDebouncedClickListener(appCompatTextView3, 0L, new SplitPdfClickAction(this), 1);

        AppCompatTextView appCompatTextView4 = fragmentMoreBinding.tvMergePdf;
        ViewExtensionsKt.setOnDebouncedClickListener(appCompatTextView4, 0L, new MergePdfClickAction(this), 1);

        AppCompatTextView appCompatTextView5 = fragmentMoreBinding.tvLockPdf;
        ViewExtensionsKt.setOnDebouncedClickListener(appCompatTextView5, 0L, new LockPdfClickAction(this), 1);

        AppCompatTextView appCompatTextView6 = fragmentMoreBinding.tvUnlockPdf;
        ViewExtensionsKt.setOnDebouncedClickListener(appCompatTextView6, 0L, new UnlockPdfClickAction(this), 1);

        AppCompatTextView appCompatTextView7 = fragmentMoreBinding.tvPrintPdf;
        ViewExtensionsKt.setOnDebouncedClickListener(appCompatTextView7, 0L, new PrintPdfClickAction(this), 1);

        AppCompatTextView appCompatTextView8 = fragmentMoreBinding.tvPremium;
        // tvPremium keeps this listener even when bindViews has hidden it for premium users.
        ViewExtensionsKt.setOnDebouncedClickListener(appCompatTextView8, 0L, new PremiumClickAction(this), 1);

        ConstraintLayout constraintLayout2 = fragmentMoreBinding.clDarkMode;
        ViewExtensionsKt.setOnDebouncedClickListener(constraintLayout2, 0L, new DarkModeClickAction(this), 1);

        ConstraintLayout constraintLayout3 = fragmentMoreBinding.clLanguage;
        ViewExtensionsKt.setOnDebouncedClickListener(constraintLayout3, 0L, new LanguageClickAction(this), 1);

        ConstraintLayout constraintLayout4 = fragmentMoreBinding.clShareApp;
        ViewExtensionsKt.setOnDebouncedClickListener(constraintLayout4, 0L, new ShareAppClickAction(this), 1);

        // The switch uses a plain checked-change listener, not the debounced one; setChecked in
        // bindViews also fires it when the state changes and the listener is already set.
        fragmentMoreBinding.switchPdfPreview.setOnCheckedChangeListener(new SwitchCheckedListener(this, 0));

        ConstraintLayout constraintLayout5 = fragmentMoreBinding.clPdfPreview;
        ViewExtensionsKt.setOnDebouncedClickListener(constraintLayout5, 0L, new PdfPreviewClickAction(fragmentMoreBinding, this), 1);
    }

    @Override
    public void bindViews(ViewBinding binding) {
        FragmentMoreBinding fragmentMoreBinding = (FragmentMoreBinding) binding;

        if (getActivity() != null && isAdded() && !isDetached()) {
            Activity activity = getActivity();
            if (activity != null) {
                // One try covers every step, so an exception in any of them skips the rest and is
                // only printed; the remaining views keep their layout defaults.
                try {
                    // An activity other than a HomeActivity, or one that is finishing or
                    // destroyed, leaves all views as inflated.
                    if (!activity.isFinishing() && !activity.isDestroyed() && activity instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) activity;
                        // readPremiumStatus is read twice, once for the label and once for the
                        // group; each read hides its view only when it returns true, and nothing
                        // here makes either view visible again.
                        if (preferencesManager.readPremiumStatus()) {
                            AppCompatTextView tvPremium = fragmentMoreBinding.tvPremium;
                            ViewExtensionsKt.setGone(tvPremium);
                        }
                        SwitchCompat switchCompat = fragmentMoreBinding.switchPdfPreview;

                        switchCompat.setChecked(preferencesManager.isPdfPreviewEnabled());

                        if (preferencesManager.readPremiumStatus()) {
                            Group group = fragmentMoreBinding.groupSubscription;
                            ViewExtensionsKt.setGone(group);
                        }
                        // The dark-mode detail text shows the name of the saved app theme.
                        AppCompatTextView appCompatTextView = fragmentMoreBinding.tvDarkModeDetails;

                        appCompatTextView.setText(ThemeUtilsKt.getSelectedThemeName(homeActivity, ThemeUtilsKt.getSelectedTheme(homeActivity)));

                        // The arrays are parallel: appLanguageCodes[i] is the code for the label
                        // appLanguages[i], so both must keep the same order.
                        String[] appLanguages = getResources().getStringArray(R.array.appLanguages);
                        String[] appLanguageCodes = getResources().getStringArray(R.array.appLanguageCodes);

                        LocaleHelper localeHelper = LocaleHelper.INSTANCE;
                        int findLastLangIndex = 0;
                        // Intrinsics.areEqual compares with equals and accepts null, so a null
                        // language simply matches no code.
                        String language = localeHelper.getLanguage(homeActivity);

                        // Linear search for the first matching code; running off the end gives -1.
                        // Example: with codes {"en","fr"}, the language "fr" gives index 1, while
                        // "de" gives -1 and then the fallback 0.
                        int index = 0;
                        int length = appLanguageCodes.length;
                        while (true) {
                            if (index >= length) {
                                findLastLangIndex=-1;
                                break;
                            }
                            if (Intrinsics.areEqual(appLanguageCodes[index], language)) {
                                findLastLangIndex = index;
                                break;
                            }
                            index++;
                        }

                       // Unknown language codes fall back to the first entry
                       if(findLastLangIndex >=0){} else { findLastLangIndex = 0;}

                        AppCompatTextView appCompatTextView2 = fragmentMoreBinding.tvLanguageDetails;

                        // The index is always within appLanguageCodes; if appLanguages is shorter,
                        // this access throws and the catch leaves the text unchanged.
                        appCompatTextView2.setText(appLanguages[findLastLangIndex]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the dialog only on a HomeActivity host that is neither finishing nor destroyed; every
     * failure is printed and swallowed, so callers learn nothing about whether the dialog
     * appeared.
     */
    public final void showRatingDialog() {
        try {
            if (getActivity() != null && isAdded() && !isDetached()) {
                Activity activity = getActivity();
                if (activity != null) {
                    try {
                        if (!activity.isFinishing() && !activity.isDestroyed() && activity instanceof HomeActivity) {
                            HomeActivity homeActivity = (HomeActivity) activity;
                            // The callback dismisses the stored dialog and marks the rating as
                            // given, then branches: 5 or more calls openStoreListing, and anything
                            // lower shows the thanks toast and calls submitRating. Example: 4
                            // takes the toast path, and 5 takes the openStoreListing path.
                            RatingDialog ratingDialog2 = new RatingDialog(homeActivity, null, false, new RatingCallback() {
                                @Override
                                public void onClicked(int rating) {
                                    try {
                                        // Reads the field at click time, so it dismisses whichever
                                        // dialog showRatingDialog stored last.
                                        Dialog dialog2 = MoreFragment.this.ratingDialog;
                                        if (dialog2 != null) {
                                            dialog2.dismiss();
                                        }
                                        // Saved before the branch, so every score counts as rated.
                                        MoreFragment.this.preferencesManager.saveRatingStatus(true);
                                        if (rating >= 5) {
                                            ViewExtensionsKt.openStoreListing(homeActivity);
                                        } else {
                                            ViewExtensionsKt.showToast(MoreFragment.this, R.string.thanks_for_rating);
                                            ViewExtensionsKt.submitRating(homeActivity, rating, false, true, 2);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, false, 16, null);
                            // Stored before show() so the callback can find the dialog to dismiss.
                            ratingDialog = ratingDialog2;
                            ratingDialog2.show();
                            // Runs only after show() returns normally, so a failing show leaves
                            // the rating time unrecorded.
                            preferencesManager.setToolsRatingTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView; the fragment and its fields outlive the view, so the
        // cache is emptied to drop references to the destroyed views.
        _$_clearFindViewByIdCache();
    }
}
