/*
 * Wraps one of several no-argument ChatAiActivity methods as a Runnable, so it can be handed to
 * any API that takes one. The kind fixed at construction picks the method, which always receives
 * the stored activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

// Runs the ChatAiActivity task selected by kind.
public final class ChatAiRunnableDispatcher implements Runnable {
    public final int kind;
    public final ChatAiActivity activity;

    public ChatAiRunnableDispatcher(ChatAiActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 5, such as 6 or -1, runs StartupTask.onStartupTick.
        switch (kind) {
            case 0: ChatAiActivity.updateViews3(activity); break;
            case 1: ChatAiActivity.onSetQueryDataOnView(activity); break;
            case 2: ChatAiActivity.onBottomSheetCollapsed(activity); break;
            case 3: ChatAiActivity.onBottomSheetDismissed(activity); break;
            case 4: ChatAiActivity.LayoutRefreshTask.onLayoutRefresh(activity); break;
            case 5: ChatAiActivity.AdsRefreshTask.onAdsRefresh(activity); break;
            default: ChatAiActivity.StartupTask.onStartupTick(activity); break;
        }
    }
}
