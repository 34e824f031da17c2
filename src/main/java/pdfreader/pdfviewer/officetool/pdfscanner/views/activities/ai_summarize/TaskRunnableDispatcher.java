/*
 * Wraps one of four static ChatAdapter.LoadingViewHolder methods as a Runnable. The holder and
 * kind are fixed at construction, and run calls the chosen method on that holder.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

// Runs the loading view holder task selected by kind.
public final class TaskRunnableDispatcher implements Runnable {
    public final int kind;
    public final ChatAdapter.LoadingViewHolder target;

    public TaskRunnableDispatcher(ChatAdapter.LoadingViewHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 2 runs showExtractingText.
        switch (kind) {
            case 0: ChatAdapter.LoadingViewHolder.applyLoadingGradient(target); break;
            case 1: ChatAdapter.LoadingViewHolder.applyGradientText(target); break;
            case 2: ChatAdapter.LoadingViewHolder.showWaitingText(target); break;
            default: ChatAdapter.LoadingViewHolder.showExtractingText(target); break;
        }
    }
}
