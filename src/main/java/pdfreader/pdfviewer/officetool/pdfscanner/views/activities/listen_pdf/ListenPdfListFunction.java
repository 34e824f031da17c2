/*
 * Kotlin one-argument function bound to an ActivityReadPdfFileBinding and shared by two
 * activities. Kinds 0 and 1 call ListenPdfActivity static methods, and the remaining kinds call
 * ReadPdfFileActivity static methods. Each target receives the binding and the cast argument.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import kotlin.jvm.functions.Function1;

import android.view.View;

import java.util.List;

import app.ui.binding.ActivityReadPdfFileBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;

public final class ListenPdfListFunction implements Function1 {
    public final int kind;
    public final ActivityReadPdfFileBinding session;

    public ListenPdfListFunction(ActivityReadPdfFileBinding activityReadPdfFileBinding, int kind) {
        this.kind = kind;
        this.session = activityReadPdfFileBinding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 and 2 take a View argument, while kind 1 and the default take a List. The List
        // cast is unchecked, so element types are not verified here. Negative kinds also reach
        // applyFilterList.
        switch (this.kind) {
            case 0:
                return ListenPdfActivity.onBindListenersFirst(this.session, (View) obj);
            case 1:
                return ListenPdfActivity.configureOverlay(this.session, (List) obj);
            case 2:
                return ReadPdfFileActivity.onSummarizeClick(this.session, (View) obj);
            default:
                return ReadPdfFileActivity.applyFilterList(this.session, (List) obj);
        }
    }
}
