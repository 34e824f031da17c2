/*
 * Click callback that forwards a stored string and the activity, with the clicked View, to
 * showAiTooltipClick for type 0 or to showAiAssistantTooltipClick for any other type.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import android.view.View;

public final class ListenPdfViewTextHandler implements callbacks.ActivityCallback {
    // Selects which click handler runs.
    public final int type;
    /**
     * Passed to either handler as its first argument; it is not read or checked here.
     */
    public final String text;
    public final ListenPdfActivity activity;

    public ListenPdfViewTextHandler(ListenPdfActivity listenPdfActivity, String str, int type) {
        this.type = type;
        this.text = str;
        this.activity = listenPdfActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                String str = this.text;
                ListenPdfActivity listenPdfActivity = this.activity;
                // The cast throws ClassCastException if the callback is invoked with anything that
                // is not a View.
                View view = (View) obj;
                return ListenPdfActivity.showAiTooltipClick(str, listenPdfActivity, view);
            default:
                String str2 = this.text;
                ListenPdfActivity listenPdfActivity2 = this.activity;
                View view2 = (View) obj;
                return ListenPdfActivity.showAiAssistantTooltipClick(str2, listenPdfActivity2, view2);
        }
    }
}
