/*
 * No-argument callback for the home screen that runs one of ten actions against the activity,
 * selected by kind. The actions include drawer handling, showing the feedback sheet, consent,
 * fragment creation and a refresh after sorting.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import callbacks.ActionCallback;

public final class HomeThunkHandler implements ActionCallback {
    public final HomeActivity activity;
    public final int kind;

    public HomeThunkHandler(HomeActivity homeActivity, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        // Kinds 0 to 8 map to their own cases. Kind 9 and any other value end in the post-sorting
        // refresh, which lives on ApplySortingCoroutine rather than HomeActivity.
        switch (this.kind) {
            case 0:
                return HomeActivity.onNavigationDrawerItemAction(this.activity);
            case 1:
                return HomeActivity.onDrawerPromoClick(this.activity);
            case 2:
                return HomeActivity.showFeedbackSheet(this.activity);
            case 3:
                return HomeActivity.onDrawerHandlersSet(this.activity);
            case 4:
                return HomeActivity.createAnrMonitor(this.activity);
            case 5:
                return HomeActivity.getGoogleConsent2(this.activity);
            case 6:
                return HomeActivity.createHomeFragment(this.activity);
            case 7:
                return HomeActivity.bindListenersMenuHandler(this.activity);
            case 8:
                return HomeActivity.showTooltipOnAllTab2(this.activity);
            default:
                return ApplySortingCoroutine.refreshAfterSorting(this.activity);
        }
    }
}
