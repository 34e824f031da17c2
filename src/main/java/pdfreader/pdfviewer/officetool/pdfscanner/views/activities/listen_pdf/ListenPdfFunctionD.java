/*
 * Stateless six-argument Kotlin function. It keeps only a kind and forwards a ReaderToolType and
 * five Integers, in the same order, to one of two static entry points.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import kotlin.jvm.functions.Function6;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReaderToolType;

public final class ListenPdfFunctionD implements Function6 {
    public final int kind;

    public ListenPdfFunctionD(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function6
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        // Casting null to Integer succeeds, so null Integer arguments reach the target unchanged,
        // while a non-Integer value throws ClassCastException. Kind 0 chooses loadPdfFileAction
        // and every other kind chooses startLoading.
        switch (this.kind) {
            case 0:
                return ListenPdfActivity.loadPdfFileAction((ReaderToolType) obj, (Integer) obj2, (Integer) obj3, (Integer) obj4, (Integer) obj5, (Integer) obj6);
            default:
                return ListenPdfActivity.ListenPdfStartCoroutine.startLoading((ReaderToolType) obj, (Integer) obj2, (Integer) obj3, (Integer) obj4, (Integer) obj5, (Integer) obj6);
        }
    }
}
