/*
 * Carries a Uri with its owner and adapter into a single-argument callback that calls the
 * adapter's static open or share handler. Which handler runs is fixed by the constructor overload
 * chosen, not by a kind argument.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters;

import android.net.Uri;
import android.view.View;

import callbacks.ActivityCallback;

public final class UriClickHandler implements ActivityCallback {

    // Set by the constructor used: 1 for the share action, 0 for the open action.
    public final int kind;
    public final FeedbackDismissListener owner;
    public final Uri uri;
    public final FeedbackDismissListener.UriItemAdapter adapter;

    /**
     * Adapter-first argument order sets kind 1, which routes invoke to onUriShareClick.
     */
    public UriClickHandler(FeedbackDismissListener.UriItemAdapter adapter, FeedbackDismissListener owner,
                                Uri uri) {
        this.kind = 1;
        this.adapter = adapter;
        this.owner = owner;
        this.uri = uri;
    }

    /**
     * Owner-first argument order sets kind 0, which routes invoke to onUriOpenClick, so swapping
     * the argument order changes the action.
     */
    public UriClickHandler(FeedbackDismissListener owner,
                                Uri uri, FeedbackDismissListener.UriItemAdapter adapter) {
        this.kind = 0;
        this.owner = owner;
        this.uri = uri;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return FeedbackDismissListener.UriItemAdapter.onUriOpenClick(
                        adapter, owner, uri, (View) obj);
            default:
                return FeedbackDismissListener.UriItemAdapter.onUriShareClick(
                        adapter, owner, uri, (View) obj);
        }
    }
}
