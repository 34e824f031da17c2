/*
 * Pairs an activity with a long captured at construction, then passes both, plus the callback
 * argument, to either the query-result handler or the ad-shown handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import ads.DisplayAd;

import callbacks.ActivityCallback;

public final class AiAssistantTimedDelegate implements ActivityCallback {
    public final int switching_field;
    public final AiAssistantActivity activity;
    public final long timestamp;

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 passes obj to onQueryResult without a cast; any other value casts it to
        // DisplayAd.
        switch (switching_field) {
            case 0:
                return AiAssistantActivity.onQueryResult(activity, timestamp, obj);
            default:
                return AiAssistantActivity.onAdShown(activity, timestamp, (DisplayAd) obj);
        }
    }

    public AiAssistantTimedDelegate(AiAssistantActivity aiAssistantActivity, long j, int i) {
        this.switching_field = i;
        this.activity = aiAssistantActivity;
        this.timestamp = j;
    }
}
