/*
 * Sends the action buttons of one chat response row to ResponseViewHolder handlers: regenerate,
 * copy, share, speak, stop speaking and two like handlers. Each instance captures the adapter, the
 * holder and that row's ItemChatResponseBinding, so the handler receives the row that was clicked
 * without a lookup.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import android.view.View;

import app.ui.binding.ItemChatResponseBinding;

import callbacks.ActivityCallback;

public final class AiSummaryItemDelegate implements ActivityCallback {
    public final int switching_field;
    public final SummarizeAdapter adapter;
    public final ItemChatResponseBinding data;
    public final SummarizeAdapter.ResponseViewHolder item;

    @Override
    public final Object invoke(Object obj) {
        // Every branch casts obj to View. Selector 5 calls onLikeClick, and any value other than 0
        // to 5 calls onLikeClickAgain.
        switch (switching_field) {
            case 0:
                return SummarizeAdapter.ResponseViewHolder.onRegenerateClick(adapter, item, data, (View) obj);
            case 1:
                return SummarizeAdapter.ResponseViewHolder.onCopyClick(adapter, item, data, (View) obj);
            case 2:
                return SummarizeAdapter.ResponseViewHolder.onShareClick(adapter, item, data, (View) obj);
            case 3:
                return SummarizeAdapter.ResponseViewHolder.onSpeakClick(adapter, item, data, (View) obj);
            case 4:
                return SummarizeAdapter.ResponseViewHolder.onStopSpeakClick(adapter, item, data, (View) obj);
            case 5:
                return SummarizeAdapter.ResponseViewHolder.onLikeClick(adapter, item, data, (View) obj);
            default:
                return SummarizeAdapter.ResponseViewHolder.onLikeClickAgain(adapter, item, data, (View) obj);
        }
    }

    /**
     * The constructor takes the holder before the binding, and the handlers receive adapter,
     * holder, binding and view in that order.
     */
    public AiSummaryItemDelegate(SummarizeAdapter summarizeAdapter, SummarizeAdapter.ResponseViewHolder responseViewHolder, ItemChatResponseBinding itemChatResponseBinding, int i) {
        this.switching_field = i;
        this.adapter = summarizeAdapter;
        this.item = responseViewHolder;
        this.data = itemChatResponseBinding;
    }
}
