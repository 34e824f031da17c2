package pdfreader.pdfviewer.officetool.pdfscanner.dialogs;

/**
 * Generic callback a dialog uses to hand a result back to its caller.
 */
public interface DialogCallback {
    void onDialogCallback(Object obj);
}
