/*
 * Event sent to the listener when the What's New sheet is dismissed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.whats_new

sealed class WhatsNewEvent {
    data object Cancel: WhatsNewEvent()
}
