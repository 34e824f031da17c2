/*
 * Forwards a clicked View from the navigation menu to one of two HomeActivity handlers, together
 * with the menu binding and the activity. The constructor overload fixes which handler runs:
 * binding first gives kind 0, the premium click, and activity first gives kind 1, the smart click
 * handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.view.View;

import app.ui.binding.NavigationMenuBinding;
import callbacks.ActivityCallback;

public final class HomeViewHandler implements ActivityCallback {
    public final int kind;
    public final NavigationMenuBinding provider;
    public final HomeActivity self;

    public HomeViewHandler(NavigationMenuBinding navigationMenuBinding, HomeActivity self) {
        this.kind = 0;
        this.provider = navigationMenuBinding;
        this.self = self;
    }

    public HomeViewHandler(HomeActivity self, NavigationMenuBinding navigationMenuBinding) {
        this.kind = 1;
        this.self = self;
        this.provider = navigationMenuBinding;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object rootView) {
        int i = this.kind;
        if (i == 0) {
            return HomeActivity.onDrawerPremiumClick(this.provider, this.self, (View) rootView);
        }
        return HomeActivity.onSmartClick(this.provider, this.self, (View) rootView);
    }
}
