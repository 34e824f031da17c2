package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import callbacks.ActionCallback;

// Routes a no-argument callback, together with a stored timestamp, to the ChatAiActivity handler selected by kind.
public final class ChatAiLongSupplierDispatcher implements ActionCallback {
    public final int kind;
    public final ChatAiActivity activity;
    /**
     * Captured at construction and passed unchanged on every call, so repeated invocations all see
     * the same value.
     */
    public final long timestamp;

    public ChatAiLongSupplierDispatcher(ChatAiActivity activity, long timestamp, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return ChatAiActivity.onBackPressInterstitialClosed(activity, timestamp);
            // Any kind other than 0 goes to the back-press-by-id handler.
            default: return ChatAiActivity.onBackPressById(activity, timestamp);
        }
    }
}
