/*
 * Maps integer codes to screen types; any unknown code, e.g. 7, becomes APP.
 */
package com.galvonor.view

enum class ScreenType(val type: Int) {
    SPLASH(0), ON_BOARDING(1), APP(2);

    companion object {
        fun fromInt(value: Int): ScreenType {
            return entries.find {
                it.type == value
            } ?: APP
        }
    }
}
