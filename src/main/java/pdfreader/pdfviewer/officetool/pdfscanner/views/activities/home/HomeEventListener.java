/*
 * One object that can stand in for four home-screen callbacks: a Play services failure listener, a
 * Firebase in-app message display, a bottom navigation item listener and an activity result
 * callback. Each of them forwards to a HomeActivity static method. Only the activity result path
 * reads the kind; the other three callbacks behave the same whatever kind was supplied.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.net.Uri;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

public final class HomeEventListener implements OnFailureListener, FirebaseInAppMessagingDisplay,
        com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener, ActivityResultCallback {
    public final HomeActivity activity;
    public final int kind;

    public HomeEventListener(HomeActivity homeActivity, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
    }

    @Override
    public void displayMessage(InAppMessage p1, FirebaseInAppMessagingDisplayCallbacks p2) {
        HomeActivity.displayInAppMessageInternal(this.activity, p1, p2);
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem p1) {
        return HomeActivity.onBottomNavItemSelected(this.activity, p1);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object p1) {
        int kind = this.kind;
        // Kind 3 expects a picked file Uri. Every other kind is treated as a permission request
        // result and unboxes a Boolean, so a null result there throws.
        if (kind == 3) {
            HomeActivity.onFilePicked(this.activity, (Uri) p1);
        } else {
            HomeActivity.onNotificationPermissionResult(this.activity, ((Boolean) p1).booleanValue());
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception p1) {
        HomeActivity.onUpdateCheckFailed(this.activity, p1);
    }
}
