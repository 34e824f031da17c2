package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.util.Log
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.doubleUnderscore
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore

object AdOpportunityTracker {
    /**
     * The tag differs from the object name, so log filtering must use this string.
     */
    private const val TAG = "InterstitialAdOpportunityTracker"
    /**
     * Keyed by screen name; starting again overwrites the earlier start time. The map is not
     * synchronized.
     */
    private val screenStartTimes = mutableMapOf<String, Long>()
    
    /**
     * Start tracking time spent on a specific screen
     */
    fun startScreenTimer(screenName: String) {
        screenStartTimes[screenName] = System.currentTimeMillis()
        Log.d(TAG, "Started timer for screen: $screenName")
    }
    
    /**
     * Stop tracking time spent on a specific screen
     */
    fun stopScreenTimer(screenName: String) {
        screenStartTimes.remove(screenName)
        Log.d(TAG, "Stopped timer for screen: $screenName")
    }
    
    /**
     * Log ad opportunity with time spent on the specified screen
     *
     * @param screenName The code name of the screen where the ad opportunity occurred
     * @param isAdAvailable Whether an ad was available or not
     */
    fun logAdOpportunity(screenName: AnalyticsEvent, isAdAvailable: Boolean) {
        // Timers are looked up by the enum constant name, so startScreenTimer must be called with
        // that exact string.
        val screenNameStr = screenName.name
        val startTime = screenStartTimes[screenNameStr]
        // A missing entry still logs an event, using a zero time so the opportunity is counted.
        if (startTime != null && startTime >= 0) {
            val currentTime = System.currentTimeMillis()
            // Integer division truncates; e.g. 2999 ms reports 2 seconds.
            val timeSpentSeconds = (currentTime - startTime) / 1000
            
            // Format the event parameter
            val eventParam = "${timeSpentSeconds}sec".doubleUnderscore("ad_available=$isAdAvailable")
            
            Log.d(TAG, "Logging ad opportunity for $screenNameStr: $eventParam")
            
            logEvent(
                AnalyticsEvent.AD_OPPORTUNITY,
                screenName.underscore(eventParam),
                FlowCategory.APPS_FLOW
            )
        } else {
            Log.w(TAG, "No timer found for screen: $screenNameStr. Timer may not have been started.")
            val eventParam = "0sec__ad_available=$isAdAvailable"
            logEvent(
                AnalyticsEvent.AD_OPPORTUNITY,
                screenName.underscore(eventParam),
                FlowCategory.APPS_FLOW
            )
        }
    }
    
    /**
     * Get elapsed time for a screen in seconds
     */
    fun getElapsedTime(screenName: String): Long {
        // -1 marks a screen with no running timer.
        val startTime = screenStartTimes[screenName] ?: return -1
        if (startTime < 0) return -1
        
        return (System.currentTimeMillis() - startTime) / 1000
    }
    
    /**
     * Clear all tracking data
     */
    fun clearAllTimers() {
        screenStartTimes.clear()
        Log.d(TAG, "Cleared all screen timers")
    }
}
