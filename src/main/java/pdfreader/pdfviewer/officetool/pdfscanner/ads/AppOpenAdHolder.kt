/*
 * Declares the contract only; what counts as available, and what destroyAd releases, rests with
 * each implementing class.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads

/**
 * What the screens reach of an app-wide app-open ad manager through BaseApplication's fields: the switch
 * that lets it show on the next return to the app, the screen it last showed on, whether an ad is loaded,
 * and its release on exit.
 */
interface AppOpenAdHolder {
    var shouldShowAd: Boolean
    var adShownScreen: Any?
    fun isAppOpenAdAvailable(): Boolean
    fun destroyAd()
}
