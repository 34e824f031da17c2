/*
 * Implements many single-method callback interfaces with one class that holds a target object c
 * and a selector b. Each callback passes its own arguments, together with c cast to the type the
 * receiving static method takes, to that method and returns its result. Only callbacks that switch
 * on b use it, and the others ignore it. Because the casts happen at call time, a b that does not
 * match what c holds only fails, with a ClassCastException, when the callback fires.
 */
package com.google.firebase.crashlytics.internal;

import callbacks.ActionCallback;
import callbacks.BinaryCallback;

import android.app.usage.UsageStatsManager;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.adjust.sdk.OnDeferredDeeplinkResponseListener;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.internal.firebase.inappmessaging.v1.d_2;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.n_2;
import com.dorrodex.ad_managers.GoogleMobileAdsConsentManager;
import com.dorrodex.ad_managers.IntentData;
import com.dorrodex.ad_sdks.AdMobAdsHelper;
import com.belrivio.firebase.utils.RemoteConfigUseCase;
import com.brateRen.core.utils.AdsUtils;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivity;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.unity3d.services.core.webview.WebView;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.J2_2;
import io.appmetrica.analytics.impl.h6_2;
import io.appmetrica.analytics.impl.k2_2;

import pool.PoolFilter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.z_2;

import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication;
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity;

import v4.ValueFilter;

public final class a_2 implements Deferred.DeferredHandler, Continuation, ValueFilter, SuccessContinuation, ObjectConstructor, ConsentInformation.OnConsentInfoUpdateFailureListener, OnUserEarnedRewardListener, OnCompleteListener, OnApplyWindowInsetsListener, ActivityResultCallback, OnSuccessListener, BaseDivTabbedCardUi.Input, DivPagerView.OnItemsUpdatedCallback, EventListener.Factory, FunctionWithThrowable, ActivationBarrierCallback, PoolFilter, okhttp3.EventListener.Factory, OnDeferredDeeplinkResponseListener, FirebaseInAppMessagingDisplay {
    // Target that the callbacks forward to
    public final Object c;
    // Selects the call made where one callback serves several targets
    public final int b;

    /**
     * Both fields are final, so the target and selector stay paired for the object's life. Callers
     * must pass an i whose branch casts obj to a type it really has.
     */
    public a_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    /**
     * Shaded okhttp3 factory: returns what Util.a gives for the stored listener and the incoming
     * call, without looking at b.
     */
    public EventListener create(Call call) {
        return Util.a((EventListener) this.c, call);
    }

    /**
     * Selectors 1, 2 and 3 pick explicit targets. Any other value, such as 0 or 7, takes the
     * default branch, which requires c to be a SuccessContinuation.
     */
    public Object then(Task task) {
        switch (this.b) {
            case 1:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.c, task);
            case 2:
                return Utils.a((CountDownLatch) this.c, task);
            case 3:
                return CrashlyticsWorker.d((Runnable) this.c, task);
            default:
                return CrashlyticsWorker.e((SuccessContinuation) this.c, task);
        }
    }

    /**
     * Forwards only c, cast to h6_2, and ignores b.
     */
    public void onWaitFinished() {
        h6_2.a((h6_2) this.c);
    }

    /**
     * c is a WeakReference rather than the target itself, so keeping this display registered does
     * not keep the referent strongly reachable.
     */
    public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks firebaseInAppMessagingDisplayCallbacks) {
        BaseActivity.showIamMessage((WeakReference) this.c, inAppMessage, firebaseInAppMessagingDisplayCallbacks);
    }

    /**
     * The boolean from BaseApplication becomes the listener's result, and b is not consulted.
     */
    public boolean launchReceivedDeeplink(Uri uri) {
        return BaseApplication.lambdaPostDeepLinkHandling((BaseApplication) this.c, uri);
    }

    /**
     * Selector 9 treats c as a Constructor, and every other selector treats it as a Class. A
     * Constructor stored with any b other than 9 therefore fails the cast.
     */
    public Object construct() {
        switch (this.b) {
            case 9:
                return ConstructorConstructor.s((Constructor) this.c);
            default:
                return ConstructorConstructor.e((Class) this.c);
        }
    }

    /**
     * Selector 0 routes the provider to the Crashlytics remote-config listener. Any other value
     * requires c to be a ProxyAnalyticsConnector.
     */
    public void handle(Provider provider) {
        switch (this.b) {
            case 0:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.c, provider);
                return;
            default:
                ProxyAnalyticsConnector.a((ProxyAnalyticsConnector) this.c, provider);
                return;
        }
    }

    /**
     * The FormError from the failed update is handed to notifyConsentGathered together with the
     * stored IntentData.
     */
    public void onConsentInfoUpdateFailure(FormError formError) {
        GoogleMobileAdsConsentManager.notifyConsentGathered((IntentData) this.c, formError);
    }

    /**
     * c must be a List, and the tabs returned are whatever DivTabsBinder.b builds from it.
     */
    public List getTabs() {
        return DivTabsBinder.b((List) this.c);
    }

    /**
     * Selector 14 casts c to a BinaryCallback and 16 casts it to an AndroidWebViewContainer. Any
     * other value, including 15, casts it to the unity WebView. Whatever the chosen method returns
     * is handed back as the result insets.
     */
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.b) {
            case 14:
                return AdsUtils.applyInsetsListener((BinaryCallback) this.c, view, insets);
            case 16:
                return AndroidWebViewContainer.b((AndroidWebViewContainer) this.c, view, insets);
            default:
                return WebView.a((WebView) this.c, view, insets);
        }
    }

    /**
     * Selector 13 sends the task to RemoteConfigUseCase. Every other selector passes it, with c
     * cast to z_2, to b_2.b.
     */
    public void onComplete(Task task) {
        switch (this.b) {
            case 13:
                RemoteConfigUseCase.onTaskComplete((RemoteConfigUseCase) this.c, task);
                return;
            default:
                kotlinx.coroutines.tasks.b_2.b((z_2) this.c, task);
                return;
        }
    }

    /**
     * The result arrives as Object and is cast to PaywallResult, so a result of any other type
     * throws ClassCastException.
     */
    public void onActivityResult(Object obj) {
        PaywallActivity.g((PaywallActivity) this.c, (PaywallResult) obj);
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
        AdMobAdsHelper.onRewardEarned((ActionCallback) this.c, rewardItem);
    }

    /**
     * The success value must be an AppSetIdInfo, and c must be the vungle platform a_2.
     */
    public void onSuccess(Object obj) {
        com.vungle.ads.internal.platform.a_2.b((com.vungle.ads.internal.platform.a_2) this.c, (AppSetIdInfo) obj);
    }

    /**
     * This overload receives the successful ConfigContainer rather than a Task. It returns the
     * Task that ConfigFetchHandler.b builds from that container and the stored fetch response.
     */
    public Task then(Object obj) {
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse) this.c, (ConfigContainer) obj);
    }

    /**
     * Same forwarding as the shaded create above, but using the unshaded okhttp3 types.
     */
    public okhttp3.EventListener create(okhttp3.Call call) {
        return okhttp3.internal.Util.a((okhttp3.EventListener) this.c, call);
    }

    public void onItemsUpdated() {
        PagerIndicatorView.a((PagerIndicatorView) this.c);
    }

    /**
     * Selectors 5 and 6 cast the candidate to the in-app messaging types their filters take.
     * Selector 24 passes c and the candidate uncast to PoolFilter.acceptStatic. Any other selector
     * requires c to be a PoolFilter itself.
     */
    public boolean test(Object obj) {
        switch (this.b) {
            case 5:
                return CampaignCacheClient.c((CampaignCacheClient) this.c, (n_2) obj);
            case 6:
                return InAppMessageStreamManager.r((InAppMessageStreamManager) this.c, (d_2) obj);
            case 24:
                return PoolFilter.acceptStatic(this.c, obj);
            default:
                return PoolFilter.acceptWith((PoolFilter) this.c, obj);
        }
    }

    /**
     * Casts c to k2_2 and the input to UsageStatsManager, and ignores b.
     */
    public Object apply(Object obj) {
        return J2_2.c((k2_2) this.c, (UsageStatsManager) obj);
    }
}
