/*
 * Runs a no-argument ChooseFileActivity action when executed as a Runnable. Type 0 calls the
 * PdfClickHandler start callback, type 1 its finish callback, and any other value the UiUpdate
 * step.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

public final class ChooseFileRunnable implements Runnable {
    public final int type;
    public final ChooseFileActivity activity;

    public ChooseFileRunnable(ChooseFileActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The type is read on every run, so posting the same instance twice repeats the same
        // action.
        switch (type) {
            case 0:
                ChooseFileActivity.PdfClickHandler.Callbacks.onStarted(activity);
                return;
            case 1:
                ChooseFileActivity.PdfClickHandler.Callbacks.onFinished(activity);
                return;
            default:
                ChooseFileActivity.FileLoader.LoadJob.Collector.Emitter.UiUpdate.run(activity);
                return;
        }
    }
}
