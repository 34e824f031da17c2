/*
 * Forwards a click to one of two static WhatsNewActivity handlers, passing the bound activity and
 * the clicked view.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.whatsnew;

import android.view.View;

public final class WhatsNewClickListener implements View.OnClickListener {

    // Selects which activity handler this listener forwards to.
    public final int kind;
    public final WhatsNewActivity activity;

    public WhatsNewClickListener(WhatsNewActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 selects retryRestartClick; every other value selects
        // restartAfterInstallClick.
        switch (kind) {
            case 0 -> WhatsNewActivity.retryRestartClick(activity, view);
            default -> WhatsNewActivity.restartAfterInstallClick(activity, view);
        }
    }
}
