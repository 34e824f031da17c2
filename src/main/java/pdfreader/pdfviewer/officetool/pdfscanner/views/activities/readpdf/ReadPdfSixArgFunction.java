/*
 * Adapts a six-argument Kotlin function to ReadPdfFileActivity. It casts the first argument to
 * ReaderToolType and unboxes the next five as ints, then calls the handler chosen by mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

public final class ReadPdfSixArgFunction implements kotlin.jvm.functions.Function6 {
    public final int mode;
    public final ReadPdfFileActivity activity;

    public ReadPdfSixArgFunction(ReadPdfFileActivity readPdfFileActivity, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.onPdfFileLoaded(this.activity, (ReaderToolType) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue(), ((Integer) obj4).intValue(), ((Integer) obj5).intValue(), ((Integer) obj6).intValue());
            default:
                return ReadPdfFileActivity.PageChangeListener.showPageSnackBar(this.activity, (ReaderToolType) obj, ((Integer) obj2).intValue(), ((Integer) obj3).intValue(), ((Integer) obj4).intValue(), ((Integer) obj5).intValue(), ((Integer) obj6).intValue());
        }
    }

}
