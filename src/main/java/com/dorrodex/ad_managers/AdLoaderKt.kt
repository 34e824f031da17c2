/*
 * Loads and shows banner, native, interstitial and rewarded ads through the AdMob or Yandex
 * helpers, choosing the network by an AdNetwork ordinal and placing results in container views
 * found by ViewIds. The load functions pass each result to the caller's callback, wrapping banner
 * and native results in a DisplayAd of data plus AdFormat. The caller then hands that object to
 * the matching show function, which checks its runtime type before displaying it. Failures on the
 * display path go through the shared onAdFailed helper, which hides the container and shimmer.
 * Callbacks held for an Activity are cleared when its lifecycle is destroyed, and Fragment
 * overloads forward to the host activity.
 */
package com.dorrodex.ad_managers

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.dorrodex.ad_sdks.loadAdMobBanner
import com.dorrodex.ad_sdks.loadAdMobInterstitialAd
import com.dorrodex.ad_sdks.loadAdMobRewardedAd
import com.dorrodex.ad_sdks.loadAdmobNativeAd
import com.dorrodex.ad_sdks.loadYandexBanner
import com.dorrodex.ad_sdks.loadYandexInterstitialAd
import com.dorrodex.ad_sdks.loadYandexNativeAd
import com.dorrodex.ad_sdks.showAdMobBanner
import com.dorrodex.ad_sdks.showAdmobInterstitialAd
import com.dorrodex.ad_sdks.showAdmobNativeAd
import com.dorrodex.ad_sdks.showAdmobRewardedAd
import com.dorrodex.ad_sdks.showYandexBanner
import com.dorrodex.ad_sdks.showYandexInterstitialAd
import com.dorrodex.ad_sdks.showYandexNativeAd
import com.brateRen.core.utils.adSize
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.AdsUtils.getScreenWidthHeight
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.AdsUtils.isInternetConnected
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.printAdsLog
import com.brateRen.core.utils.show
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.nativeads.NativeAdView
import ads.DisplayAd
import app.model2.AdFormat
import app.model2.AdNetwork
import app.model2.LoadState
import app.model2.ViewSize
import app.resources2.ViewIds

// Releases the native or banner ad held by this display ad
fun DisplayAd.destroyAd() {
    (data as? NativeAd)?.destroy()
    (data as? AdView)?.let { adView ->
        adView.adListener = object : AdListener() {}
        (adView.parent as? ViewGroup)?.removeView(adView)
        // The listener is swapped for an empty one and the view is detached from its parent before
        // destroy, so neither the view nor the layout still refers to the old listener or the
        // destroyed view.
        adView.destroy()
    }
}

/**
 * Requests a banner and a native ad at the same time and delivers one result, giving the banner
 * priority. Example: the native ad arrives first, so it is held; the banner then fails, so the
 * held native ad is delivered. If the banner loads instead, the held native ad is destroyed and
 * the banner is delivered.
 */
private fun loadBannerNativeAd(
    context: Context,
    adMobNativeAdId: String = "",
    adMobBannerAdId: String = "",
    llContainerAd: ViewGroup? = null,
    adSize: AdSize = AdSize.BANNER,
    adId: Int = AdNetwork.ADMOB.ordinal,
    onAdLoaded: (Any?) -> Unit,
    onAdFailed: (Any?) -> Unit,
    onNativeAdClosed: ((Any?) -> Unit)? = null,
) {
    // Holds a native ad that arrived while the banner's outcome was still open, so the banner's
    // failure callback can deliver it later.
    var nativeAd: Any? = null
    // INITIAL means the request is still pending. LOADED and FAILED are set by the callbacks,
    // which read each other's state to decide who delivers.
    var bannerAdLoadState: LoadState = LoadState.INITIAL
    var nativeAdLoadState: LoadState = LoadState.INITIAL
    val shimmerFrameLayout =
        llContainerAd?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)

    // Without a network connection, no request is made and the failure is reported with the BANNER
    // type.
    if (!isInternetConnected(context)) {
        // With four arguments this resolves to the top-level onAdFailed helper, not the
        // one-argument callback parameter of the same name, which is passed in as its first
        // argument.
        onAdFailed(onAdFailed, AdFormat.BANNER, llContainerAd, shimmerFrameLayout)
        return
    }
    // Unlike loadNativeBannerAd, the container and shimmer are shown here even in landscape.
    llContainerAd?.show()
    shimmerFrameLayout?.show()
    // The banner ad takes precedence; the native ad is delivered only if the banner fails
    if (adMobBannerAdId.isNotBlank()) {
        // The trailing positional lambda fills loadBannerAd's onCloseListeners slot.
        loadBannerAd(
            context = context,
            adKey = adMobBannerAdId,
            containerAd = llContainerAd,
            adSize = adSize,
            bannerAdId = adId,
            onAdLoaded = {
                bannerAdLoadState = LoadState.LOADED
                if (nativeAdLoadState == LoadState.LOADED) {
                    (nativeAd as? NativeAd)?.destroy()
                    // Clearing the reference means the banner's win discards the native ad, so it
                    // is never delivered later.
                    nativeAd = null
                }
                onAdLoaded(DisplayAd(it, AdFormat.BANNER))
            },
            onAdFailed = { bannerAdLoadState = LoadState.FAILED
                if (nativeAdLoadState == LoadState.FAILED) {
                    // The failure is reported only once both sides have failed. If the native
                    // request is still pending, its own failure callback reports instead.
                    onAdFailed(onAdFailed, AdFormat.BANNER, llContainerAd, shimmerFrameLayout)
                }
                else if (nativeAdLoadState == LoadState.LOADED)
                    onAdLoaded(DisplayAd(nativeAd, AdFormat.NATIVE))
             },
            { onNativeAdClosed?.invoke(DisplayAd(null, AdFormat.BANNER)) },
        )
    }
    else
        bannerAdLoadState = LoadState.FAILED


    // The native request runs after the banner request has been started, not after it has
    // finished.
    if (adMobNativeAdId.isNotBlank()) {
        loadNativeAd(
            context,
            adMobNativeAdId,
            llContainerAd,
            adId,
            onAdLoaded = {
                nativeAdLoadState = LoadState.LOADED
                if (bannerAdLoadState == LoadState.FAILED) {
                    // The banner has already failed, or was never requested because its id was
                    // blank, so the native ad is delivered at once.
                    onAdLoaded(DisplayAd(it, AdFormat.NATIVE))
                } else {
                    // The banner is pending or already loaded, so the native ad is held. The
                    // banner's failure callback is what delivers it.
                    nativeAd = it
                }
            },
            onAdFailed = {
                nativeAdLoadState = LoadState.FAILED
                if (bannerAdLoadState == LoadState.FAILED) {
                    // This is the native side's half of the both-failed rule. Whichever request
                    // fails second reports the failure.
                    onAdFailed(onAdFailed, AdFormat.NATIVE, llContainerAd, shimmerFrameLayout)
                }
            },
            onCloseListeners = { onNativeAdClosed?.invoke(DisplayAd(null, AdFormat.NATIVE)) }
        )
    }
    else {
        // A blank native id counts as an immediate failure. Example: with both ids blank, the
        // banner branch sets FAILED, and this branch reports a single NATIVE failure.
        nativeAdLoadState = LoadState.FAILED
        if (bannerAdLoadState == LoadState.FAILED) {
            onAdFailed(onAdFailed, AdFormat.NATIVE, llContainerAd, shimmerFrameLayout)
        }
    }
}

/**
 * Mirrors loadBannerNativeAd with the roles swapped: the native ad has priority, and a banner is
 * delivered only once the native request has failed.
 */
private fun loadNativeBannerAd(
    context: Context,
    adMobNativeAdId: String = "",
    adMobBannerAdId: String = "",
    llContainerAd: ViewGroup? = null,
    adSize: AdSize = AdSize.BANNER,
    adId: Int = AdNetwork.ADMOB.ordinal,
    onAdLoaded: (Any?) -> Unit,
    onAdFailed: (Any?) -> Unit,
    onNativeAdClosed: ((Any?) -> Unit)? = null,
) {
    // Holds a banner that loaded while the native outcome was still open.
    var bannerAd: Any? = null
    var nativeAdLoadState: LoadState = LoadState.INITIAL
    var bannerAdLoadState: LoadState = LoadState.INITIAL
    val shimmerFrameLayout =
        llContainerAd?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)

    if (!isInternetConnected(context)) {
        onAdFailed(onAdFailed, AdFormat.NATIVE, llContainerAd, shimmerFrameLayout)
        return
    }
    // isLandscape() decides whether the container and shimmer are revealed. In landscape they keep
    // their current visibility.
    if (!isLandscape()) {
        llContainerAd?.show()
        shimmerFrameLayout?.show()
    }
    // The native ad takes precedence; the banner ad is delivered only if the native ad fails
    if (adMobNativeAdId.isNotBlank()) {
        loadNativeAd(
            context,
            adMobNativeAdId,
            llContainerAd,
            adId,
            onAdLoaded = {
                nativeAdLoadState = LoadState.LOADED
                if (bannerAdLoadState == LoadState.LOADED) {
                    (bannerAd as? AdView)?.destroy()
                    // The native ad has won, so the held banner is destroyed and dropped and is
                    // never delivered.
                    bannerAd = null
                }
                onAdLoaded(DisplayAd(it, AdFormat.NATIVE))
            },
            onAdFailed = {
                nativeAdLoadState = LoadState.FAILED
                if (bannerAdLoadState == LoadState.FAILED) {
                    // The failure is reported only when the banner has failed too. If the banner
                    // has already loaded, the held banner is delivered instead.
                    onAdFailed(onAdFailed, AdFormat.NATIVE, llContainerAd, shimmerFrameLayout)
                }
                else if (bannerAdLoadState == LoadState.LOADED)
                    onAdLoaded(DisplayAd(bannerAd, AdFormat.BANNER))
            },
            onCloseListeners = { onNativeAdClosed?.invoke(DisplayAd(null, AdFormat.NATIVE)) }
        )
    }
    else
        nativeAdLoadState = LoadState.FAILED

    if (adMobBannerAdId.isNotBlank()) {
        loadBannerAd(
            context = context,
            adKey = adMobBannerAdId,
            containerAd = llContainerAd,
            adSize = adSize,
            bannerAdId = adId,
            onAdLoaded = {
                bannerAdLoadState = LoadState.LOADED
                if (nativeAdLoadState == LoadState.FAILED) {
                    // The native ad has already failed, or its id was blank, so the banner is
                    // delivered directly.
                    onAdLoaded(DisplayAd(it, AdFormat.BANNER))
                } else {
                    // The native request is still pending or has succeeded, so the banner is held.
                    // It is passed on only if the native ad later fails.
                    bannerAd = it
                }
            },
            onAdFailed = {
                bannerAdLoadState = LoadState.FAILED
                if (nativeAdLoadState == LoadState.FAILED) {
                    // Whichever side fails second reports the combined failure, here with the
                    // BANNER type.
                    onAdFailed(onAdFailed, AdFormat.BANNER, llContainerAd, shimmerFrameLayout)
                }
            },
            onCloseListeners = { onNativeAdClosed?.invoke(DisplayAd(null, AdFormat.BANNER)) }
        )
    }
    else {
        // A blank banner id counts as failed. If the native side has failed too, the failure is
        // reported now, so two blank ids still yield exactly one callback.
        bannerAdLoadState = LoadState.FAILED
        if (nativeAdLoadState == LoadState.FAILED) {
            onAdFailed(onAdFailed, AdFormat.BANNER, llContainerAd, shimmerFrameLayout)
        }
    }
}

/**
 * Renders a DisplayAd produced by the load functions into llContainerAd. For native ads, it can
 * also schedule a callback that tells the caller when to reload.
 */
fun AppCompatActivity.showDisplayAd(
    adData: Any,
    llContainerAd: ViewGroup? = null,
    reloadingInSeconds: Int = 0,
    nativeAdSize: ViewSize = ViewSize.SMALL,
    isInLandscape: Boolean = false,
    onAdReloaded: (() -> Unit)? = null
) {
    // Refers to the Handler returned by delay, so a pending reload can be cancelled when the
    // activity is destroyed.
    var reloadingHandler: Handler? = null
    // This is a mutable copy so the destroy observer can null it. A reload that fires after
    // destroy then finds no callback.
    var onAdReloadedCallback: (() -> Unit)? = onAdReloaded

    // A new observer is added on every call, each one tied to the locals of its own call.
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            onAdReloadedCallback = null
            reloadingHandler?.removeCallbacksAndMessages(null)
            reloadingHandler = null
        }
    })

    // Any object that is not a DisplayAd, for example a raw failure value, just hides the
    // container.
    if (adData is DisplayAd) {
        val shimmerFrameLayout = llContainerAd?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)
        val adMobBannerView = llContainerAd?.findViewById<FrameLayout>(ViewIds.bannerAd)
        val yandexBannerView = llContainerAd?.findViewById<FrameLayout>(ViewIds.bannerAdYandex)
        val adMobNativeAdView =
            llContainerAd?.findViewById<com.google.android.gms.ads.nativead.NativeAdView>(
                ViewIds.nativeAdView
            )
        val yandexNativeAdView =
            llContainerAd?.findViewById<NativeAdView>(ViewIds.nativeAdViewYandex)

        val data = adData
        printAdsLog("NativeBannerAdsController->showDisplayAd: ${data.adType}")
        // A null data field, such as the placeholder built by onAdFailed, skips both branches and
        // leaves the views as they are.
        when(data.adType) {
            AdFormat.BANNER -> {
                if (data.data != null) {
                    // The shimmer is stopped and the native views are hidden before the banner is
                    // attached, so only one format is visible.
                    shimmerFrameLayout?.hide()
                    shimmerFrameLayout?.hideShimmer()
                    adMobNativeAdView?.hide()
                    yandexNativeAdView?.hide()
                    showBannerAd(data.data, llContainerAd)
                }
            }
            AdFormat.NATIVE -> {
                if (data.data != null) {
                    shimmerFrameLayout?.hide()
                    shimmerFrameLayout?.hideShimmer()
                    // For the native format, both banner frames are hidden so that only the native
                    // layout remains.
                    adMobBannerView?.hide()
                    yandexBannerView?.hide()
                    showNativeAd(
                        this, data.data, llContainerAd, nativeAdSize, isInLandscape
                    )

                    // Reloading is scheduled only for 1 to 300 seconds and only for native ads.
                    // For example, 30 gives a delay of 30000 ms, while the default 0 or a value of
                    // 301 schedules nothing.
                    if (reloadingInSeconds in 1..300) {
                        printAdsLog("NativeBannerAdsController->reloadingIn: $reloadingInSeconds sec")
                        reloadingHandler = delay(reloadingInSeconds * 1000L) {
                            printAdsLog("NativeBannerAdsController->reloadingAd")
                            // Pending messages on this handler are removed before the caller's
                            // callback runs, which is expected to load and show a fresh ad.
                            reloadingHandler?.removeCallbacksAndMessages(null)
                            onAdReloadedCallback?.invoke()
                        }
                    }
                }
            }
            else -> {
                // Formats other than BANNER and NATIVE are not rendered. The combined loaders only
                // ever deliver one of those two types.
                llContainerAd?.hide()
            }
        }
    } else {
        llContainerAd?.hide()
    }
}

/**
 * displayAdType is an AdFormat ordinal that selects the strategy: a single native ad, a single
 * banner, or one of the two priority races.
 */
fun Activity.loadDisplayAd(
    nativeAdId: String = "",
    bannerAdId: String = "",
    displayAdType: Int,
    llContainerAd: ViewGroup? = null,
    adId: Int = AdNetwork.ADMOB.ordinal,
    onAdLoaded: (Any?) -> Unit,
    onAdFailed: (Any?) -> Unit,
    onAdOpened: ((Any?) -> Unit)? = null
) {
    val shimmerFrameLayout = llContainerAd?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)
    if (!isInternetConnected(this)) {
        // The offline path reports through the original onAdFailed rather than the cleared copy,
        // because no observer exists yet.
        onAdFailed(onAdFailed, AdFormat.NATIVE, llContainerAd, shimmerFrameLayout)
        return
    }
    if (!isLandscape()) {
        llContainerAd?.show()
        shimmerFrameLayout?.show()
    }
    // Ordinals with no matching AdFormat give null, which falls to the else branch and fails as
    // NATIVE.
    val adType = AdFormat.entries.firstOrNull { it.ordinal == displayAdType }
    log("LISTING_NATIVE_REQUESTED", "loadingDisplayAd: $nativeAdId: $bannerAdId: $adType")
    printAdsLog("NativeBannerAdsController->loadDisplayAd: $adType")
    // The loaders receive the application context rather than the activity itself.
    val context = applicationContext

    // These are nullable copies that the destroy observer clears, so SDK callbacks arriving after
    // the activity is gone are dropped.
    var safeOnAdLoaded: ((Any?) -> Unit)? = onAdLoaded
    var safeOnAdFailed: ((Any?) -> Unit)? = onAdFailed
    var safeOnAdOpened: ((Any?) -> Unit)? = onAdOpened
    // If the activity is not a LifecycleOwner, no observer is added and the copies are never
    // cleared.
    val lifecycleOwner = this as? LifecycleOwner
    lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            safeOnAdLoaded = null
            safeOnAdFailed = null
            safeOnAdOpened = null
        }
    })

    when(adType) {
        AdFormat.NATIVE -> {
            // A blank id fails here, before any request, and hides the container.
            if (nativeAdId.isBlank()) {
                onAdFailed(safeOnAdFailed, AdFormat.NATIVE, llContainerAd, shimmerFrameLayout)
                return
            }
            loadNativeAd(
                context, nativeAdId, llContainerAd, adId,
                { nativeAd ->
                    safeOnAdLoaded?.invoke(DisplayAd(nativeAd, AdFormat.NATIVE))
                }, { _ ->
                    onAdFailed(safeOnAdFailed, AdFormat.NATIVE, llContainerAd, shimmerFrameLayout)
                }, {
                    safeOnAdOpened?.invoke(DisplayAd(null, AdFormat.NATIVE))
                }
            )
        }
        AdFormat.BANNER -> {
            if (bannerAdId.isBlank()) {
                onAdFailed(safeOnAdFailed, AdFormat.BANNER, llContainerAd, shimmerFrameLayout)
                return
            }
            // The banner size is computed from the container by the adSize helper.
            loadBannerAd(
                context, bannerAdId, llContainerAd, adSize(llContainerAd), adId,
                { bannerAd ->
                    safeOnAdLoaded?.invoke(DisplayAd(bannerAd, AdFormat.BANNER))
                }, { _ ->
                    onAdFailed(safeOnAdFailed, AdFormat.BANNER, llContainerAd, shimmerFrameLayout)
                }, {
                    safeOnAdOpened?.invoke(DisplayAd(null, AdFormat.BANNER))
                }
            )
        }
        // The wrapper lambdas read the safe copies when they are called, not when they are
        // created, so clearing them on destroy still takes effect.
        AdFormat.NATIVE_BANNER -> {
            loadNativeBannerAd(
                context, nativeAdId, bannerAdId, llContainerAd, adSize(llContainerAd), adId,
                { safeOnAdLoaded?.invoke(it) },
                { safeOnAdFailed?.invoke(it) },
                { safeOnAdOpened?.invoke(it) }
            )
        }
        AdFormat.BANNER_NATIVE -> {
            loadBannerNativeAd(
                context, nativeAdId, bannerAdId, llContainerAd, adSize(llContainerAd), adId,
                { safeOnAdLoaded?.invoke(it) },
                { safeOnAdFailed?.invoke(it) },
                { safeOnAdOpened?.invoke(it) }
            )
        }
        else -> {
            // An unknown format hides the container and reports a NATIVE failure.
            onAdFailed(safeOnAdFailed, AdFormat.NATIVE, llContainerAd, shimmerFrameLayout)
        }
    }
}

/**
 * The form that carries both networks' unit ids: the Yandex ids are requested when [adId] is the
 * Yandex network, the Google ids otherwise.
 */
fun Activity.loadDisplayAd(
    nativeAdId: String,
    bannerAdId: String,
    yandexNativeAdId: String,
    yandexBannerAdId: String,
    displayAdType: Int,
    llContainerAd: ViewGroup?,
    adId: Int,
    onAdLoaded: (Any?) -> Unit,
    onAdFailed: (Any?) -> Unit,
    onAdOpened: ((Any?) -> Unit)? = null
) {
    val isYandex = adId == AdNetwork.YANDEX.ordinal
    // Apart from the id choice, this behaves exactly like the single-network overload.
    loadDisplayAd(
        if (isYandex) yandexNativeAdId else nativeAdId,
        if (isYandex) yandexBannerAdId else bannerAdId,
        displayAdType, llContainerAd, adId, onAdLoaded, onAdFailed, onAdOpened
    )
}

fun Fragment.loadDisplayAd(
    nativeAdId: String = "",
    bannerAdId: String = "",
    displayAdType: Int,
    llContainerAd: ViewGroup? = null,
    adId: Int = AdNetwork.ADMOB.ordinal,
    onAdLoaded: (Any?) -> Unit,
    onAdFailed: (Any?) -> Unit,
    onAdOpened: ((Any?) -> Unit)? = null
) {
    // With no host activity, nothing is requested and no callback runs.
    activity?.let { activity ->
        activity.loadDisplayAd(
            nativeAdId, bannerAdId, displayAdType,
            llContainerAd, adId, onAdLoaded, onAdFailed, onAdOpened
        )
    }
}

/**
 * Checks the key and the connection, then hands the request to the AdMob or Yandex banner loader.
 * Failures here hide the container through onAdFailed before the caller's callback runs.
 */
private fun loadBannerAd(
    context: Context,
    adKey: String = "",
    containerAd: ViewGroup?,
    adSize: AdSize? = AdSize.FULL_BANNER,
    bannerAdId: Int = AdNetwork.ADMOB.ordinal,
    onAdLoaded: (Any?) -> Unit,
    onAdFailed: ((Any?) -> Unit)? = null,
    onCloseListeners: (() -> Unit)? = null
) {
    val shimmerFrameLayout = containerAd?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)
    // Both networks' banners are placed in the frame with the bannerAd id.
    val adsContainer = containerAd?.findViewById<FrameLayout>(ViewIds.bannerAd)
    if (adKey.isBlank()) {
        // A blank key fails without a request and is reported as BANNER.
        onAdFailed(onAdFailed, AdFormat.BANNER, containerAd, shimmerFrameLayout)
        return
    }
    if (isInternetConnected(context)) {
        if (!isLandscape()) {
            containerAd?.show()
            shimmerFrameLayout?.show()
        }
        // An ordinal outside AdNetwork falls back to AdMob, so a value such as 7 still loads from
        // AdMob.
        val adId = AdNetwork.entries.firstOrNull { it.ordinal == bannerAdId } ?: AdNetwork.ADMOB
        when (adId) {
            AdNetwork.ADMOB -> {
                context.loadAdMobBanner(
                    adKey, adsContainer, shimmerFrameLayout,
                    adSize ?: context.adSize(containerAd),
                    onAdLoaded, onAdFailed, onCloseListeners
                )
            }

            AdNetwork.YANDEX -> {
                context.loadYandexBanner(
                    adKey,
                    adsContainer,
                    shimmerFrameLayout,
                    BannerAdSize.stickySize(context, getScreenWidthHeight(context).first.toInt()),
                    onAdLoaded,
                    onAdFailed,
                    onCloseListeners
                )
            }
        }
    } else {
        // Offline is reported the same way as a blank key.
        onAdFailed(onAdFailed, AdFormat.BANNER, containerAd, shimmerFrameLayout)
    }
}

/**
 * Checks the key and the connection, then asks the chosen network for a native ad. Unlike the
 * banner path, no view is passed to the SDK loader, because the ad is bound to its view later by
 * showNativeAd.
 */
private fun loadNativeAd(
    context: Context,
    adKey: String = "",
    containerAd: ViewGroup? = null,
    nativeAdId: Int = AdNetwork.ADMOB.ordinal,
    onAdLoaded: (Any?) -> Unit,
    onAdFailed: (Any?) -> Unit,
    onCloseListeners: (() -> Unit)? = null
) {
    val shimmerFrameLayout = containerAd?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)
    if (adKey.isBlank()) {
        onAdFailed(onAdFailed, AdFormat.NATIVE, containerAd, shimmerFrameLayout)
        return
    }
    if (isInternetConnected(context)) {
        if (!isLandscape()) {
            containerAd?.show()
            shimmerFrameLayout?.show()
        }
        // An unknown ordinal falls back to AdMob.
        val adId = AdNetwork.entries.firstOrNull { it.ordinal == nativeAdId } ?: AdNetwork.ADMOB
        when (adId) {
            AdNetwork.ADMOB -> {
                context.loadAdmobNativeAd(
                    adKey, onAdLoaded, onAdFailed,
                    onCloseListeners
                )
            }
            AdNetwork.YANDEX -> {
                // The Yandex loader gets no close callback, so onCloseListeners is used only for
                // AdMob.
                context.loadYandexNativeAd(
                    adKey, onAdLoaded, onAdFailed
                )
            }
        }
    } else {
        onAdFailed(onAdFailed, AdFormat.NATIVE, containerAd, shimmerFrameLayout)
    }
}

/**
 * Failures here call onAdFailed directly, with null or the loader's error value, rather than a
 * DisplayAd, and no views are touched.
 */
fun Activity.loadInterstitialAd(
    adId: String = "",
    isAdPurchased: Boolean = false,
    interstitialAdId: Int = AdNetwork.ADMOB.ordinal,
    onAdLoaded: (Any?) -> Unit,
    onAdFailed: (Any?) -> Unit
) {
    if (adId.isBlank()) {
        onAdFailed(null)
        return
    }
    Log.i("loadInterstitialAd", "loadInterstitialAd: $isAdPurchased")
    // The infix Boolean or does not short-circuit, so the connection is checked even when
    // isAdPurchased is true. Either condition fails the load.
    if (isAdPurchased or !isInternetConnected(this)) {
        onAdFailed(null)
        return
    }
    // These copies are cleared on lifecycle destroy, so a late load result after the activity is
    // gone reaches no one.
    var safeOnInterstitialLoaded: ((Any?) -> Unit)? = onAdLoaded
    var safeOnInterstitialFailed: ((Any?) -> Unit)? = onAdFailed
    val lifecycleOwner = this as? LifecycleOwner
    lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            safeOnInterstitialLoaded = null
            safeOnInterstitialFailed = null
        }
    })

    val context = applicationContext
    // An unknown ordinal falls back to AdMob.
    val adNetwork = AdNetwork.entries.firstOrNull { it.ordinal == interstitialAdId } ?: AdNetwork.ADMOB
    when (adNetwork) {
        AdNetwork.ADMOB -> {
            context.loadAdMobInterstitialAd(adId, { openAd ->
                safeOnInterstitialLoaded?.invoke(openAd)
            }, { errorTag ->
                safeOnInterstitialFailed?.invoke(errorTag)
            })
        }

        AdNetwork.YANDEX -> {
            context.loadYandexInterstitialAd(
                adId,
                { interstitialAd ->
                    safeOnInterstitialLoaded?.invoke(interstitialAd)
                },
                { errorTag ->
                    safeOnInterstitialFailed?.invoke(errorTag)
                })
        }
    }
}

/**
 * The form that carries both networks' unit ids: the Yandex id is requested when
 * [interstitialAdId] is the Yandex network, the Google id otherwise.
 */
fun Activity.loadInterstitialAd(
    adId: String,
    yandexAdId: String,
    interstitialAdId: Int,
    onAdLoaded: (Any?) -> Unit,
    onAdFailed: (Any?) -> Unit
) {
    val isYandex = interstitialAdId == AdNetwork.YANDEX.ordinal
    // isAdPurchased is always false here, so only a blank id or no connection stops the load.
    loadInterstitialAd(if (isYandex) yandexAdId else adId, false, interstitialAdId, onAdLoaded, onAdFailed)
}

fun Fragment.loadInterstitialAd(
    adMobAdId: String = "", isAdPurchased: Boolean = false, interstitialAdId: Int = AdNetwork.ADMOB.ordinal,
    onAdLoaded: (Any?) -> Unit, onAdFailed: (Any?) -> Unit
) {
    // A detached fragment requests nothing and gets no callback.
    activity?.let {
        it.loadInterstitialAd(
            adMobAdId, isAdPurchased, interstitialAdId, onAdLoaded, onAdFailed
        )
    }
}

// Loads a rewarded ad
fun Activity.loadRewardedAd(
    adMobAdId: String, onAdLoaded: (Any?) -> Unit,
    onAdFailed: (Any?) -> Unit
) {
    // Offline reports null. There is no blank-id check, and only AdMob is used.
    if (!isInternetConnected(this)) {
        onAdFailed.invoke(null)
        return
    }
    loadAdMobRewardedAd(adMobAdId, onAdLoaded, onAdFailed)
}

fun Fragment.loadRewardedAd(
    adMobAdId: String, onAdLoaded: (Any?) -> Unit, onAdFailed: (Any?) -> Unit
) {
    activity?.let {
        it.loadRewardedAd(adMobAdId, onAdLoaded, onAdFailed)
    }
}

/**
 * Hides the container and shimmer, then reports a DisplayAd with null data tagged with the format
 * that failed. With a null callback, only the hiding happens.
 */
fun onAdFailed(onFailed: ((Any?) -> Unit)?, adType: AdFormat, llContainerAd: ViewGroup?, shimmerFrameLayout: ShimmerFrameLayout?) {
    llContainerAd?.hide()
    shimmerFrameLayout?.hide()
    shimmerFrameLayout?.hideShimmer()
    onFailed?.invoke(DisplayAd(null, adType))
}

// Behaviours of display ad
private fun showNativeAd(
    context: Context,
    nativeAdView: Any?,
    llContainerAd: ViewGroup? = null,
    shimmerSize: ViewSize = ViewSize.SMALL,
    isInLandscape: Boolean = false
) {
    val shimmerFrameLayout = llContainerAd?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)
    val adMobNativeAdView =
        llContainerAd?.findViewById<com.google.android.gms.ads.nativead.NativeAdView>(ViewIds.nativeAdView)
    val yandexNativeAdView =
        llContainerAd?.findViewById<NativeAdView>(ViewIds.nativeAdViewYandex)
    // The network is detected from the runtime type of the object.
    val isAdMob = nativeAdView is NativeAd
    log("LogLogs", "nativeAd: $nativeAdView - $isAdMob")
    // An ad is shown only when its matching view exists in the container. Otherwise the final
    // branch hides everything.
    if (isAdMob && adMobNativeAdView != null) {
        llContainerAd.show()
        yandexNativeAdView?.hide()
        showAdmobNativeAd(
            nativeAdView as NativeAd, adMobNativeAdView, shimmerFrameLayout, shimmerSize, isInLandscape
        )
    } else if (nativeAdView is com.yandex.mobile.ads.nativeads.NativeAd && yandexNativeAdView != null) {
        llContainerAd.show()
        adMobNativeAdView?.hide()
        context.showYandexNativeAd(
            nativeAdView, yandexNativeAdView, shimmerFrameLayout, isInLandscape
        )
    } else {
        // This branch covers null, objects of other types, and containers that lack the matching
        // native view.
        llContainerAd?.hide()
        shimmerFrameLayout?.hide()
        shimmerFrameLayout?.hideShimmer()
    }
}

/**
 * Picks the SDK helper by the runtime type of the banner object.
 */
private fun showBannerAd(bannerAdView: Any?, llContainerAd: ViewGroup?) {
    val shimmerFrameLayout = llContainerAd?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer)
    val adMobBannerView = llContainerAd?.findViewById<FrameLayout>(ViewIds.bannerAd)
    if (bannerAdView is AdView) {
        // Show the banner ad in the adMob container
        llContainerAd?.show()
        showAdMobBanner(bannerAdView, adMobBannerView, shimmerFrameLayout)
    } else if (bannerAdView is BannerAdView) {
        // Show the Yandex banner ad in the same banner container
        llContainerAd?.show()
        showYandexBanner(
            bannerAdView, adMobBannerView, shimmerFrameLayout
        )
    } else  {
        // Hide the containers if no banner ad is available
        llContainerAd?.hide()
        // The shimmer is stopped as well as hidden, matching the failure helper.
        shimmerFrameLayout?.hide()
        shimmerFrameLayout?.hideShimmer()
    }
}

// To Show interstitial ad
fun Activity.showInterstitialAd(
    interstitialAd: Any?, onAdClosed: () -> Unit,
    onAdClicked: (() -> Unit)? = null, onAdShown: (() -> Unit)? = null
) {
    // Dispatches on the runtime type to the AdMob or Yandex show helper.
    when (interstitialAd) {
        is InterstitialAd -> {
            showAdmobInterstitialAd(
                interstitialAd, onAdClosed, onAdClicked, onAdShown
            )
        }
        is com.yandex.mobile.ads.interstitial.InterstitialAd -> {
            showYandexInterstitialAd(
                interstitialAd, onAdClosed, onAdClicked, onAdShown
            )
        }
        else -> {
            // When there is no showable ad, such as null from a failed load, the close callback
            // runs at once, so the caller's flow continues as if the ad had been dismissed.
            onAdClosed.invoke()
        }
    }


}

fun Fragment.showInterstitialAd(
    adObject: Any?,
    onAdClosed: () -> Unit,
    onAdOpened: (() -> Unit)? = null
) {
    // With no host activity, nothing runs, not even onAdClosed.
    activity?.let {
        // The third argument is the click callback, so onAdOpened runs when the ad is clicked.
        it.showInterstitialAd(adObject, onAdClosed, onAdOpened)
    }
}

fun Activity.showRewardedAd(
    rewardedAds: Any?, onAdClosed: () -> Unit,
    onAdFailed: (() -> Unit)? = null, onAdShown: (() -> Unit)? = null
) {
    when (rewardedAds) {
        is RewardedAd -> {
            // Only AdMob rewarded ads are shown. Any other object goes to the else branch, which
            // counts as closed.
            showAdmobRewardedAd(rewardedAds, onAdClosed, onAdFailed, onAdShown)
        }
        else -> {
            onAdClosed.invoke()
        }
    }
}

fun Fragment.showRewardedAd(
    adObject: Any?,
    onAdClosed: () -> Unit,
    onAdOpened: (() -> Unit)? = null,
    onAdShown: (() -> Unit)? = null
) {
    activity?.let {
        // The third argument fills the activity version's onAdFailed slot, so onAdOpened runs
        // where that version would report a failure.
        it.showRewardedAd(adObject, onAdClosed, onAdOpened, onAdShown)
    }
}

fun Fragment.showDisplayAd(
    adData: Any,
    llContainerAd: ViewGroup? = null,
    reloadingInSeconds: Int = 0,
    nativeAdSize: ViewSize = ViewSize.SMALL,
    isInLandscape: Boolean = false,
    onAdReloaded: (() -> Unit)? = null
) {
    // If the host is not an AppCompatActivity, or the fragment is detached, nothing is shown and
    // the container is left as it is.
    val appCompatActivity = activity as? AppCompatActivity
    appCompatActivity?.showDisplayAd(
        adData, llContainerAd, reloadingInSeconds, nativeAdSize, isInLandscape, onAdReloaded
    )
}
