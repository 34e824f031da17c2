package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import com.google.android.play.core.install.InstallState;

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity;
import com.google.android.play.core.listener.StateUpdatedListener;

/**
 * Install-state listener of the home screen (kind 0); other kinds do nothing.
 */
public final class HomeInstallStateListener implements StateUpdatedListener {
    public final BaseActivity activity;
    public final int kind;

    public HomeInstallStateListener(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override // com.google.android.play.core.listener.StateUpdatedListener
    public final void onStateUpdate(Object p1) {
        int kind = this.kind;
        // The what's-new screen follows the install state with a listener of its own.
        if (kind == 0) {
            HomeActivity.onInstallStateChanged((HomeActivity) this.activity, (InstallState) p1);
        }
    }
}
