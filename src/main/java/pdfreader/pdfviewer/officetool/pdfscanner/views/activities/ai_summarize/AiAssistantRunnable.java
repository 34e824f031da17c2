/*
 * Wraps nine AiAssistantActivity tasks as a Runnable. The selector fixed at construction decides
 * which static method run calls with the stored activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

public final class AiAssistantRunnable implements Runnable {
    public final int switching_field;
    public final AiAssistantActivity activity;

    @Override
    public final void run() {
        // Selectors 0 to 7 each name one task; 8 and every value outside 0 to 7 run
        // PostResponseTask. Each branch returns at once, so one task runs per call.
        switch (switching_field) {
            case 0:
                AiAssistantActivity.resetResponseInProgress(activity);
                return;
            case 1:
                AiAssistantActivity.scrollToBottom(activity);
                return;
            case 2:
                AiAssistantActivity.updateViews2(activity);
                return;
            case 3:
                AiAssistantActivity.forwardSetQueryDataOnView(activity);
                return;
            case 4:
                AiAssistantActivity.hideLoading(activity);
                return;
            case 5:
                AiAssistantActivity.QueryFlow.Collector.Emitter.post(activity);
                return;
            case 6:
                AiAssistantActivity.DelayedSummary.runGenerateSummary(activity);
                return;
            case 7:
                AiAssistantActivity.FetchSummaryResultCoroutine.loadQnAnsFromLocalDb(activity);
                return;
            default:
                AiAssistantActivity.PostResponseTask.execute(activity);
                return;
        }
    }

    /**
     * The arguments come as activity then selector, the reverse of the field order.
     */
    public AiAssistantRunnable(AiAssistantActivity aiAssistantActivity, int i) {
        this.switching_field = i;
        this.activity = aiAssistantActivity;
    }
}
