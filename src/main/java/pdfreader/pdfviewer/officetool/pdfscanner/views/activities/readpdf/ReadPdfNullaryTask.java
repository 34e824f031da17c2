/*
 * Holds the screen binding and the activity so that one of two ReadPdfFileActivity state methods
 * can run later as a no-argument Kotlin function, returning that method's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class ReadPdfNullaryTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final ReadPdfFileActivity activity;
    public final ActivityReadPdfFileBinding task;

    public ReadPdfNullaryTask(ReadPdfFileActivity readPdfFileActivity, ActivityReadPdfFileBinding activityReadPdfFileBinding, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
        this.task = activityReadPdfFileBinding;
    }

    @Override
    public final Object invoke() {
        // Mode 0 calls updateBindingState and any other value calls refreshBindingState; both
        // receive the binding first and the activity second.
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.updateBindingState(this.task, this.activity);
            default:
                return ReadPdfFileActivity.refreshBindingState(this.task, this.activity);
        }
    }

}
