/*
 * A plain interface, so implementers must supply both methods, and a lambda alone cannot implement
 * it.
 */
package callbacks

/**
 * Told by the PDF view when its page-number card should appear or hide, and when the card is
 * tapped.
 */
interface PagesCardCallback {
    fun onVisibilityChanged(shouldShow: Boolean)

    fun singleClick()
}
