/*
 * Puts thirteen deferred actions behind one Runnable, selected by a mode number and applied to the
 * stored HomeActivity. Twelve branches call static HomeActivity methods. Mode 0 instead hands the
 * activity to ThemeSelectionDialog.Companion.restartHome.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;

public final class HomeActivityRunnable implements Runnable {
    public final int mode;
    public final HomeActivity owner;

    public HomeActivityRunnable(HomeActivity homeActivity, int mode) {
        this.mode = mode;
        this.owner = homeActivity;
    }

    @Override
    public final void run() {
        // Modes 0 to 11 each have their own branch. Mode 12, or any other unlisted value including
        // negatives, runs doubleTapToExitHandler.
        switch (this.mode) {
            case 0:
                // Here the activity is an argument to a companion method rather than to a static
                // HomeActivity helper.
                ThemeSelectionDialog.Companion.restartHome(this.owner);
                return;
            case 1:
                HomeActivity.onContinueReadingSnackbarShown(this.owner);
                return;
            case 2:
                HomeActivity.onContinueReadingSnackbarAction(this.owner);
                return;
            case 3:
                HomeActivity.openSubscriptionsPage(this.owner);
                return;
            case 4:
                HomeActivity.onDrawerFeedbackDismiss(this.owner);
                return;
            case 5:
                HomeActivity.onSummarizeSwitchToggled(this.owner);
                return;
            case 6:
                HomeActivity.onDrawerSettingsDismiss(this.owner);
                return;
            case 7:
                HomeActivity.onDrawerRateClick(this.owner);
                return;
            case 8:
                HomeActivity.onNavigationDrawerCloseAction(this.owner);
                return;
            case 9:
                HomeActivity.onNavigationDrawerItemClick(this.owner);
                return;
            case 10:
                HomeActivity.dismissInAppMessage(this.owner);
                return;
            case 11:
                HomeActivity.navigationDrawerHandler(this.owner);
                return;
            default:
                HomeActivity.doubleTapToExitHandler(this.owner);
                return;
        }
    }
}
