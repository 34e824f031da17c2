/*
 * Sealed load states, from not started through loading to an outcome, for exhaustive matching.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import androidx.annotation.Keep

@Keep
sealed interface DataStates<out T : Any?> {
    data object Initial : DataStates<Nothing>
    data object Loading : DataStates<Nothing>
    /**
     * Data defaults to null, so Success() carries no list; Empty is a separate state.
     */
    data class Success<T>(val data: ArrayList<T>? = null) : DataStates<T>
    data class Failed(val error: String) : DataStates<Nothing>
    data object Empty : DataStates<Nothing>
}
