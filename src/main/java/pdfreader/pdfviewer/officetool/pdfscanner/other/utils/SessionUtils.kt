/*
 * Each call reads both counters and writes each back one higher through a new preferences wrapper.
 * The two counters always rise together but are kept as separate values.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import com.brateRen.core.SharedPreferencesManager

/**
 * Counts one more finished session for the promotion and subscription popups, which are offered
 * again only after a number of sessions.
 */
fun increaseSessionCount(context: Context) {
    val preferences = SharedPreferencesManager(context)
    preferences.setPromotionSessionCount(preferences.promotionSessionCount + 1)
    preferences.setSubscriptionSessionCount(preferences.subscriptionSessionCount + 1)
}
