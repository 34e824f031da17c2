/*
 * Click listener for a query item's popup menu. It keeps the adapter, the query view holder and
 * the popup, and passes them with the clicked view to the copy handler or the edit handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import android.view.View;
import android.widget.PopupWindow;

public final class AiPopupClickListener implements View.OnClickListener {
    public final int switching_field;
    public final SummarizeAdapter adapter;
    public final SummarizeAdapter.QueryViewHolder item;
    public final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        // Selector 0 copies and any other value edits. Both handlers get the same holder and popup
        // that were captured when the listener was created.
        switch (switching_field) {
            case 0:
                SummarizeAdapter.QueryViewHolder.onCopyQueryClick(adapter, item, popup, view);
                return;
            default:
                SummarizeAdapter.QueryViewHolder.onEditQueryClick(adapter, item, popup, view);
                return;
        }
    }

    public AiPopupClickListener(SummarizeAdapter summarizeAdapter, SummarizeAdapter.QueryViewHolder queryViewHolder, PopupWindow popupWindow, int i) {
        this.switching_field = i;
        this.adapter = summarizeAdapter;
        this.item = queryViewHolder;
        this.popup = popupWindow;
    }
}
