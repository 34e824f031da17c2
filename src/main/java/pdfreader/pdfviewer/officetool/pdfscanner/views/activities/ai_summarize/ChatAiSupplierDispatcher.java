/*
 * Adapts three no-argument ChatAiActivity methods to the ActionCallback interface and returns the
 * chosen method's result unchanged. The kind fixed at construction makes the choice.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import callbacks.ActionCallback;

// Routes a no-argument callback to the ChatAiActivity handler selected by kind.
public final class ChatAiSupplierDispatcher implements ActionCallback {
    public final int kind;
    public final ChatAiActivity activity;

    public ChatAiSupplierDispatcher(ChatAiActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0 and 1 falls to getAdapterSuggestionDelegate.
        switch (kind) {
            case 0: return ChatAiActivity.showFeedbackSheetAction(activity);
            case 1: return ChatAiActivity.createSummarizeAdapter(activity);
            default: return ChatAiActivity.getAdapterSuggestionDelegate(activity);
        }
    }
}
