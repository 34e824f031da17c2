package pdfreader.pdfviewer.officetool.pdfscanner.dialogs;

/**
 * Generic callback a dialog uses to hand a result back to its caller.
 */
public interface DialogCallback {
    void onDialogCallback(Object obj);

    /** What a dialog with no choice to report (the purchase thank-you) hands back when it closes. */
    final class Result {
    }
}
