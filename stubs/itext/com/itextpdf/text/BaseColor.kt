/*
 * Stand-in for iText 5's com.itextpdf.text.BaseColor: an opaque RGB colour (0-255 per channel).
 */
package com.itextpdf.text

class BaseColor(red: Int, green: Int, blue: Int) {
    /**
     * Keeps only the low 8 bits of each channel, where iText throws for values outside 0-255.
     */
    val rgb: Int = (0xFF shl 24) or ((red and 0xFF) shl 16) or ((green and 0xFF) shl 8) or (blue and 0xFF)
}
