/*
 * Routes a view click to one of six static handlers on GenerateSummaryFragment, passing the owner
 * fragment and the clicked view; the kind fixed at construction decides which handler runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar;

import android.view.View;

public final class SummaryBarClickListener implements View.OnClickListener {

    // Selects which fragment handler this listener forwards to.
    public final int kind;
    public final GenerateSummaryFragment owner;

    public SummaryBarClickListener(GenerateSummaryFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 each pick one handler; every other value, including 5 or a negative number,
        // falls to onReportClick.
        switch (kind) {
            case 0 -> GenerateSummaryFragment.onCloseSummaryClick(owner, view);
            case 1 -> GenerateSummaryFragment.onSummaryToggleClick(owner, view);
            case 2 -> GenerateSummaryFragment.onCollapseClick(owner, view);
            case 3 -> GenerateSummaryFragment.onExpandClick(owner, view);
            case 4 -> GenerateSummaryFragment.onAiAssistantClick(owner, view);
            default -> GenerateSummaryFragment.onReportClick(owner, view);
        }
    }
}
