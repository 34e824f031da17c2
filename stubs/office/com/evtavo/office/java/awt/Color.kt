/*
 * Stand-in for the office engine's own java.awt.Color copy (com.evtavo.office.java.awt.Color): an ARGB colour
 * with the constants the app uses.
 */
package com.evtavo.office.java.awt

class Color(red: Int, green: Int, blue: Int) {
    val rgb: Int = (0xFF shl 24) or ((red and 0xFF) shl 16) or ((green and 0xFF) shl 8) or (blue and 0xFF)

    companion object {
        @JvmField
        val BLACK = Color(0, 0, 0)

        @JvmField
        val WHITE = Color(255, 255, 255)
    }
}
