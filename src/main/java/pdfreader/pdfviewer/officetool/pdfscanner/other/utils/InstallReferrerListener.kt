/*
 * Reads the Play install referrer once the client connects, pulls the UTM parameters out of it and
 * logs each non-blank one as an analytics event. From the medium and campaign it picks a campaign
 * type label and passes it to setCampaignType on the given context, with a separate label for each
 * failure path such as unknown_empty or unknown_catch. The caller must start the client's
 * connection with this listener. A service disconnect schedules a reconnect with the same client
 * and listener, which is tried only while the context is an activity that is neither finishing nor
 * destroyed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.net.Uri
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import androidx.appcompat.app.AppCompatActivity
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.res.setCampaignType

/**
 * Holds the client it reads from and the context that receives labels; the context is also cast to
 * AppCompatActivity for liveness checks, so a non-activity context gets no no_support label and no
 * reconnects.
 */
class InstallReferrerListener(
    private val referrerClient: InstallReferrerClient,
    private val context: Context
) : InstallReferrerStateListener {

    override fun onInstallReferrerServiceDisconnected() {
        // The wait is handed to delay with 2500L; the retry reuses this same listener, so the
        // reconnected client reports back here again.
        delay(2500L){
            startConnectionIfAlive(context, referrerClient, this)
        }
    }

    /**
     * Response codes other than the three handled below fall through the when and do nothing.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {

                    // Reading the referrer can throw; the catch below turns any exception into the
                    // unknown_catch label.
                    val response = referrerClient.installReferrer
                    val referrerUrl = response?.installReferrer

                    log("UserInstallSource","referrerUrl: $referrerUrl")

                    // A null referrer, or one with neither utm_medium nor utm_source, goes to the
                    // unknown_empty branch; inside this branch referrerUrl is smart-cast to
                    // non-null, which is why the later contains calls need no safe call.
                    if (referrerUrl?.contains("utm_medium") == true || referrerUrl?.contains("utm_source") == true) {

                        // Dummy base so the referrer string can be parsed as a query
                        val uri = Uri.parse("https://referrer.example?$referrerUrl")

                        // Each value is null when its parameter is absent, and getQueryParameter
                        // decodes percent-escapes.
                        val campaign: String? = uri.getQueryParameter("utm_campaign")
                        val source: String? = uri.getQueryParameter("utm_source")
                        val medium: String? = uri.getQueryParameter("utm_medium")
                        val term: String? = uri.getQueryParameter("utm_term")
                        val content: String? = uri.getQueryParameter("utm_content")

                        // Each of the five UTM values is logged as its own event only when present
                        // and not blank, e.g. utm_source=google-play gives source=google-play.
                        campaign?.let {
                            if (it.isNotBlank()) {
                                logEvent(AnalyticsEvent.INSTALL_SOURCE,"campaign=$it", FlowCategory.APPS_FLOW)
                            }
                        }
                        source?.let {
                            if (it.isNotBlank()) {
                                logEvent(AnalyticsEvent.INSTALL_SOURCE,"source=$it", FlowCategory.APPS_FLOW)
                            }
                        }
                        medium?.let {
                            if (it.isNotBlank()) {
                                logEvent(AnalyticsEvent.INSTALL_SOURCE,"medium=$it", FlowCategory.APPS_FLOW)
                            }
                        }
                        term?.let {
                            if (it.isNotBlank()) {
                                logEvent(AnalyticsEvent.INSTALL_SOURCE,"term=$it", FlowCategory.APPS_FLOW)
                            }
                        }
                        content?.let {
                            if (it.isNotBlank()) {
                                logEvent(AnalyticsEvent.INSTALL_SOURCE,"content=$it", FlowCategory.APPS_FLOW)
                            }
                        }

                        // Medium matching works on the raw string, so
                        // utm_source=x&utm_medium=organic takes this branch, logs x as the event
                        // detail and labels the install organic.
                        if (referrerUrl.contains("utm_medium=organic")) {
                            logEvent(
                                AnalyticsEvent.INSTALL_SOURCE.underscore("organic"),
                                "$source",
                                FlowCategory.APPS_FLOW
                            )

                            context.setCampaignType("organic")

                        } else if (referrerUrl.contains("utm_medium=cpc") || referrerUrl.contains("utm_medium=paid")) {
                            logEvent(
                                AnalyticsEvent.INSTALL_SOURCE.underscore("paid"),
                                "$campaign",
                                FlowCategory.APPS_FLOW
                            )

                            // With a paid medium such as cpc, the campaign value picks the label.
                            if (campaign != null) {
                                // Prefix checks come before substring checks, so campaign
                                // cpi_aro_2 yields cpi rather than aro, while Brand_ACE fails
                                // every prefix and yields ace through the case-insensitive
                                // contains.
                                if (campaign.startsWith(
                                        "ace",
                                        true
                                    )
                                ) {
                                    context.setCampaignType("ace")
                                } else if (campaign.startsWith(
                                        "aro",
                                        true
                                    )
                                ) {
                                    context.setCampaignType("aro")
                                } else if (campaign.startsWith(
                                        "cpi",
                                        true
                                    )
                                ) {
                                    context.setCampaignType("cpi")
                                } else if (campaign.contains(
                                        "ace",
                                        true
                                    )
                                ) {
                                    context.setCampaignType("ace")
                                } else if (campaign.contains(
                                        "aro",
                                        true
                                    )
                                ) {
                                    context.setCampaignType("aro")
                                } else if (campaign.contains(
                                        "cpi",
                                        true
                                    )
                                ) {
                                    context.setCampaignType("cpi")
                                } else {
                                    // A campaign naming none of ace, aro or cpi gets unknown.
                                    context.setCampaignType("unknown")
                                }

                            } else {
                                // A paid medium with no utm_campaign parameter lands here.
                                context.setCampaignType("unknown_null")
                            }

                        } else {
                            // Any other medium, e.g. referral, is logged as three separate events
                            // so that medium, source and campaign each appear; a missing value
                            // prints as null.
                            logEvent(
                                AnalyticsEvent.INSTALL_SOURCE.underscore("unknown"),
                                "m=$medium",
                                FlowCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.INSTALL_SOURCE.underscore("unknown"),
                                "s=$source",
                                FlowCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.INSTALL_SOURCE.underscore("unknown"),
                                "c=$campaign",
                                FlowCategory.APPS_FLOW
                            )

                            context.setCampaignType("unknown_else")
                        }

                    } else {
                        context.setCampaignType("unknown_empty")
                        logEvent(AnalyticsEvent.INSTALL_SOURCE,"source_medium_empty", FlowCategory.APPS_FLOW)
                    }
                } catch (e: Exception) {
                    // An OK response whose reading or parsing fails still gets a label here.
                    context.setCampaignType("unknown_catch")
                    e.printStackTrace()
                } finally {
                    // Runs after success or failure, closing the client once the referrer has been
                    // handled.
                    referrerClient.endConnection()
                }
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                log("UserInstallSource","API not supported on the device")
                try {
                    // A context that is not an AppCompatActivity throws here and is caught, so no
                    // label is set; a finishing or destroyed activity also gets none.
                    val activity = context as AppCompatActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        context.setCampaignType("no_support")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Only logged; no campaign type is stored and no retry is started from here.
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                log("UserInstallSource","Connection couldn't be established")
            }
        }
    }

    companion object {
        /**
         * The client is restarted only while the context is a live activity; a failed cast or a
         * startConnection error is printed and dropped.
         */
        private fun startConnectionIfAlive(context: Context, referrerClient: InstallReferrerClient, listener: InstallReferrerListener) {
            try {
                val activity = context as AppCompatActivity
                if (!activity.isFinishing && !activity.isDestroyed){
                    referrerClient.startConnection(listener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
