/*
 * Returns on request either the screen's view binding (kind 0) or its remote ad settings (any
 * other kind), each produced by a static SplitPdfToImagesActivity method given the stored
 * activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

public final class SplitPdfToImagesSupplier implements callbacks.ActionCallback {
    public final int kind;
    public final SplitPdfToImagesActivity activity;

    public SplitPdfToImagesSupplier(SplitPdfToImagesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
    switch (kind) {
                case 0:

                return SplitPdfToImagesActivity.inflateBinding(this.activity);

 default:

                return SplitPdfToImagesActivity.loadRemoteAdSettings(this.activity);
    }}

}
