/*
 * Lets one object serve as any of six listener types: activity result, chip selection change, Play
 * services task success and failure, swipe-to-refresh, and a throwing function. Each forwards to a
 * static method elsewhere. The target is stored untyped and cast inside each method, so it must be
 * the type that method expects, or a ClassCastException is thrown when the callback fires. Kind
 * matters only in onActivityResult and onSuccess.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.location.LocationManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.chip.ChipGroup;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.util.List;

import app.ui.binding.FeedbackActivityBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.ProDispatchAction;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesMultiRouter;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback.FeedbackActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.whatsnew.WhatsNewActivity;

public final class ActivityCallbackAdapter implements ActivityResultCallback, ChipGroup.OnCheckedStateChangeListener, OnSuccessListener, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, OnFailureListener, FunctionWithThrowable {
    public final int kind;
    /**
     * Depending on which callback fires, this is cast to an activity, a FeedbackActivityBinding, a
     * ProDispatchAction, a FavoritesMultiRouter or a u_2 location helper.
     */
    public final Object target;

    public ActivityCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        // Ignores kind. The target must be a u_2 and the argument a LocationManager.
        return io.appmetrica.analytics.location.impl.u_2.a((io.appmetrica.analytics.location.impl.u_2) target, (LocationManager) obj);
    }

    @Override
    public void onActivityResult(Object obj) {
    // Kind 0 sends an ActivityResult to ImageTextsActivity and kind 1 sends one to
    // AiAssistantActivity. Any other kind treats the result as a List of picked images for
    // FeedbackActivity.
    switch (kind) {
                case 0:

                ImageTextsActivity.onActivityResult((ImageTextsActivity) this.target, (ActivityResult) obj);
    		return;

 case 1:

                AiAssistantActivity.onReaderLauncherResult((AiAssistantActivity) this.target, (ActivityResult) obj);
    		return;

 default:

                FeedbackActivity.onImagesPicked((FeedbackActivity) this.target, (List) obj);
    }}


    @Override
    public void onCheckedChanged(ChipGroup chipGroup, List list) {
        // Here the target is a feedback screen binding, not an activity.
        FeedbackActivity.onChipsChecked((FeedbackActivityBinding) target, chipGroup, list);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        WhatsNewActivity.onUpdateCheckFailed((WhatsNewActivity) this.target, exc);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        RecentlyAddedActivity.refreshFiles((RecentlyAddedActivity) target);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
    // Kind 4 sends the result to HomeActivity with a ProDispatchAction target. Every other kind
    // goes to WhatsNewActivity.invokeFunction with a FavoritesMultiRouter target.
    switch (kind) {
                case 4:

                HomeActivity.onUpdateDialogResult((ProDispatchAction) this.target, obj);
    		return;

 default:

                WhatsNewActivity.invokeFunction((FavoritesMultiRouter) this.target, obj);
    }}

}
