/*
 * Holds the main screen's shared UI state as LiveData fields that the activity and fragments read
 * and post through the getters. That state covers the selected tab, the grid, search and selection
 * modes, sort type, search text, native ads, deleted and renamed file lists, and bookmark and
 * recent flags for each file type. Field initializers run before the constructor body, so the lazy
 * Context delegate already exists when the constructor reads the saved sort type through it. That
 * read makes Koin resolution part of construction, and the SharedPreferencesManager argument is
 * used only to seed pdfPreview.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.enums.FileType;
import pdfreader.pdfviewer.officetool.pdfscanner.enums.RowAction;
import pdfreader.pdfviewer.officetool.pdfscanner.enums.SortType;
import pdfreader.pdfviewer.officetool.pdfscanner.enums.TabType;

import app.res.AppPreferencesKtKt;

@Keep
public final class MainActivityViewModel extends ViewModel implements KoinComponent {
    /**
     * Synchronized lazy: the Context is looked up once, on the first getContext call, and cached;
     * since this class is only a KoinComponent, ContextResolver takes its root-scope path.
     */
    private final Lazy context$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextResolver(this, null, null));
    /**
     * Starts at TabType.NONE and is not final, because setSelectedFragmentMain can swap the whole
     * LiveData object.
     */
    private MutableLiveData<TabType> selectedFragmentMain = new MutableLiveData(TabType.NONE);
    private final MutableLiveData<Boolean> isGridModeEnabled;
    private final MutableLiveData<Boolean> isInSearchMode;
    private final MutableLiveData<Boolean> isInSelectionMode;
    private final MutableLiveData<Integer> selectionCount;
    private final MutableLiveData<RowAction> selectionAction;
    /**
     * Ad holders are typed as Object so any ad instance fits; they start with no value, so
     * observers receive nothing until one is posted.
     */
    private final MutableLiveData<Object> homeNativeAd;
    private final MutableLiveData<Object> recentNativeAd;
    private final MutableLiveData<Object> bookmarkNativeAd;
    private final MutableLiveData<Object> moreNativeAd;
    private final MutableLiveData<String> searchKeyword;
    private final MutableLiveData<Boolean> pdfPreview;
    private final MutableLiveData<Integer> selectedTabPosition;
    private MutableLiveData<SortType> selectedSortType;
    private final MutableLiveData<Boolean> isBackToHomeEnabled;
    /**
     * Start with no value, unlike the Boolean flags, which start at false.
     */
    private final MutableLiveData<ArrayList<PdfModel>> deletedFiles;
    private final MutableLiveData<ArrayList<PdfModel>> renamedFiles;
    private final MutableLiveData<Boolean> premiumSuccess;
    private final MutableLiveData<Boolean> ratingSuccess;
    private final MutableLiveData<Boolean> onFinish;
    private final MutableLiveData<Boolean> isInternetConnected;
    /**
     * Carries a FileType, starting at FileType.NONE, rather than a Boolean like the flags around
     * it.
     */
    private final MutableLiveData<FileType> onRefreshFiles;
    /**
     * Paired bookmark and recent flags for Pdf, Excel, Word, Text, Other and Ppt; all start false.
     */
    private final MutableLiveData<Boolean> onPdfBookmark;
    private final MutableLiveData<Boolean> onPdfRecent;
    private final MutableLiveData<Boolean> onExcelBookmark;
    private final MutableLiveData<Boolean> onExcelRecent;
    private final MutableLiveData<Boolean> onWordBookmark;
    private final MutableLiveData<Boolean> onWordRecent;
    private final MutableLiveData<Boolean> onTextBookmark;
    private final MutableLiveData<Boolean> onTextRecent;
    private final MutableLiveData<Boolean> onOtherBookmark;
    private final MutableLiveData<Boolean> onOtherRecent;
    private final MutableLiveData<Boolean> onPptBookmark;
    private final MutableLiveData<Boolean> onPptRecent;
    private final MutableLiveData<Boolean> isBackPressed;

    /**
     * Triggers the lazy Koin lookup on first call; a missing Context definition surfaces here as a
     * Koin resolution error.
     */
    private final Context getContext() {
        return (Context) this.context$delegate.getValue();
    }

    /**
     * Uses the KoinComponent default implementation, which is what ContextResolver calls before
     * taking the root scope.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Getters hand out the MutableLiveData instances themselves, so any caller can both observe
     * and post to them.
     */
    public final MutableLiveData<Object> getBookmarkNativeAd() {
        return this.bookmarkNativeAd;
    }

    public final MutableLiveData<ArrayList<PdfModel>> getDeletedFiles() {
        return this.deletedFiles;
    }

    public final MutableLiveData<Object> getHomeNativeAd() {
        return this.homeNativeAd;
    }

    public final MutableLiveData<Object> getMoreNativeAd() {
        return this.moreNativeAd;
    }

    public final MutableLiveData<Boolean> getOnExcelBookmark() {
        return this.onExcelBookmark;
    }

    public final MutableLiveData<Boolean> getOnExcelRecent() {
        return this.onExcelRecent;
    }

    public final MutableLiveData<Boolean> getOnFinish() {
        return this.onFinish;
    }

    public final MutableLiveData<Boolean> getOnOtherBookmark() {
        return this.onOtherBookmark;
    }

    public final MutableLiveData<Boolean> getOnOtherRecent() {
        return this.onOtherRecent;
    }

    public final MutableLiveData<Boolean> getOnPdfBookmark() {
        return this.onPdfBookmark;
    }

    public final MutableLiveData<Boolean> getOnPdfRecent() {
        return this.onPdfRecent;
    }

    public final MutableLiveData<Boolean> getOnPptBookmark() {
        return this.onPptBookmark;
    }

    public final MutableLiveData<Boolean> getOnPptRecent() {
        return this.onPptRecent;
    }

    public final MutableLiveData<FileType> getOnRefreshFiles() {
        return this.onRefreshFiles;
    }

    public final MutableLiveData<Boolean> getOnTextBookmark() {
        return this.onTextBookmark;
    }

    public final MutableLiveData<Boolean> getOnTextRecent() {
        return this.onTextRecent;
    }

    public final MutableLiveData<Boolean> getOnWordBookmark() {
        return this.onWordBookmark;
    }

    public final MutableLiveData<Boolean> getOnWordRecent() {
        return this.onWordRecent;
    }

    public final MutableLiveData<Boolean> getPdfPreview() {
        return this.pdfPreview;
    }

    public final MutableLiveData<Boolean> getPremiumSuccess() {
        return this.premiumSuccess;
    }

    public final MutableLiveData<Boolean> getRatingSuccess() {
        return this.ratingSuccess;
    }

    public final MutableLiveData<Object> getRecentNativeAd() {
        return this.recentNativeAd;
    }

    public final MutableLiveData<ArrayList<PdfModel>> getRenamedFiles() {
        return this.renamedFiles;
    }

    public final MutableLiveData<String> getSearchKeyword() {
        return this.searchKeyword;
    }

    public final MutableLiveData<TabType> getSelectedFragmentMain() {
        return this.selectedFragmentMain;
    }

    public final MutableLiveData<SortType> getSelectedSortType() {
        return this.selectedSortType;
    }

    public final MutableLiveData<Integer> getSelectedTabPosition() {
        return this.selectedTabPosition;
    }

    public final MutableLiveData<RowAction> getSelectionAction() {
        return this.selectionAction;
    }

    public final MutableLiveData<Integer> getSelectionCount() {
        return this.selectionCount;
    }

    public final MutableLiveData<Boolean> isBackPressed() {
        return this.isBackPressed;
    }

    public final MutableLiveData<Boolean> isBackToHomeEnabled() {
        return this.isBackToHomeEnabled;
    }

    public final MutableLiveData<Boolean> isGridModeEnabled() {
        return this.isGridModeEnabled;
    }

    public final MutableLiveData<Boolean> isInSearchMode() {
        return this.isInSearchMode;
    }

    public final MutableLiveData<Boolean> isInSelectionMode() {
        return this.isInSelectionMode;
    }

    public final MutableLiveData<Boolean> isInternetConnected() {
        return this.isInternetConnected;
    }

    /**
     * Replaces the LiveData object itself rather than its value: observers still attached to the
     * old instance stop receiving updates until they observe the new one; null is rejected.
     */
    public final void setSelectedFragmentMain(MutableLiveData<TabType> selectedFragmentMain) {
        Intrinsics.checkNotNullParameter(selectedFragmentMain, "<set-?>");
        this.selectedFragmentMain = selectedFragmentMain;
    }

    /**
     * Same whole-object swap for the sort type; the value read from preferences in the constructor
     * is dropped along with the old instance.
     */
    public final void setSelectedSortType(MutableLiveData<SortType> selectedSortType) {
        Intrinsics.checkNotNullParameter(selectedSortType, "<set-?>");
        this.selectedSortType = selectedSortType;
    }

    public MainActivityViewModel(SharedPreferencesManager sharedPreferencesManager) {
        // Throws if the preferences manager is null, before any field below is set.
        Intrinsics.checkNotNullParameter(sharedPreferencesManager, "sharedPreferencesManager");
        // Grid, search and selection modes all start false and the selection count starts at 0, so
        // the screen opens with nothing selected.
        this.isGridModeEnabled = new MutableLiveData(Boolean.valueOf(false));
        this.isInSearchMode = new MutableLiveData(Boolean.valueOf(false));
        this.isInSelectionMode = new MutableLiveData(Boolean.valueOf(false));
        this.selectionCount = new MutableLiveData(Integer.valueOf(0));
        this.selectionAction = new MutableLiveData(RowAction.NONE);
        this.homeNativeAd = new MutableLiveData();
        this.recentNativeAd = new MutableLiveData();
        this.bookmarkNativeAd = new MutableLiveData();
        this.moreNativeAd = new MutableLiveData();
        this.searchKeyword = new MutableLiveData<String>("");
        // The preview flag is copied once from SharedPreferencesManager; later preference changes
        // do not reach it unless a new value is posted.
        this.pdfPreview = new MutableLiveData(Boolean.valueOf(sharedPreferencesManager.isPdfPreviewEnabled()));
        // Tab position starts at 1, not 0, while selectedFragmentMain still reads NONE.
        this.selectedTabPosition = new MutableLiveData(Integer.valueOf(1));
        // Reads the saved sort enum through the lazy Context and converts it by name;
        // SortType.valueOf throws IllegalArgumentException if that name has no SortType constant.
        this.selectedSortType = new MutableLiveData(SortType.valueOf(AppPreferencesKtKt.getSortType(getContext()).name()));
        this.isBackToHomeEnabled = new MutableLiveData(Boolean.valueOf(false));
        this.deletedFiles = new MutableLiveData();
        this.renamedFiles = new MutableLiveData();
        // premiumSuccess, ratingSuccess, onFinish and isInternetConnected all start false, so
        // connectivity reads as absent until a value is posted.
        this.premiumSuccess = new MutableLiveData(Boolean.valueOf(false));
        this.ratingSuccess = new MutableLiveData(Boolean.valueOf(false));
        this.onFinish = new MutableLiveData(Boolean.valueOf(false));
        this.isInternetConnected = new MutableLiveData(Boolean.valueOf(false));
        this.onRefreshFiles = new MutableLiveData(FileType.NONE);
        this.onPdfBookmark = new MutableLiveData(Boolean.valueOf(false));
        this.onPdfRecent = new MutableLiveData(Boolean.valueOf(false));
        this.onExcelBookmark = new MutableLiveData(Boolean.valueOf(false));
        this.onExcelRecent = new MutableLiveData(Boolean.valueOf(false));
        this.onWordBookmark = new MutableLiveData(Boolean.valueOf(false));
        this.onWordRecent = new MutableLiveData(Boolean.valueOf(false));
        this.onTextBookmark = new MutableLiveData(Boolean.valueOf(false));
        this.onTextRecent = new MutableLiveData(Boolean.valueOf(false));
        this.onOtherBookmark = new MutableLiveData(Boolean.valueOf(false));
        this.onOtherRecent = new MutableLiveData(Boolean.valueOf(false));
        this.onPptBookmark = new MutableLiveData(Boolean.valueOf(false));
        this.onPptRecent = new MutableLiveData(Boolean.valueOf(false));
        // Each final field must be assigned once in this constructor, so a new final LiveData
        // field needs its initial value added here too.
        this.isBackPressed = new MutableLiveData(Boolean.valueOf(false));
    }
}
