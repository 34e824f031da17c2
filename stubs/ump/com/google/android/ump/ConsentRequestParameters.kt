package com.google.android.ump

/** Stand-in for the User Messaging Platform's ConsentRequestParameters. */
class ConsentRequestParameters private constructor() {
    class Builder {
        /**
         * The settings are ignored here.
         */
        fun setConsentDebugSettings(settings: ConsentDebugSettings): Builder = this

        fun build() = ConsentRequestParameters()
    }
}
