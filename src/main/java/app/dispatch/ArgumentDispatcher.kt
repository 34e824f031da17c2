/*
 * Packs a case number and four untyped arguments into a Runnable, so that one call can be handed
 * to anything that runs a Runnable and made later. run() picks the target by caseIndex, casts each
 * stored argument to the type that target expects, and calls it. Nothing is returned and no result
 * is kept. Whoever builds the task must fill the slots in the order the chosen case reads them,
 * because the types are checked only when run() executes.
 */
package app.dispatch

import transport.ScheduleCallback

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.o_2
import androidx.work.impl.v_2

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.d2_2
import com.applovin.impl.e2_2
import com.applovin.impl.f1_2
import com.applovin.impl.j_2
import com.applovin.impl.k0_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.n2_2
import com.applovin.impl.r1_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.t2_2
import com.applovin.sdk.AppLovinAd
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.datatransport.runtime.t_2
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.vungle.ads.internal.load.c_2.c
import com.yandex.div.core.images.DivImageDownloadCallback
import com.yandex.div.histogram.DivParsingHistogramReporterImpl
import com.yandex.mobile.ads.impl.d20

import app.ui.binding.FileListingBinding
import app.ui.binding.SearchState

import io.appmetrica.analytics.impl.C0_2
import io.appmetrica.analytics.impl.I0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.io.File

import kotlin.jvm.internal.b0_2

import org.json.JSONObject

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search.SearchActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingAdapter

// Runs one of several deferred calls, chosen by caseIndex, with the four stored arguments.
class ArgumentDispatcher(
    val caseIndex: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?
) : Runnable {
    /**
     * A value of the wrong class fails its cast when the task runs, not when it is built. Casts to
     * List<*>, Map<*, *> and ArrayList<*> check only the collection class and never the element
     * types. Every target type here is non-null, so a null in any slot read by the chosen case
     * also fails its cast.
     */
    override fun run() {
        // Cases 0 to 26 each map to one target. Any other value, negative ones included, falls
        // through to the else branch; for example, caseIndex 27 or -1 both reach
        // SearchActivity.submitListingAndFilter.
        when (caseIndex) {
            // In every case except 8 and 9, arg0 to arg3 are passed to the target in slot order.
            0 -> EventScheduler.schedule(arg0 as EventScheduler, arg1 as t_2, arg2 as ScheduleCallback, arg3 as com.google.android.datatransport.runtime.m_2)
            1 -> v_2.b(arg0 as List<*>, arg1 as o_2, arg2 as androidx.work.c_2, arg3 as WorkDatabase)
            2 -> e2_2.b(arg0 as e2_2, arg1 as String, arg2 as d2_2, arg3 as JSONObject)
            3 -> f1_2.c(arg0 as f1_2, arg1 as com.applovin.impl.adview.a_2, arg2 as Activity, arg3 as Uri)
            4 -> f1_2.d(arg0 as f1_2, arg1 as AppLovinNativeAdImpl, arg2 as Activity, arg3 as Uri)
            5 -> j_2.a(arg0 as j_2, arg1 as j_2.b_2, arg2 as String, arg3 as String)
            6 -> MaxFullscreenAdImpl.p(arg0 as MaxFullscreenAdImpl, arg1 as Activity, arg2 as Context, arg3 as com.applovin.impl.i_2)
            7 -> MaxFullscreenAdImpl.d(arg0 as MaxFullscreenAdImpl, arg1 as String, arg2 as String, arg3 as Activity)
            // The slots are reordered here: the target takes arg0, arg2, arg3 and then arg1, so
            // arg1 must hold the ViewGroup and arg2 the Activity.
            8 -> n2_2.c(arg0 as n2_2, arg2 as Activity, arg3 as AppLovinFullscreenAdViewObserver, arg1 as ViewGroup)
            // This case also reorders: arg2 and arg3 go first, followed by arg0 and arg1, so the
            // FormError belongs in arg1.
            9 -> com.applovin.impl.privacy.cmp.a_2.d(
                arg2 as k0_2, arg3 as com.applovin.impl.privacy.cmp.a_2.a_3,
                arg0 as com.applovin.impl.privacy.cmp.a_2, arg1 as FormError
            )
            10 -> r1_2.e(arg0 as r1_2, arg1 as String, arg2 as String, arg3 as Throwable)
            11 -> EventServiceImpl.b(arg0 as EventServiceImpl, arg1 as String, arg2 as Map<*, *>, arg3 as Map<*, *>)
            12 -> com.applovin.impl.sdk.c_2.b(
                arg0 as com.applovin.impl.sdk.c_2, arg1 as File,
                arg2 as com.applovin.impl.sdk.c_2.c_3, arg3 as com.applovin.impl.sdk.c_2.a_2
            )
            13 -> ImageViewUtils.e(arg0 as String, arg1 as k_2, arg2 as ImageView, arg3 as Uri)
            14 -> t2_2.C(
                arg0 as AppLovinAdViewEventListener, arg1 as AppLovinAd,
                arg2 as AppLovinAdView, arg3 as AppLovinAdViewDisplayErrorCode
            )
            15 -> MintegralMediationAdapter.a(arg0 as MintegralMediationAdapter, arg1 as Map<*, *>, arg2 as Context, arg3 as InitializationCompleteCallback)
            16 -> UserMetadata.c(arg0 as UserMetadata, arg1 as String, arg2 as Map<*, *>, arg3 as List<*>)
            17 -> com.vungle.ads.internal.m_2.c(
                arg0 as Context, arg1 as String,
                arg2 as com.vungle.ads.internal.m_2, arg3 as kotlin.m_2
            )
            18 -> c.a(
                arg0 as File, arg1 as c, arg2 as com.vungle.ads.internal.downloader.i_2,
                arg3 as com.vungle.ads.internal.load.c_2
            )
            19 -> com.vungle.ads.internal.load.f_2.a(
                arg0 as com.vungle.ads.internal.load.e_2, arg1 as com.vungle.ads.internal.util.m_2,
                arg2 as com.vungle.ads.internal.downloader.k_2, arg3 as com.vungle.ads.internal.executor.e_2
            )
            20 -> DivParsingHistogramReporterImpl.a(
                arg0 as JSONObject, arg1 as DivParsingHistogramReporterImpl,
                arg2 as String, arg3 as String
            )
            // Cases 21 and 22 fill the first three slots the same way and differ only in arg3,
            // which holds a DivImageDownloadCallback in 21 and an ImageView in 22.
            21 -> d20.d(arg0 as b0_2, arg1 as d20, arg2 as String, arg3 as DivImageDownloadCallback)
            22 -> d20.f(arg0 as b0_2, arg1 as d20, arg2 as String, arg3 as ImageView)
            23 -> C0_2.a(arg0 as C0_2, arg1 as String, arg2 as String, arg3 as String)
            24 -> I0_2.a(arg0 as I0_2, arg1 as String, arg2 as String, arg3 as PluginErrorDetails)
            // Cases 25 and 26 expect the activity in arg0 and a FileListingBinding in arg3. The
            // else branch uses the opposite layout, with the list in arg0 and the SearchActivity
            // in arg3.
            25 -> FavoritesActivity.submitFilesList(
                arg0 as FavoritesActivity,
                arg1 as ArrayList<*>, arg2 as java.util.ArrayList<*>, arg3 as FileListingBinding
            )

            26 -> RecentlyAddedActivity.ListingCollector.Updater.updateListing(
                arg0 as RecentlyAddedActivity,
                arg1 as List<*>, arg2 as List<*>, arg3 as FileListingBinding
            )

            else -> SearchActivity.submitListingAndFilter(
                arg0 as java.util.ArrayList<*>, arg1 as FileListingAdapter,
                arg2 as SearchState, arg3 as SearchActivity
            )
        }
    }
}
