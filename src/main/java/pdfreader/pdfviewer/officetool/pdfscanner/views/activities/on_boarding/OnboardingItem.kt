/*
 * Describes one onboarding page: an animation resource or ad data.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding

data class OnboardingItem(
    val lottieRes: Int = -1,
    val adData: Any? = null
)
