/*
 * Serializable line-and-column pair; NO_POSITION, at (-1, -1), marks an unknown location.
 */
package app.source

import java.io.Serializable

data class Position(val line: Int, val column: Int) : Serializable {
    companion object {
        val NO_POSITION = Position(-1, -1)
    }
}
