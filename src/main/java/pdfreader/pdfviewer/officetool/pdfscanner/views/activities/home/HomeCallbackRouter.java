/*
 * Central one-argument router for the home screen: a single ActivityCallback class covers
 * twenty-four distinct reactions. These range from remote feedback configuration and tab binding
 * to activity results, ad loads, toolbar and drawer clicks, banner claims and file listing errors.
 * The kind passed to the constructor is the only state besides the activity. It decides both which
 * static method runs and what runtime type the argument must have.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import ads.DisplayAd;
import callbacks.ActivityCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.FileListingErrorHandler;

public final class HomeCallbackRouter implements ActivityCallback {
    public final HomeActivity activity;
    public final int kind;

    public HomeCallbackRouter(HomeActivity homeActivity, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        // Argument types per kind: 0 takes a Map, 1 an Integer, 2 to 5, 12 and 14 an Activity, 6
        // and 13 a DisplayAd, and 15 and 22 a Boolean. The remaining listed kinds take a View, and
        // the default takes a Throwable. A mismatch throws ClassCastException, and a null Integer
        // or Boolean throws on unboxing.
        switch (this.kind) {
            case 0:
                return HomeActivity.openFeedBackSheetRemoteHandler(this.activity, (Map) p1);
            case 1:
                return HomeActivity.onBindingCreatedTab(this.activity, ((Integer) p1).intValue());
            case 2:
                return HomeActivity.handleListenerActivity(this.activity, (Activity) p1);
            case 3:
                return HomeActivity.onAppUpdateResult(this.activity, (Activity) p1);
            case 4:
                return HomeActivity.onUpdateFlowResult(this.activity, (Activity) p1);
            case 5:
                return HomeActivity.onAfterPremium(this.activity, (Activity) p1);
            case 6:
                return HomeActivity.onBannerAdLoaded(this.activity, (DisplayAd) p1);
            case 7:
                return HomeActivity.bottomFlowClickHandler(this.activity, (View) p1);
            case 8:
                return HomeActivity.onBottomFlowAltClick(this.activity, (View) p1);
            case 9:
                return HomeActivity.onBottomFlowClick(this.activity, (View) p1);
            case 10:
                return HomeActivity.onBottomFlowClick2(this.activity, (View) p1);
            case 11:
                return HomeActivity.onDrawerFavouritesClick(this.activity, (View) p1);
            case 12:
                return HomeActivity.onUpdateActivityReady(this.activity, (Activity) p1);
            case 13:
                return HomeActivity.onListingNativeLoaded(this.activity, (DisplayAd) p1);
            case 14:
                return HomeActivity.onActivityResultReceived(this.activity, (Activity) p1);
            case 15:
                return HomeActivity.onPromotionalBannerShown(this.activity, ((Boolean) p1).booleanValue());
            case 16:
                return HomeActivity.onBindClick(this.activity, (View) p1);
            case 17:
                return HomeActivity.onBindListenerClick(this.activity, (View) p1);
            case 18:
                return HomeActivity.onSearchButtonClicked(this.activity, (View) p1);
            case 19:
                return HomeActivity.onToolsFabClicked(this.activity, (View) p1);
            case 20:
                return HomeActivity.onBindListenerTap(this.activity, (View) p1);
            case 21:
                return HomeActivity.onMenuIconClicked(this.activity, (View) p1);
            case 22:
                // The claim-result method returns nothing itself, so this branch supplies the
                // Kotlin Unit singleton to keep the callback's Object return contract.
                PromotionalBannerClickListener.onClaimResult(this.activity, ((Boolean) p1).booleanValue());
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind of 23 or above, or any negative kind, routes here to the file listing
                // error handler.
                return FileListingErrorHandler.onError(this.activity, (Throwable) p1);
        }
    }
}
