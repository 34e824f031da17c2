/*
 * Stand-in for the response listener of the RichEditor fork the app was written against (set with
 * RichEditor.setResponseListener): reader-mode pages, progress, limits, errors and extracted text.
 */
package jp.wasabeef.richeditor

interface ResponseListener {
    fun returnReaderModePageProgressPercent(percent: Int)

    fun returnReaderModePageProgress(current: Int, total: Int)

    fun returnLimitInReaderMode(message: String)

    /** A reader-mode page was shown: its html, the page (1-based) and the page count. */
    fun returnReaderMode(html: String, current: Int, total: Int)

    fun returnErrorInReaderMode(error: String)

    fun returnText(s: String?)
}
