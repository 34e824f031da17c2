/*
 * Runnable that, when run, hands a start position, an end position and a SummaryEntity to a static
 * summary handler on either ListenPdfActivity or ReadPdfFileActivity. The controller is stored as
 * a ListenPlayerController and cast to the concrete activity only in run, so the caller must pair
 * type 0 with a ListenPdfActivity and any other type with a ReadPdfFileActivity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController;

public final class ListenPdfSummaryRunnable implements Runnable {
    // Selects which activity shows the summary.
    public final int type;
    public final int startPosition;
    public final int endPosition;
    /**
     * If the concrete class does not match the type, ClassCastException comes when run executes,
     * not at construction.
     */
    public final ListenPlayerController activity;
    public final SummaryEntity entity;

    public ListenPdfSummaryRunnable(int startPosition, int endPosition, ListenPlayerController listenPlayerController, SummaryEntity summaryEntity, int type) {
        this.type = type;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.activity = listenPlayerController;
        this.entity = summaryEntity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Casts to ListenPdfActivity for runDelayedCheck; the positions go in start, end
                // order, as they do in the other branch.
                ListenPdfActivity activity = (ListenPdfActivity) this.activity;
                int start = this.startPosition;
                int end = this.endPosition;
                SummaryEntity entity = this.entity;
                ListenPdfActivity.SummaryDelayCoroutine.PostedTask.runDelayedCheck(start, end, activity, entity);
                break;
            default:
                ReadPdfFileActivity activity2 = (ReadPdfFileActivity) this.activity;
                int summaryStart = this.startPosition;
                int summaryEnd = this.endPosition;
                SummaryEntity entity2 = this.entity;
                ReadPdfFileActivity.ShowSummaryAfterDelayCoroutine.PostedTask.handleDelayedSummary(summaryStart, summaryEnd, activity2, entity2);
                break;
        }
    }
}
