/*
 * Declares a single no-argument, no-result callback, onSummaryPromptClosed, for listeners to
 * implement.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar;

public interface SummaryPromptClosedListener {
    void onSummaryPromptClosed();
}
