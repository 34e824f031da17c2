/*
 * A Timber tree that sends every log call as a Firebase Analytics event. The tag is lowercased
 * with spaces turned into underscores (default "pdf_event") and becomes the event name, prefixed
 * "fo_" while FirstOpenTracker reports a first open. The message is normalised the same way, with
 * hyphens also turned into underscores, and becomes the description. sendFirebaseEvent shortens
 * both, splits an ad source out of the description, logs the event and triggers in-app messaging
 * with the same name.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.os.Bundle

import com.galvonor.utils.format
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.belrivio.firebase.utils.FirstOpenTracker
import com.brateRen.core.utils.log

import okhttp3.internal.trimSubstring

import timber.log.Timber

class FirebaseEventTree (private val context: Context) : Timber.Tree() {
    private val logWriter by lazy { EventsLogWriter(context) }

    /**
     * Priority and throwable play no part, so a log at any level becomes an event.
     */
    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // For example, the tag "Home Screen" becomes "home_screen", or "fo_home_screen" on first
        // open.
        val catName = tag
            ?.lowercase()
            ?.replace(" ", "_")
            ?: "pdf_event"

        val eventName = message
            .lowercase()
            .replace(" ", "_")
            .replace("-", "_")

        val name = if (FirstOpenTracker.isFirstOpen()) {
            "fo_%s".format(catName)
        } else {
            catName
        }

        sendFirebaseEvent(
            eventName = name,
            eventDescription = eventName
        )
    }

    companion object {
        fun sendFirebaseEvent(
            eventName: String,
            eventDescription: String,
            priceInUSD: Double = 0.0
        ) {
            var event = eventName
            try {
                // Names longer than 40 characters are cut to at most 39, and values longer than
                // 100 to at most 99. trimSubstring also strips whitespace at the ends.
                if (event.length > 40) {
                    event = event.trimSubstring(0, 39)
                }

                var abid = eventDescription
                if (abid.length > 100) {
                    abid = abid.trimSubstring(0, 99)
                }

                var ads_source: String? = null

                // A "__" in the description separates the item name from the ad source
                if (abid.contains("__")) {
                    // "scan__admob" gives item "scan" and source "admob". In "a__b__c" the middle
                    // part is dropped.
                    val arr = abid.split("__")
                    abid = arr.first()
                    ads_source = arr.last()
                }

                val itemBundle = Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_NAME, abid)
                    ads_source?.let {
                        putString("ad_source", ads_source)
                    }
                    // VALUE is always set, and it is 0.0 unless a price is passed.
                    putDouble(FirebaseAnalytics.Param.VALUE, priceInUSD)
                }

                Firebase.analytics.logEvent(event, itemBundle)

                log("TriggerEventLog", "event: $event")
                FirebaseInAppMessaging.getInstance().triggerEvent(event)
            } catch (e: Exception) {
                // Any failure in logging or messaging is printed and not rethrown.
                e.printStackTrace()
            }
        }
    }
}
