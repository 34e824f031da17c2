/*
 * Results reported to the rate-us listener; Cancel is the only case.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us

sealed class RateUsResult {
    data object Cancel : RateUsResult()
}
