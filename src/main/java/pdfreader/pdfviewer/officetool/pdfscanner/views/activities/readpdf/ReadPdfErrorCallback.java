/*
 * Routes a Throwable to one of two ReadPdfFileActivity handlers chosen by mode, together with the
 * activity and an opaque payload captured earlier.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

public final class ReadPdfErrorCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ReadPdfFileActivity activity;
    public final Object payload;

    public ReadPdfErrorCallback(ReadPdfFileActivity readPdfFileActivity, Object obj, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument is cast to Throwable. Mode 0 goes to onDialogCallbackError, and any
                // other mode goes to EncryptAndScanCoroutine.dismissDialogAndClear.
                return ReadPdfFileActivity.onDialogCallbackError(this.activity, this.payload, (Throwable) obj);
            default:
                return ReadPdfFileActivity.EncryptAndScanCoroutine.dismissDialogAndClear(this.activity, this.payload, (Throwable) obj);
        }
    }

}
