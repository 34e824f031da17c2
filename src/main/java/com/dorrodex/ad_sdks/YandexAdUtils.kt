/*
 * Loads and shows ads from the Yandex Mobile Ads SDK through Context and Activity extension
 * functions, covering app-open, banner, interstitial, native and rewarded formats. Each loader
 * builds a request from an ad unit id, logs progress, and passes either the loaded object or the
 * error description to the caller's lambdas. All formats except app-open also register
 * setAdPaidEventListener once loaded. The show functions take an already-loaded object, attach an
 * event listener that reports impressions through logEvent (banners do this in their loader
 * instead), and display it. Callers must load first and hand the loaded object to the matching
 * show function, while an optional shimmer placeholder is hidden on display or failure.
 */
package com.dorrodex.ad_sdks

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import pdfreader.pdfviewer.officetool.pdfscanner.R
import com.brateRen.core.utils.AdsUtils.backgroundColor
import com.brateRen.core.utils.AdsUtils.getCampaignType
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.printAdsLog
import com.brateRen.core.utils.AdsUtils.setAdPaidEventListener
import com.brateRen.core.utils.show
import com.brateRen.core.utils.AdsUtils.textColor
import com.brateRen.core.utils.toastAds
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import app.model2.FlowCategory

/**
 * Loads one app-open ad and delivers it or the SDK's error description. Unlike the other loaders,
 * the id is used as-is with no "#" splitting, the Context itself rather than its
 * applicationContext backs the loader, and no paid-event listener is attached.
 */
fun Context.loadAppOpenAd(
    adId: String,
    onAdLoaded: (AppOpenAd) -> Unit,
    onAdFailed: (String) -> Unit,
) {
    val adLoader = AppOpenAdLoader(this)
    // The request is built here and the loader is started with it below.
    val adRequest = AdRequestConfiguration.Builder(adId).build()
    // The listener must be set before loadAd runs so that neither outcome is missed. Exactly one
    // of the two callbacks reaches the caller for this request.
    adLoader.setAdLoadListener(object : AppOpenAdLoadListener {
        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            printAdsLog("AppOpenAdsManager->LoadedAppOpenAd")
            onAdLoaded.invoke(appOpenAd)
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            printAdsLog("AppOpenAdsManager->FailedAppOpenAd: ${error.description}")
            onAdFailed.invoke(error.description)
        }
    })
    adLoader.loadAd(adRequest)

}

/**
 * Creates a banner view, starts its load and puts it into frameLayout right away, so the view is
 * in the container before any ad has arrived. Every exception inside is printed and swallowed, so
 * the caller learns of failures only through onAdFailed.
 */
fun Context.loadYandexBanner(
    yandexAdId: String,
    frameLayout: ViewGroup?,
    shimmer: ShimmerFrameLayout?,
    adSize: BannerAdSize,
    onAdLoaded: (BannerAdView) -> Unit,
    onAdFailed: ((String) -> Unit)?,
    onAdOpened: (() -> Unit)?,
) {
    // With no container there is nowhere to place the banner, so nothing is loaded and no callback
    // fires.
    if (frameLayout == null) {
        return
    }
    try {
        // The id may be given as "<adUnitId>#<name>"; otherwise the id doubles as the name.
        val split = try {
            if (yandexAdId.contains("#"))
                yandexAdId.split("#")
            else
                listOf(yandexAdId, yandexAdId)
        } catch (e: Exception) {
            listOf(yandexAdId, yandexAdId)
        }
        // For example, "unit1#HomeBanner" gives adsId "unit1" and adName "HomeBanner", while
        // "unit1" gives "unit1" for both. When "#" is present the split always yields at least two
        // parts, and any parts after the second are ignored.
        val adsId = split[0]
        val adName = split[1]
        toastAds("Loading yandex banner ad - $adName")
        printAdsLog("BannerAdsManager->LoadingYandexBannerAd: $adsId $adName")
        val applicationContext = this.applicationContext
        // The view is built on applicationContext, so it holds no reference to an Activity.
        val mBannerAdView = BannerAdView(applicationContext).apply {
            this.setAdUnitId(adsId)
            this.setAdSize(adSize)
        }

        val adRequest = AdRequest.Builder().build()
        mBannerAdView.setBannerAdEventListener(object : BannerAdEventListener {
            // The caller gets the view first, and then paid events are tagged with adsId, the
            // "banner_yandex" type and adName.
            override fun onAdLoaded() {
                printAdsLog("BannerAdsManager->LoadedYandexBannerAd: $adName")
                onAdLoaded.invoke(mBannerAdView)
                setAdPaidEventListener(
                    mBannerAdView,
                    applicationContext,
                    adsId,
                    "banner_yandex",
                    adName
                )
            }

            // Only failure hides the shimmer here. On success the shimmer stays visible until the
            // caller hides it, for example through showYandexBanner.
            override fun onAdFailedToLoad(error: AdRequestError) {
                this@loadYandexBanner.toastAds("failed banner ad: $adName : ${error.description}")
                printAdsLog("BannerAdsManager->FailedYandexBannerAd: $adName : ${error.description}")
                onAdFailed?.invoke(error.description)
                shimmer?.hide()
                shimmer?.hideShimmer()
            }

            override fun onAdClicked() {
                onAdOpened?.invoke()
            }

            override fun onLeftApplication() {
            }

            override fun onReturnedToApplication() {
            }

            // The event name is the campaign type for this context with "_impression" appended.
            override fun onImpression(impressionData: ImpressionData?) {
                logEvent(
                    "${getCampaignType(this@loadYandexBanner)}_impression",
                    "YandexBannerAd",
                    FlowCategory.APPS_FLOW
                )
            }
        })
        // The load is asynchronous, so the view is attached below while the request is still
        // pending.
        mBannerAdView.loadAd(adRequest)
        frameLayout.removeAllViews()
        frameLayout.addView(mBannerAdView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Loads an interstitial and returns it through onAdLoaded, ready for showYandexInterstitialAd. The
 * id is split the same way as in loadYandexBanner. Exceptions thrown while building or starting
 * the loader are printed and swallowed.
 */
fun Context.loadYandexInterstitialAd(
    yandexAdId: String,
    onAdLoaded: (InterstitialAd) -> Unit,
    onAdFailed: (String) -> Unit
) {
    val split = try {
        if (yandexAdId.contains("#"))
            yandexAdId.split("#")
        else
            listOf(yandexAdId, yandexAdId)

    } catch (e: Exception) {
        listOf(yandexAdId, yandexAdId)
    }
    try {
        val adsId = split[0]
        val adName = split[1]
        toastAds("Loading yandex interstitial ad - $adName")
        printAdsLog("InterstitialAdsManager->LoadingYandexInterstitialAd: $adName")
        val applicationContext = this.applicationContext
        val adRequestConfig = AdRequestConfiguration.Builder(adsId).build()
        val interstitialAdLoader = InterstitialAdLoader(applicationContext)
        interstitialAdLoader.setAdLoadListener(object : InterstitialAdLoadListener {
            override fun onAdFailedToLoad(error: AdRequestError) {
                this@loadYandexInterstitialAd.toastAds("failed interstitial ad: $adName : ${error.description}")
                printAdsLog("InterstitialAdsManager->FailedYandexInterstitialAd: $adName")
                onAdFailed.invoke(error.description)
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                printAdsLog("InterstitialAdsManager->LoadedYandexInterstitialAd: $adName")
                // The paid-event listener is attached before the caller receives the ad, so it is
                // in place however soon the caller shows it.
                setAdPaidEventListener(
                    interstitialAd,
                    applicationContext,
                    adsId,
                    "interstitial_yandex",
                    adName
                )
                onAdLoaded.invoke(interstitialAd)
            }
        })
        interstitialAdLoader.loadAd(adRequestConfig)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Loads a native ad for later binding with showYandexNativeAd. This loader has no try/catch, so
 * any exception thrown while building or starting the request reaches the caller.
 */
fun Context.loadYandexNativeAd(
    yandexAdId: String,
    onAdLoaded: (NativeAd) -> Unit,
    onAdFailed: (String) -> Unit
) {
    val split = try {
        if (yandexAdId.contains("#"))
            yandexAdId.split("#")
        else
            listOf(yandexAdId, yandexAdId)

    } catch (e: Exception) {
        listOf(yandexAdId, yandexAdId)
    }
    val adsId = split[0]
    val adName = split[1]
    toastAds("Loading yandex native ad - $adName")
    printAdsLog("NativeAdsManager->LoadingYandexNativeAd: $adName")
    val applicationContext = this.applicationContext
    val adLoader = NativeAdLoader(applicationContext)
    adLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
        override fun onAdFailedToLoad(error: AdRequestError) {
            this@loadYandexNativeAd.toastAds("failed native ad: $adName : ${error.description}")
            printAdsLog("NativeAdsManager->FailedYandexNativeAd: $adName :  ${error.description}")
            onAdFailed.invoke(error.description)
        }

        override fun onAdLoaded(nativeAd: NativeAd) {
            printAdsLog("NativeAdsManager->LoadedYandexNativeAd: $adName")
            // Here the caller is called first and the paid-event listener is attached afterwards,
            // the reverse of the interstitial and rewarded loaders.
            onAdLoaded.invoke(nativeAd)
            setAdPaidEventListener(
                nativeAd,
                applicationContext,
                adsId,
                "native_yandex",
                adName
            )

        }

    })
    adLoader.loadAd(NativeAdRequestConfiguration.Builder(adsId).build())
}

/**
 * Loads a rewarded ad for showYandexRewardedAd, using the same "#" split. The loader and the
 * paid-event listener get this Context rather than applicationContext. Exceptions are printed and
 * swallowed.
 */
fun Context.loadYandexRewardedAd(
    yandexAdId: String,
    onAdLoaded: (RewardedAd) -> Unit,
    onAdFailed: (String) -> Unit
) {
    val split = try {
        if (yandexAdId.contains("#"))
            yandexAdId.split("#")
        else
            listOf(yandexAdId, yandexAdId)

    } catch (e: Exception) {
        listOf(yandexAdId, yandexAdId)
    }
    try {
        val adsId = split[0]
        val adName = split[1]
        toastAds("Loading yandex RewardedAd ad - $adName")
        printAdsLog("RewardedAdsManager->LoadingYandexRewardedAd: $adName")
        val adRequestConfig = AdRequestConfiguration.Builder(adsId).build()
        // apply sets the listener on the new loader before loadAd is called below.
        val rewardedAdLoader = RewardedAdLoader(this).apply {
            setAdLoadListener(object : RewardedAdLoadListener {
                override fun onAdFailedToLoad(error: AdRequestError) {
                    this@loadYandexRewardedAd.toastAds(
                        "failed RewardedAd ad: $adName : ${error.description}"
                    )
                    printAdsLog("RewardedAdsManager->FailedYandexRewardedAd: $adName")
                    onAdFailed.invoke(error.description)
                }

                override fun onAdLoaded(rewarded: RewardedAd) {
                    printAdsLog("RewardedAdsManager->LoadedYandexRewardedAd: $adName")
                    setAdPaidEventListener(
                        rewarded, this@loadYandexRewardedAd, adsId, "rewarded_yandex",
                        adName
                    )
                    onAdLoaded.invoke(rewarded)
                }
            })
        }
        rewardedAdLoader.loadAd(adRequestConfig)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Moves an already-loaded banner into container and hides the shimmer. If anything throws, the
 * container and shimmer are hidden so no empty slot stays on screen.
 */
fun showYandexBanner(adView: BannerAdView, container: ViewGroup?, shimmer: ShimmerFrameLayout?) {
    try {
        (adView.parent as? ViewGroup)?.removeView(adView)
        container?.removeAllViews()
        container?.addView(adView)
        container?.show()
        shimmer?.hide()
        shimmer?.hideShimmer()
    } catch (e: Exception) {
        log("BannerAdsManager", "showYandexBanner: ex: ${e.message}")
        e.printStackTrace()
        container?.hide()
        shimmer?.hide()
        shimmer?.hideShimmer()
    }
}

/**
 * Shows a loaded interstitial over this Activity. onAdClosed runs whether the ad is dismissed or
 * fails to show, so the caller can always continue its flow.
 */
fun Activity.showYandexInterstitialAd(
    interstitialAd: InterstitialAd,
    onAdClosed: () -> Unit,
    onAdOpened: (() -> Unit)? = null,
    onAdShown: (() -> Unit)? = null
) {
    interstitialAd.setAdEventListener(object : InterstitialAdEventListener {
        override fun onAdClicked() {
            onAdOpened?.invoke()
        }

        override fun onAdDismissed() {
            onAdClosed.invoke()
            // Clearing the listener after closing means later SDK events for this ad reach none of
            // these lambdas.
            interstitialAd.setAdEventListener(null)
        }

        override fun onAdFailedToShow(adError: AdError) {
            onAdClosed.invoke()
            interstitialAd.setAdEventListener(null)
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            logEvent(
                "${getCampaignType(this@showYandexInterstitialAd)}_impression",
                "YandexInterstitialAd",
                FlowCategory.APPS_FLOW
            )
        }

        override fun onAdShown() {
            onAdShown?.invoke()
        }
    })
    // The listener is set before show so the first events are not missed.
    interstitialAd.show(this)

}

/**
 * Binds a loaded native ad into adView by looking up its child views by fixed ids and then applies
 * a dark or light theme. Any exception from lookup or binding hides adView and the shimmer instead
 * of showing a half-filled view.
 */
fun Context.showYandexNativeAd(
    nativeAd: NativeAd,
    adView: NativeAdView,
    shimmer: ShimmerFrameLayout?,
    isFullNative: Boolean = false,
) {
    try {

        // findViewById returns null for ids not present in this layout, and the null views are
        // passed to the binder as they are.
        val titleView = adView.findViewById<TextView>(R.id.tvAdTitleYandex)
        val domainView = adView.findViewById<TextView>(R.id.tvAdDomainYandex)
        val warningView = adView.findViewById<TextView>(R.id.tvAdWarningYandex)
        val feedbackView = adView.findViewById<ImageView>(R.id.ivAdFeedbackYandex)
        val bodyView = adView.findViewById<TextView>(R.id.tvAdDescYandex)
        val sponsoredView = adView.findViewById<TextView>(R.id.tvAdViewYandex)
        val mediaView = adView.findViewById<MediaView>(R.id.ivMediaYandex)
        val iconView = adView.findViewById<ImageView>(R.id.ivAdImgYandex)
        val ctaView = adView.findViewById<TextView>(R.id.btnRedirectionYandex)
        val priceView = adView.findViewById<TextView>(R.id.tvAdPriceYandex)
        val viewBinder =
            NativeAdViewBinder.Builder(adView)
                .setTitleView(titleView)
                .setDomainView(domainView)
                .setWarningView(warningView)
                .setSponsoredView(sponsoredView)
                .setFeedbackView(feedbackView)
                .setBodyView(bodyView)
                .setCallToActionView(ctaView)
                .setMediaView(mediaView)
                .setIconView(iconView)
                .setPriceView(priceView)
                .build()
        // The event listener is attached after binding, and it only logs, apart from reporting
        // impressions.
        nativeAd.bindNativeAd(viewBinder)
        nativeAd.setNativeAdEventListener(object : NativeAdEventListener {
            override fun onAdClicked() {
                printAdsLog("NativeAdsManager->showYandexNativeAd: onAdClicked")
            }

            override fun onImpression(impressionData: ImpressionData?) {
                printAdsLog("NativeAdsManager->showYandexNativeAd: onImpression")
                logEvent(
                    "${getCampaignType(this@showYandexNativeAd)}_impression",
                    "YandexNativeAd",
                    FlowCategory.APPS_FLOW
                )
            }

            override fun onLeftApplication() {
                printAdsLog("NativeAdsManager->showYandexNativeAd: onLeftApplication")
            }

            override fun onReturnedToApplication() {
                printAdsLog("NativeAdsManager->showYandexNativeAd: onReturnedToApplication")
            }

        })
        // Theming has its own try, so a failure here, such as adView having no parent for the cast
        // below, skips the remaining color steps but still lets the ad be shown.
        try {
            // true selects the dark colors and a white title, and false selects the light colors
            // and a black title, applied to the same four views.
            if (isFullNative) {
                (adView.parent as ViewGroup).apply {
                    backgroundColor(this, R.color.colorAdBgDark)
                }
                adView.apply {
                    backgroundColor(adView, R.color.large_ads_background_night)
                }
                iconView?.apply {
                    backgroundColor(
                        iconView,
                        R.color.large_ads_background_night
                    )
                }
                mediaView?.apply {
                    backgroundColor(
                        mediaView,
                        R.color.large_ads_background_night
                    )
                }
                titleView?.apply {
                    textColor(titleView, android.R.color.white)
                }
            } else {
                (adView.parent as ViewGroup).apply {
                    backgroundColor(this, R.color.colorAdBgLight)
                }
                adView.apply {
                    backgroundColor(adView, R.color.large_ads_background_light)
                }
                iconView?.apply {
                    backgroundColor(
                        iconView,
                        R.color.large_ads_background_light
                    )
                }
                mediaView?.apply {
                    backgroundColor(
                        mediaView,
                        R.color.large_ads_background_light
                    )
                }
                titleView?.apply {
                    textColor(titleView, android.R.color.black)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        log("pdf_reader", "show: ")

        // The view is shown and the shimmer hidden only after binding succeeded.
        adView.show()
        shimmer?.hideShimmer()
        shimmer?.hide()

    } catch (e: Exception) {
        e.printStackTrace()

        log("pdf_reader", "ex: ${e.message}")

        adView.hide()
        shimmer?.hideShimmer()
        shimmer?.hide()

    }
}

/**
 * Shows a loaded rewarded ad over this Activity. onAdClosed runs on both dismissal and failure to
 * show, after which the listener is cleared. The reward itself is not passed to the caller because
 * onRewarded does nothing.
 */
fun Activity.showYandexRewardedAd(
    rewardedAd: RewardedAd,
    onAdClosed: () -> Unit,
    onAdOpened: (() -> Unit)? = null,
) {
    rewardedAd.setAdEventListener(object : RewardedAdEventListener {
        override fun onAdClicked() {
            onAdOpened?.invoke()
        }

        override fun onAdDismissed() {
            onAdClosed.invoke()
            rewardedAd.setAdEventListener(null)

        }

        override fun onAdFailedToShow(adError: AdError) {
            onAdClosed.invoke()
            rewardedAd.setAdEventListener(null)
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            logEvent(
                "${getCampaignType(this@showYandexRewardedAd)}_impression",
                "YandexRewardedAd",
                FlowCategory.APPS_FLOW
            )
        }

        override fun onAdShown() {
        }

        // The earned reward is received here but not used or forwarded.
        override fun onRewarded(reward: Reward) {

        }
    })
    rewardedAd.show(this)
}
