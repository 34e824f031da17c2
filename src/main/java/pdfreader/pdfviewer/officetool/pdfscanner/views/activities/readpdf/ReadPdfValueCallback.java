/*
 * One one-argument callback type serves twelve activity-level handlers in ReadPdfFileActivity,
 * each receiving the captured activity plus the incoming value. The expected type of that value
 * depends on the mode: a View, a Map, a Boolean, a kotlin.t_2, an Activity or a PdfModel. Each
 * mode must be paired with the matching argument type, because invoke casts without checking.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class ReadPdfValueCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ReadPdfFileActivity activity;

    public ReadPdfValueCallback(ReadPdfFileActivity readPdfFileActivity, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casts happen inside each branch, so a wrong argument type shows up as ClassCastException
        // only when that branch runs. The Boolean branches also throw NullPointerException on
        // null.
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.onBindListenerClick(this.activity, (View) obj);
            case 1:
                return ReadPdfFileActivity.onNavigationViewClick(this.activity, (View) obj);
            case 2:
                return ReadPdfFileActivity.onReaderViewClick(this.activity, (View) obj);
            case 3:
                return ReadPdfFileActivity.onActivityViewClick(this.activity, (View) obj);
            case 4:
                return ReadPdfFileActivity.onFeedbackAnswers(this.activity, (Map) obj);
            case 5:
                return ReadPdfFileActivity.onFullScreenToggle(this.activity, ((Boolean) obj).booleanValue());
            case 6:
                return ReadPdfFileActivity.onBottomSheetCallback4(this.activity, (kotlin.t_2) obj);
            case 7:
                return ReadPdfFileActivity.onSettingsToggle(this.activity, ((Boolean) obj).booleanValue());
            case 8:
                return ReadPdfFileActivity.onSummaryMapChanged(this.activity, (Map) obj);
            case 9:
                return ReadPdfFileActivity.showSharePrompt(this.activity, (Activity) obj);
            case 10:
                // Here the PdfModel comes first and the activity second, unlike every other
                // branch.
                return ReadPdfFileActivity.PdfModelHandler.handlePdfModel((PdfModel) obj, this.activity);
            // Mode 11 and any other unlisted value go to
            // PdfBitmapLoadCoroutine.onBackPressedListener with a Boolean.
            default:
                return ReadPdfFileActivity.PdfBitmapLoadCoroutine.onBackPressedListener(this.activity, ((Boolean) obj).booleanValue());
        }
    }
}
