/*
 * Zero-argument form of the timed delegate: the stored long goes to either onTimerElapsed or
 * forwardOnBackPress, picked by the selector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import callbacks.ActionCallback;

public final class AiAssistantTimedThunk implements ActionCallback {
    public final int switching_field;
    public final AiAssistantActivity activity;
    public final long timestamp;

    @Override
    public final Object invoke() {
        switch (switching_field) {
            case 0:
                return AiAssistantActivity.onTimerElapsed(activity, timestamp);
            default:
                return AiAssistantActivity.forwardOnBackPress(activity, timestamp);
        }
    }

    /**
     * Parameters come as activity, long, selector. Two int literals in the wrong order still
     * compile, because the first one widens to long.
     */
    public AiAssistantTimedThunk(AiAssistantActivity aiAssistantActivity, long j, int i) {
        this.switching_field = i;
        this.activity = aiAssistantActivity;
        this.timestamp = j;
    }
}
