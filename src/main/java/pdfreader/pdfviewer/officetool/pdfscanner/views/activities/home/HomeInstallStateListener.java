package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import com.google.android.play.core.install.InstallState;

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.whatsnew.WhatsNewActivity;
import com.google.android.play.core.listener.StateUpdatedListener;

/**
 * Install-state listener shared by two screens. The activity must match the kind: a HomeActivity
 * for 0, and a WhatsNewActivity for anything else, or the cast throws ClassCastException.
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
        if (kind == 0) {
            HomeActivity.onInstallStateChanged((HomeActivity) this.activity, (InstallState) p1);
        } else {
            WhatsNewActivity.onInstallStateChanged((WhatsNewActivity) this.activity, (InstallState) p1);
        }
    }
}
