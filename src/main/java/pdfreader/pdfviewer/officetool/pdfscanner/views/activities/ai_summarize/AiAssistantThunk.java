/*
 * Supplies the binding, view model or chat adapter of AiAssistantActivity on demand, one kind per
 * instance, chosen by the fixed selector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import callbacks.ActionCallback;

public final class AiAssistantThunk implements ActionCallback {
    public final int switching_field;
    public final AiAssistantActivity activity;

    @Override
    public final Object invoke() {
        // 0 gives the binding, 1 the view model, and any other value the adapter.
        switch (switching_field) {
            case 0:
                return AiAssistantActivity.createBinding(activity);
            case 1:
                return AiAssistantActivity.createViewModel(activity);
            default:
                return AiAssistantActivity.createAdapter(activity);
        }
    }

    public AiAssistantThunk(AiAssistantActivity aiAssistantActivity, int i) {
        this.switching_field = i;
        this.activity = aiAssistantActivity;
    }
}
