/*
 * Receives a Bitmap as the single argument of a one-argument Kotlin function, stores it on the
 * captured PdfModel and returns Unit; the view holder passes it to the PDF thumbnail loader.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.viewholders;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel;

public final class BitmapSetter extends Lambda implements Function1 {
    public final PdfModel $pdfModel;

    @Override
    public final Object invoke(Object obj) {
        this.$pdfModel.setBitmap((Bitmap) obj);
        return Unit.INSTANCE;
    }

    public BitmapSetter(PdfModel pdfModel) {
        super(1);
        this.$pdfModel = pdfModel;
    }
}
