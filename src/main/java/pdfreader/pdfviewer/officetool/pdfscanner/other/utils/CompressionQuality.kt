/*
 * Maps a 0–3 progress position to a quality level and marks MAXIMUM as the only premium-restricted
 * level.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

enum class CompressionQuality {
    COMPACT,
    STANDARD,
    ENHANCED,
    MAXIMUM;

    companion object {
        /**
         * Any value outside 0..3, such as -1 or 4, falls back to STANDARD.
         */
        fun fromProgress(i: Int): CompressionQuality {
            return when (i) {
                0 -> COMPACT
                1 -> STANDARD
                2 -> ENHANCED
                3 -> MAXIMUM
                else -> STANDARD
            }
        }

        fun isPremiumOnly(quality: CompressionQuality): Boolean {
            return quality == MAXIMUM
        }
    }
}
