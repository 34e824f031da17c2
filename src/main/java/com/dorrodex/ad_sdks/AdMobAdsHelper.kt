/*
 * Loads Google Mobile Ads banner, interstitial, rewarded and native ads, then shows or binds each
 * loaded ad. Each loader splits its id string at "#" into an ad unit id and a display name. It
 * builds a request that carries AppLovin network extras with audio muted, logs and toasts its
 * progress, and returns the loaded ad object through the caller's callback. On load it also
 * attaches paid-event tracking. The matching show function takes that ad object, so a show call
 * must follow a successful load. Impressions are logged as events named from the campaign type,
 * and shimmer placeholders are hidden once an ad is placed or fails.
 */
package com.dorrodex.ad_sdks

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model2.FlowCategory
import app.model2.ViewSize
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.brateRen.core.utils.backgroundColor
import com.brateRen.core.utils.disappear
import com.brateRen.core.utils.AdsUtils.getCampaignType
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.printAdsLog
import com.brateRen.core.utils.AdsUtils.setAdPaidEventListener
import com.brateRen.core.utils.show
import com.brateRen.core.utils.textColor
import com.brateRen.core.utils.toastAds
import app.resources2.AdColors
import app.resources2.ViewIds
import timber.log.Timber

/**
 * Does nothing when container is null. It creates the AdView on the application context and
 * attaches the listener. It then starts the asynchronous load and at once puts the view into the
 * container, before any result arrives. onAdLoaded later receives that same view instance. Any
 * exception during setup is only printed, and onAdFailed is not called.
 */
fun Context.loadAdMobBanner(
    adMobAdId: String,
    container: ViewGroup?, shimmer: ShimmerFrameLayout?,
    adSize: AdSize,
    onAdLoaded: (AdView) -> Unit, onAdFailed: ((String?) -> Unit)?, onAdOpened: (() -> Unit)?
) {

    container?.let {
        try {
            // The id may carry a readable ad name after "#"
            val splitAdIds = try {
                // Example: "unit#home_banner" gives ad unit id "unit" and name "home_banner". With
                // no "#", both are the whole string. Text after a second "#" is ignored, and
                // "unit#" gives an empty name.
                if (adMobAdId.contains("#")) {
                    adMobAdId.split("#")
                } else {
                    listOf(adMobAdId, adMobAdId)
                }
            } catch (e: Exception) {
                listOf(adMobAdId, adMobAdId)
            }
            val adMobId = splitAdIds[0]
            val adName = splitAdIds[1]

            toastAds("Loading admob banner ad - $adName")
            printAdsLog("BannerAdsManager->LoadingAdMobBannerAd: $adName")

            // The AdView and the paid-event listener use the application context, while toasts and
            // impression events still use the receiver context.
            val thisCopyContext = this.applicationContext

            val adMobView = AdView(thisCopyContext)
            adMobView.adUnitId = adMobId
            adMobView.setAdSize(adSize)

            // The mute setting reaches the AppLovin adapter only through the network extras bundle
            // attached to the request below.
            val extras = AppLovinExtras.Builder()
                .setMuteAudio(true)
                .build()

            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
                .build()

            adMobView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    printAdsLog("BannerAdsManager->LoadedAdMobBannerAd: $adName")
                    // Paid-event tracking is attached only after a successful load, tagged
                    // "banner_admob" with the unit id and display name.
                    setAdPaidEventListener(
                        adMobView,
                        thisCopyContext,
                        adMobId,
                        "banner_admob",
                        adName
                    )
                    onAdLoaded(adMobView)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    this@loadAdMobBanner.toastAds(
                        "failed banner ad: $adName : ${loadAdError.message}"
                    )
                    printAdsLog("BannerAdsManager->FailedAdMobBannerAd: $adName : ${loadAdError.message}")
                    // On failure only the shimmer is hidden. The container and the AdView already
                    // added to it are left as they are.
                    onAdFailed?.let { it(loadAdError.message) }
                    shimmer?.let { it.hide() }
                    shimmer?.let { it.hideShimmer() }
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    printAdsLog("BannerAdsManager->onAdClicked: $adName")
                    onAdOpened?.invoke()
                }

                override fun onAdClosed() {
                    printAdsLog("BannerAdsManager->onAdClosed: $adName")
                    // The container is hidden when the ad's overlay closes, not when loading
                    // fails.
                    container.hide()
                    shimmer?.let { it.hide() }
                    shimmer?.let { it.hideShimmer() }
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    printAdsLog("BannerAdsManager->onAdImpression: $adName")
                    // The event name is the campaign type string with "_impression" appended.
                    logEvent(
                        getCampaignType(this@loadAdMobBanner) + "_impression",
                        "AdMobBannerAd",
                        FlowCategory.APPS_FLOW
                    )
                }

                override fun onAdOpened() {}
            }

            adMobView.loadAd(adRequest)

            // Clears any previous banner, so the container holds only this AdView.
            container.removeAllViews()
            container.addView(adMobView)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Loads one interstitial using the application context. Exceptions thrown during setup call
 * onAdFailed with the exception message. OutOfMemoryError is an Error, not an Exception, so it has
 * its own catch and reports "Out of memory".
 */
fun Context.loadAdMobInterstitialAd(
    adMobAdId: String,
    onAdLoaded: (InterstitialAd) -> Unit, onAdFailed: (String?) -> Unit,
) {
    // Dropped after the first result so the callbacks fire only once
    var loadedCallback: ((InterstitialAd) -> Unit)? = onAdLoaded
    var failedCallback: ((String?) -> Unit)? = onAdFailed
    try {
        val splitAdIds = try {
            if (adMobAdId.contains("#")) {
                adMobAdId.split("#")
            } else {
                listOf(adMobAdId, adMobAdId)
            }
        } catch (e: Exception) {
            listOf(adMobAdId, adMobAdId)
        }
        val adMobId = splitAdIds[0]
        val adName = splitAdIds[1]

        toastAds("Loading admob interstitial ad - $adName")
        printAdsLog("InterstitialAdsManager->LoadingAdMobInterstitialAd: $adName")

        val extras =
            AppLovinExtras.Builder()
                .setMuteAudio(true)
                .build()

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
            .build()

        val thisCopyContext = this.applicationContext

        InterstitialAd.load(
            thisCopyContext,
            adMobId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    printAdsLog("InterstitialAdsManager->LoadedAdMobInterstitialAd: $adName")
                    setAdPaidEventListener(
                        interstitialAd,
                        thisCopyContext,
                        adMobId,
                        "interstitial_admob",
                        adName
                    )
                    // The loaded callback runs, then both callbacks are cleared, so any later load
                    // callback from the same request reaches neither.
                    loadedCallback?.let { it(interstitialAd) }
                    loadedCallback = null
                    failedCallback = null
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    this@loadAdMobInterstitialAd.toastAds("failed interstitial ad: $adName : ${loadAdError.message}")
                    printAdsLog("InterstitialAdsManager->FailedAdMobInterstitialAd: $adName")
                    // Clearing both callbacks after a failure makes sure a later success callback
                    // is not forwarded either.
                    failedCallback?.let { it(loadAdError.message) }
                    loadedCallback = null
                    failedCallback = null
                }
            })
    } catch (e: OutOfMemoryError) {
        Timber.tag("AdMobAds").e(e, "OutOfMemoryError loading interstitial ad:")
        printAdsLog("InterstitialAdsManager->OutOfMemoryErrorAdMobInterstitialAd:")
        // This path calls the original parameter, not the cleared variable, because the SDK
        // callbacks have not run yet.
        onAdFailed("Out of memory")
    } catch (e: Exception) {
        e.printStackTrace()
        onAdFailed(e.message)
    }
}

/**
 * Loads one rewarded ad. Unlike the interstitial loader, it uses the receiver context for the load
 * and the paid-event listener. It also does not clear its callbacks, so every SDK load callback is
 * forwarded. Setup exceptions and OutOfMemoryError are reported through onAdFailed in the same
 * way.
 */
fun Context.loadAdMobRewardedAd(
    adMobAdId: String,
    onAdLoaded: (RewardedAd) -> Unit, onAdFailed: (String?) -> Unit,
) {
    try {
        val splitAdIds = try {
            if (adMobAdId.contains("#")) {
                adMobAdId.split("#")
            } else {
                listOf(adMobAdId, adMobAdId)
            }
        } catch (e: Exception) {
            listOf(adMobAdId, adMobAdId)
        }
        val adMobId = splitAdIds[0]
        val adName = splitAdIds[1]

        toastAds("Loading admob RewardedAd ad - $adName")
        printAdsLog("RewardedAdsManager->LoadingAdMobRewardedAd: $adName")

        val extras =
            AppLovinExtras.Builder()
                .setMuteAudio(true)
                .build()

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
            .build()

        RewardedAd.load(
            this,
            adMobId,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    printAdsLog("RewardedAdsManager->LoadedAdMobRewardedAd: $adName")
                    setAdPaidEventListener(
                        rewardedAd,
                        this@loadAdMobRewardedAd,
                        adMobId,
                        "rewarded_admob",
                        adName
                    )
                    // Passes the ad straight through; showing it is left to showAdmobRewardedAd.
                    onAdLoaded(rewardedAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    this@loadAdMobRewardedAd.toastAds("failed RewardedAd ad: $adName : ${loadAdError.message}")
                    printAdsLog("RewardedAdsManager->FailedAdMobRewardedAd: $adName")
                    onAdFailed(loadAdError.message)
                }
            })
    } catch (e: OutOfMemoryError) {
        Timber.tag("AdMobAds").e(e, "OutOfMemoryError loading rewarded ad:")
        printAdsLog("RewardedAdsManager->OutOfMemoryErrorAdMobRewardedAd:")
        onAdFailed("Out of memory")
    } catch (e: Exception) {
        e.printStackTrace()
        onAdFailed(e.message)
    }
}

/**
 * Loads one native ad through an AdLoader on the application context. The id split runs outside
 * any try, and so does the whole builder chain, so exceptions here reach the caller instead of
 * onAdFailed. Failure passes the full LoadAdError, not just its message.
 */
fun Context.loadAdmobNativeAd(
    adMobAdId: String,
    onAdLoaded: (NativeAd) -> Unit, onAdFailed: (LoadAdError) -> Unit,
    onAdOpened: (() -> Unit)?
) {
    // These nullable vars shadow the parameters so each callback can be cleared after the first
    // result.
    var onAdLoaded: ((NativeAd) -> Unit)? = onAdLoaded
    var onAdFailed: ((LoadAdError) -> Unit)? = onAdFailed
    var onAdOpened: (() -> Unit)? = onAdOpened
    val splitAdIds = try {
        if (adMobAdId.contains("#")) {
            adMobAdId.split("#")
        } else {
            listOf(adMobAdId, adMobAdId)
        }
    } catch (e: Exception) {
        listOf(adMobAdId, adMobAdId)
    }
    val adMobId = splitAdIds[0]
    val adName = splitAdIds[1]

    toastAds("Loading admob native ad - $adName")
    printAdsLog("NativeAdsManager->LoadingAdMobNativeAd: $adName")

    val thisCopyContext = this.applicationContext

    val adLoader = AdLoader.Builder(thisCopyContext, adMobId)
        .apply {
            // Video assets start muted, the AdChoices icon goes top right, and landscape media is
            // requested.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .build()
            withNativeAdOptions(adOptions)
        }.forNativeAd { nativeAd ->
            setAdPaidEventListener(
                nativeAd,
                thisCopyContext,
                adMobId,
                "native_admob",
                adName
            )

            // Success clears the load and failure callbacks but keeps onAdOpened, so clicks on the
            // shown ad still reach the caller.
            onAdLoaded?.let { it(nativeAd) }
            onAdLoaded = null
            onAdFailed = null
        }
        .withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                printAdsLog("NativeAdsManager->LoadedAdMobNativeAd: $adName")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                thisCopyContext.toastAds("failed native ad: $adName : ${loadAdError.message}")
                printAdsLog("NativeAdsManager->FailedAdMobNativeAd: $adName :  ${loadAdError.message}")
                onAdFailed?.let { it(loadAdError) }

                // A failure clears all three callbacks, including the click callback.
                onAdLoaded = null
                onAdFailed = null
                onAdOpened = null
            }

            override fun onAdClicked() {
                super.onAdClicked()
                printAdsLog("BannerAdsManager->onAdClicked: $adName")
                // Forwards clicks until onAdOpened is cleared by a failure.
                onAdOpened?.let { it() }
            }

            override fun onAdImpression() {
                super.onAdImpression()
                printAdsLog("NativeAdsManager->onAdImpression: $adName")
                logEvent(
                    getCampaignType(thisCopyContext) + "_impression",
                    "AdMobNativeAd",
                    FlowCategory.APPS_FLOW
                )
            }
        })
        .build()

    val extras =
        AppLovinExtras.Builder()
            .setMuteAudio(true)
            .build()
    val adRequest =
        AdRequest.Builder().addNetworkExtrasBundle(ApplovinAdapter::class.java, extras).build()
    // One request yields at most one forNativeAd delivery here, because no ad count is set on the
    // loader.
    adLoader.loadAd(adRequest)
}

/**
 * Places an already loaded AdView into a container. The view is first removed from its current
 * parent, because Android throws IllegalStateException when a view that already has a parent is
 * added. On any exception the container and shimmer are hidden.
 */
fun showAdMobBanner(adView: AdView, container: ViewGroup?, shimmer: ShimmerFrameLayout?) {
    try {
        (adView.parent as? ViewGroup)?.removeView(adView)
        container?.removeAllViews()
        container?.addView(adView)
        container?.let { it.show() }
        shimmer?.let { it.hide() }
        shimmer?.let { it.hideShimmer() }
    } catch (e: Exception) {
        e.printStackTrace()

        container?.let { it.hide() }
        shimmer?.let { it.hide() }
        shimmer?.let { it.hideShimmer() }
    }
}

/**
 * Sets the full-screen callback before calling show, so events from this showing are caught.
 * onAdClosed runs whether the ad is dismissed or fails to show, so the caller's flow continues in
 * both cases. Both of those paths remove the callback from the ad.
 */
fun Activity.showAdmobInterstitialAd(
    interstitialAd: InterstitialAd,
    onAdClosed: () -> Unit,
    onAdOpened: (() -> Unit)? = null,
    onAdShown: (() -> Unit)? = null
) {
    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            onAdOpened?.invoke()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            onAdShown?.invoke()
        }

        override fun onAdDismissedFullScreenContent() {
            interstitialAd.fullScreenContentCallback = null
            onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            super.onAdFailedToShowFullScreenContent(error)
            interstitialAd.fullScreenContentCallback = null
            onAdClosed()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            logEvent(
                getCampaignType(this@showAdmobInterstitialAd) + "_impression",
                "AdMobInterstitialAd",
                FlowCategory.APPS_FLOW
            )
        }
    }

    // The receiver Activity hosts the full-screen ad.
    interstitialAd.show(this@showAdmobInterstitialAd)
}

/**
 * Binds a loaded NativeAd into a NativeAdView laid out with fixed view ids. It registers the asset
 * views, fills media and icon according to adSize, then fills text and calls setNativeAd. After
 * that it applies dark or light colors, shows the view and hides the shimmer. Any exception
 * outside the inner try blocks hides the ad view instead.
 */
fun showAdmobNativeAd(
    nativeAd: NativeAd,
    adView: NativeAdView,
    shimmer: ShimmerFrameLayout?,
    adSize: ViewSize = ViewSize.SMALL,
    isDark: Boolean = false
) {
    try {
        // Asset views are registered on the NativeAdView before setNativeAd below, so the SDK can
        // attach them to the ad.
        adView.headlineView = adView.findViewById(ViewIds.tvAdTitle)
        adView.bodyView = adView.findViewById(ViewIds.tvAdDesc)
        adView.iconView = adView.findViewById(ViewIds.ivAdImg)

        adView.callToActionView = adView.findViewById(ViewIds.btnRedirection)

        // LARGE shows either media or the icon, preferring media. FULLSCREEN sets media and icon
        // independently. Every other size, SMALL included, fills only the icon and never assigns a
        // mediaView.
        when (adSize) {
            ViewSize.LARGE -> {
                try {
                    adView.mediaView = adView.findViewById<MediaView>(ViewIds.ad_media)
                    adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    val adImage = adView.iconView
                    if (nativeAd.mediaContent == null) {
                        adView.mediaView?.hide()
                        if (nativeAd.icon == null) {
                            adImage?.hide()
                        } else {
                            adImage?.show()
                            // The icon prefers a drawable, then a URI. An icon object with neither
                            // is hidden.
                            if (nativeAd.icon?.drawable != null) {
                                (adImage as? ImageView)?.setImageDrawable(nativeAd.icon?.drawable)
                            } else if (nativeAd.icon?.uri != null) {
                                (adImage as? ImageView)?.setImageURI(nativeAd.icon?.uri)
                            } else {
                                adImage?.hide()
                            }
                        }
                    } else {
                        // With media present the icon is hidden, so in LARGE the icon and media
                        // never show together.
                        adImage?.hide()
                        adView.mediaView?.show()
                        val mediaContent: MediaContent? = nativeAd.mediaContent
                        if (mediaContent != null) {
                            adView.mediaView?.setMediaContent(mediaContent)
                        }
                    }

                    // Neither media nor icon: hide the logo box and let the text take its space
                    if (nativeAd.mediaContent == null && nativeAd.icon == null) {
                        val logoOuter = adView.findViewById<FrameLayout>(ViewIds.cvLogoOuter)
                        val titleHeading =
                            adView.findViewById<LinearLayout>(ViewIds.ll_title_description)


                        logoOuter.hide()
                        // The weight changes only when the params are LinearLayout params. Setting
                        // layoutParams again applies the new value, for example weight 10f, on the
                        // next layout.
                        val param = titleHeading.layoutParams as ViewGroup.LayoutParams
                        if (param is LinearLayout.LayoutParams) param.weight = 10f
                        titleHeading.layoutParams = param
                    }
                } catch (e: Exception) {
                    // A failure inside the size branch is logged, and binding goes on with the
                    // text fields.
                    log("pdf_reader", "exception: ${e.message}")
                    e.printStackTrace()
                }
            }

            ViewSize.FULLSCREEN -> {
                try {
                    // FULLSCREEN uses the same media view id and crop scaling as LARGE.
                    adView.mediaView = adView.findViewById<MediaView>(ViewIds.ad_media)
                    adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    if (nativeAd.mediaContent == null) {
                        adView.mediaView?.hide()
                    } else {
                        adView.mediaView?.show()
                        val mediaContent: MediaContent? = nativeAd.mediaContent
                        if (mediaContent != null) {
                            adView.mediaView?.setMediaContent(mediaContent)
                        }
                    }

                    val adImage = adView.iconView
                    if (nativeAd.icon == null) {
                        adImage?.hide()
                    } else {
                        adImage?.show()
                        if (nativeAd.icon?.drawable != null) {
                            (adImage as? ImageView)?.setImageDrawable(nativeAd.icon?.drawable)
                        } else if (nativeAd.icon?.uri != null) {
                            (adImage as? ImageView)?.setImageURI(nativeAd.icon?.uri)
                        } else {
                            adImage?.hide()
                        }
                    }
                } catch (e: Exception) {
                    log("pdf_reader", "exception: ${e.message}")
                    e.printStackTrace()
                }
            }

            else -> {
                // Small layouts use the same drawable-then-URI icon fallback.
                val adImage = adView.iconView
                if (nativeAd.icon == null) {
                    adImage?.hide()
                } else {
                    adImage?.show()
                    if (nativeAd.icon?.drawable != null) {
                        (adImage as? ImageView)?.setImageDrawable(nativeAd.icon?.drawable)
                    } else if (nativeAd.icon?.uri != null) {
                        (adImage as? ImageView)?.setImageURI(nativeAd.icon?.uri)
                    } else {
                        adImage?.hide()
                    }
                }
            }
        }


        (adView.headlineView as? TextView)?.text = nativeAd.headline

        // Missing body or call-to-action text uses the disappear helper, while present text uses
        // show and is filled in.
        if (nativeAd.body == null) {
            adView.bodyView?.disappear()
        } else {
            adView.bodyView?.show()
            (adView.bodyView as? TextView)?.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.disappear()
        } else {
            adView.callToActionView?.show()
            (adView.callToActionView as? TextView)?.text = nativeAd.callToAction
        }

        // Called after the assets are registered and filled, so the view is tied to this ad with
        // its final content.
        adView.setNativeAd(nativeAd)

        try {
            // Colors are applied in their own try, so a color failure is only logged and does not
            // hide an ad that is already bound. The parent, the ad view, the icon and the media
            // get theme backgrounds, and the headline turns white on dark or black on light.
            if (isDark) {
                (adView.parent as? ViewGroup)?.backgroundColor(AdColors.colorAdBgDark)
                adView.backgroundColor(AdColors.large_ads_background_night)
                adView.iconView?.backgroundColor(AdColors.large_ads_background_night)
                adView.mediaView?.backgroundColor(AdColors.large_ads_background_night)
                adView.headlineView?.let { (it as? TextView)?.textColor(android.R.color.white) }
            } else {
                (adView.parent as? ViewGroup)?.backgroundColor(AdColors.colorAdBgLight)
                adView.backgroundColor(AdColors.large_ads_background_light)
                adView.iconView?.backgroundColor(AdColors.large_ads_background_light)
                adView.mediaView?.backgroundColor(AdColors.large_ads_background_light)
                adView.headlineView?.let { (it as? TextView)?.textColor(android.R.color.black) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            log("pdf_reader_logss", "ex: ${e.message}")
        }

        // Reached only when binding succeeded. The ad view is shown and the shimmer placeholder is
        // hidden.
        adView.show()
        shimmer?.hide()
        shimmer?.hideShimmer()
    } catch (e: Exception) {
        e.printStackTrace()
        log("pdf_reader_logss", "ex: ${e.message}")

        adView.hide()
        shimmer?.hide()
        shimmer?.hideShimmer()
    }
}

/**
 * Shows a loaded rewarded ad from the receiver Activity. onAdClosed runs on dismissal or on a
 * failed show. Unlike the interstitial version, the full-screen callback stays set on the ad
 * afterwards.
 */
fun Activity.showAdmobRewardedAd(
    rewardedAd: RewardedAd,
    onAdClosed: () -> Unit,
    onAdOpened: (() -> Unit)? = null,
    onUserEarnedReward: (() -> Unit)? = null
) {
    rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            onAdOpened?.invoke()
        }

        override fun onAdDismissedFullScreenContent() {
            onAdClosed()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            super.onAdFailedToShowFullScreenContent(error)
            onAdClosed()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            logEvent(
                getCampaignType(this@showAdmobRewardedAd) + "_impression",
                "AdMobRewardedAd",
                FlowCategory.APPS_FLOW
            )
        }
    }

    // The reward listener passed to show fires once the user earns the reward. The optional
    // callback runs before the log line.
    rewardedAd.show(this@showAdmobRewardedAd, OnUserEarnedRewardListener {
        onUserEarnedReward?.invoke()
        printAdsLog("RewardedAdsManager->EarnedReward")
    })
}
