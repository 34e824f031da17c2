package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.audio_accent

/* Result passed back from the audio accent bottom sheet: the chosen language code and language name. */
sealed class BottomSheetResult {
    /**
     * lanCode and language come from the same index of the two string arrays.
     */
    data class Operation(val lanCode: String, val language: String) : BottomSheetResult()
}
