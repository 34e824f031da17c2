package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

/**
 * Every branch of a `when` over this type must handle all four cases.
 */
sealed class SummarizeState {

    data object Cancel : SummarizeState()
    data class Generic(val op: Boolean) : SummarizeState()
    data object SignIn : SummarizeState()
    data class Operation(
        val summary: String,
        val summaryResponse: Any,
        val password: String
    ) : SummarizeState()
}
