/*
 * Kept in an object, so it lasts for the whole process and starts false.
 */
package adstate

/**
 * True while a full-screen interstitial is on screen.
 */
object InterstitialState {
    var isShowing: Boolean = false
}
