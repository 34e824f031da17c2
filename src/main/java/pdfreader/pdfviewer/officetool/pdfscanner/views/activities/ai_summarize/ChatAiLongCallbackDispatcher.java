/*
 * Forwards a one-argument callback to one of two ChatAiActivity handlers, each also given the
 * timestamp captured when this instance was built.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import callbacks.ActivityCallback;

// Routes a one-argument callback, together with a stored timestamp, to the ChatAiActivity handler selected by kind.
public final class ChatAiLongCallbackDispatcher implements ActivityCallback {
    public final int kind;
    public final ChatAiActivity activity;
    /**
     * Fixed at construction and handed unchanged to both handlers.
     */
    public final long timestamp;

    public ChatAiLongCallbackDispatcher(ChatAiActivity activity, long timestamp, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 passes the argument through uncast, while any other kind lands in the default
        // branch and casts it to DisplayAd.
        switch (kind) {
            case 0: return ChatAiActivity.handleAdsLoadCallback(activity, timestamp, arg);
            default: return ChatAiActivity.onLoadAdsById(activity, timestamp, (ads.DisplayAd) arg);
        }
    }
}
