/*
 * Collects each emitted value, casts it to a list of strings, and saves premium status as whether
 * that list is non-empty; null values are skipped.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import kotlinx.coroutines.flow.FlowCollector

class PremiumStatusCollector<T>(private val activity: SplashActivityUpdated) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value?.let {
            activity.sharedPreferencesManager.savePremiumStatus((it as List<String>).isNotEmpty())
        }
    }
}
