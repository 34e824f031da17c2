/*
 * Stateless dialog button listener that passes the dialog and the clicked button index straight to
 * HomeActivity's settings-dialog cancel handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.content.DialogInterface;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface p1, int p2) {
        HomeActivity.onGoToSettingsDialogCancel(p1, p2);
    }
}
