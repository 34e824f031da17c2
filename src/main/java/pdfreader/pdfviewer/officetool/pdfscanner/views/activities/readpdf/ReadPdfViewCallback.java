/*
 * Gathers twenty binding-aware handlers of the reading screen behind one one-argument Kotlin
 * function. Each instance captures the screen binding and the activity, and invoke passes both,
 * then the incoming value, to the static ReadPdfFileActivity method chosen by mode. Modes 0 to 16
 * cast the argument to View; 17, 18 and the default unbox it as a Boolean. Both constructors store
 * the same three values and take the mode from the caller.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import android.view.View;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class ReadPdfViewCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ActivityReadPdfFileBinding task;
    public final ReadPdfFileActivity activity;

    /**
     * The mode is stored as given; no range check is done, and unknown values reach the default
     * branch.
     */
    public ReadPdfViewCallback(ActivityReadPdfFileBinding activityReadPdfFileBinding, ReadPdfFileActivity readPdfFileActivity, int i) {
        this.mode = i;
        this.task = activityReadPdfFileBinding;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode numbers are positional: renumbering a branch changes the handler for every creator
        // that passes that number.
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.bindListeners4(this.task, this.activity, (View) obj);
            case 1:
                return ReadPdfFileActivity.showPageTools(this.task, this.activity, (View) obj);
            case 2:
                return ReadPdfFileActivity.onShareClick(this.task, this.activity, (View) obj);
            case 3:
                return ReadPdfFileActivity.onSaveClick(this.task, this.activity, (View) obj);
            case 4:
                return ReadPdfFileActivity.onPrintClick(this.task, this.activity, (View) obj);
            case 5:
                return ReadPdfFileActivity.onFlowViewClick(this.task, this.activity, (View) obj);
            case 6:
                return ReadPdfFileActivity.onSearchClick(this.task, this.activity, (View) obj);
            case 7:
                return ReadPdfFileActivity.onDrawClick(this.task, this.activity, (View) obj);
            case 8:
                return ReadPdfFileActivity.bindListenersAction(this.task, this.activity, (View) obj);
            case 9:
                return ReadPdfFileActivity.onBookmarkClick(this.task, this.activity, (View) obj);
            case 10:
                return ReadPdfFileActivity.onRotateClick(this.task, this.activity, (View) obj);
            case 11:
                return ReadPdfFileActivity.onBindListenerClickWithBinding(this.task, this.activity, (View) obj);
            case 12:
                return ReadPdfFileActivity.onShowToolsClick(this.task, this.activity, (View) obj);
            case 13:
                return ReadPdfFileActivity.onBindingViewClick(this.task, this.activity, (View) obj);
            case 14:
                return ReadPdfFileActivity.onPageViewClick(this.task, this.activity, (View) obj);
            case 15:
                return ReadPdfFileActivity.onMoreClick(this.task, this.activity, (View) obj);
            case 16:
                return ReadPdfFileActivity.onLockClick(this.task, this.activity, (View) obj);
            case 17:
                // From here on the argument is unboxed as a Boolean, so a null value throws
                // NullPointerException before the handler runs.
                return ReadPdfFileActivity.onBottomSheetState(this.task, this.activity, ((Boolean) obj).booleanValue());
            case 18:
                return ReadPdfFileActivity.setLockState3(this.task, this.activity, ((Boolean) obj).booleanValue());
            // Mode 19 and any value outside 0 to 18 call setEditMode.
            default:
                return ReadPdfFileActivity.setEditMode(this.task, this.activity, ((Boolean) obj).booleanValue());
        }
    }

    /**
     * Same fields as the first constructor with the first two parameters swapped; the selected
     * handler does not depend on this order.
     */
    public ReadPdfViewCallback(ReadPdfFileActivity readPdfFileActivity, ActivityReadPdfFileBinding activityReadPdfFileBinding, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
        this.task = activityReadPdfFileBinding;
    }
}
