package com.google.android.ump

import android.content.Context

/** Stand-in for the User Messaging Platform's ConsentDebugSettings (no debug geography here). */
class ConsentDebugSettings private constructor() {
    class Builder(context: Context) {
        fun build() = ConsentDebugSettings()
    }
}
