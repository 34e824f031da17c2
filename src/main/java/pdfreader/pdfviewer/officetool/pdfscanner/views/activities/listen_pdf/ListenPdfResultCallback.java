/*
 * Routes one incoming value to one of three static handlers on ListenPdfActivity, picked by type.
 * It casts that value to what each handler takes: a Throwable for 0, a String for 1, and a
 * Throwable again for every other type.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

public final class ListenPdfResultCallback implements callbacks.ActivityCallback {
    // Selects which callback body runs.
    public final int type;
    public final ListenPdfActivity activity;
    /**
     * Value handed back to the chosen handler as its second argument; it is never read here.
     */
    public final Object payload;

    public ListenPdfResultCallback(ListenPdfActivity listenPdfActivity, Object obj, int type) {
        this.type = type;
        this.activity = listenPdfActivity;
        this.payload = obj;
    }

    @Override // callbacks.ActivityCallback
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                Object errorPayload = this.payload;
                Throwable th = (Throwable) obj;
                return ListenPdfActivity.onDialogCallbackError(this.activity, errorPayload, th);
            case 1:
                Object pathPayload = this.payload;
                String str = (String) obj;
                return ListenPdfActivity.onDialogOutputPathReceived(this.activity, pathPayload, str);
            default:
                // A null argument passes the cast and reaches the handler as null, as it does in
                // the other two branches.
                return ListenPdfActivity.EncryptAndScanCoroutine.hideDialogOnCompletion(this.activity, this.payload, (Throwable) obj);
        }
    }
}
