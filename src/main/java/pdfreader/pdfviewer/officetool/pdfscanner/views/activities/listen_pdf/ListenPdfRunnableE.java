/*
 * Runnable that lets one class stand for eleven deferred ListenPdfActivity actions. Each action
 * receives the reader-screen binding and the activity, and the kind fixed at construction chooses
 * which one runs. The two constructors take the binding and activity in either order but store
 * them identically, so only kind affects behaviour.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class ListenPdfRunnableE implements Runnable {
    public final int kind;
    public final ActivityReadPdfFileBinding session;
    public final ListenPdfActivity activity;

    /**
     * Activity-first overload. In both constructors, kind stays the last parameter.
     */
    public ListenPdfRunnableE(ListenPdfActivity listenPdfActivity, ActivityReadPdfFileBinding activityReadPdfFileBinding, int kind) {
        this.kind = kind;
        this.activity = listenPdfActivity;
        this.session = activityReadPdfFileBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 9 are matched directly, and 10 or any other value, including negatives, runs
        // applyNestedAction. Every target receives the binding first and the activity second,
        // whichever constructor built the instance.
        switch (this.kind) {
            case 0:
                ListenPdfActivity.onFileOpenInterstitialShown(this.session, this.activity);
                break;
            case 1:
                ListenPdfActivity.showReaderDisplayAdInternal(this.session, this.activity);
                break;
            case 2:
                ListenPdfActivity.refreshLoadState(this.session, this.activity);
                break;
            case 3:
                ListenPdfActivity.applyLayoutMode(this.session, this.activity);
                break;
            case 4:
                ListenPdfActivity.applyBottomSheetState(this.session, this.activity);
                break;
            case 5:
                ListenPdfActivity.applyViewOrientation(this.session, this.activity);
                break;
            case 6:
                ListenPdfActivity.onBottomSheetPageClicked(this.session, this.activity);
                break;
            case 7:
                ListenPdfActivity.applyDisplayOptions(this.session, this.activity);
                break;
            case 8:
                ListenPdfActivity.bindViewsAction(this.session, this.activity);
                break;
            case 9:
                ListenPdfActivity.handleReceivedBroadcast(this.session, this.activity);
                break;
            default:
                ListenPdfActivity.ListenPdfOuterCoroutine.ListenPdfInnerCoroutine.ListenPdfNestedCoroutine.applyNestedAction(this.session, this.activity);
                break;
        }
    }

    /**
     * Binding-first overload. It produces an object equal in every field to one built by the other
     * constructor from the same values.
     */
    public ListenPdfRunnableE(ActivityReadPdfFileBinding activityReadPdfFileBinding, ListenPdfActivity listenPdfActivity, int kind) {
        this.kind = kind;
        this.session = activityReadPdfFileBinding;
        this.activity = listenPdfActivity;
    }
}
