/*
 * A vertical LinearLayoutManager for RecyclerView that catches index errors raised while laying
 * out its items.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.AppLogger;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        // Orientation 1 is vertical, and false keeps items in top-to-bottom order.
        super(context, 1, false);
    }

    // Logs index errors during layout instead of crashing.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            StringBuilder message = new StringBuilder("IndexOutOfBoundsException: ");
            message.append(e.getMessage());
            AppLogger.log("ExceptionLogs", message.toString());
        }
    }
}
