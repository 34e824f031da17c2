/*
 * Decides whether an ad placement may be requested, using the premium flag and the placement's
 * remote switch. Every public overload, in the object and at top level, reads the premium status
 * from whichever preferences manager it is given. Each then funnels into the one private check, so
 * both preferences types and both remote settings types give the same answer.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads

import adconfig.AdConfig
import android.content.Context

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails

import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import com.brateRen.core.SharedPreferencesManager as CoreSharedPreferencesManager

/**
 * Whether an ad placement may be requested: never for premium users, and otherwise only when the
 * placement's remote settings switch it on ("show").
 */
object AdAvailabilityUtils {
    fun isAdEnabled(context: Context?, sharedPref: SharedPreferencesManager, remoteAdDetails: RemoteAdDetails): Boolean =
        isAdEnabled(sharedPref.readPremiumStatus(), remoteAdDetails)

    fun isAdEnabled(context: Context?, sharedPref: CoreSharedPreferencesManager, remoteAdDetails: AdConfig): Boolean =
        isAdEnabled(sharedPref.readPremiumStatus(), remoteAdDetails)

    private fun isAdEnabled(isPremium: Boolean, remoteAdDetails: AdConfig): Boolean =
        !isPremium && remoteAdDetails.show
}

/**
 * The top-level functions forward to the object, so callers can use either form; the ones without
 * a context pass null.
 */
fun isAdEnabled(context: Context?, sharedPref: SharedPreferencesManager, remoteAdDetails: RemoteAdDetails): Boolean =
    AdAvailabilityUtils.isAdEnabled(context, sharedPref, remoteAdDetails)

fun isAdEnabled(context: Context?, sharedPref: CoreSharedPreferencesManager, remoteAdDetails: RemoteAdDetails): Boolean =
    AdAvailabilityUtils.isAdEnabled(context, sharedPref, remoteAdDetails)

fun isAdEnabled(sharedPref: SharedPreferencesManager, remoteAdDetails: RemoteAdDetails): Boolean =
    AdAvailabilityUtils.isAdEnabled(null, sharedPref, remoteAdDetails)

fun isAdEnabled(sharedPref: CoreSharedPreferencesManager, remoteAdDetails: RemoteAdDetails): Boolean =
    AdAvailabilityUtils.isAdEnabled(null, sharedPref, remoteAdDetails)
