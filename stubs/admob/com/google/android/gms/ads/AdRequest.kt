package com.google.android.gms.ads

import android.os.Bundle

/**
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served). Nothing is sent
 * anywhere, so the request carries no data; its error codes are the ones the load callbacks get.
 */
class AdRequest private constructor() {

    class Builder {
        /** Extras for a mediation adapter; there is no adapter here to read them. */
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder = this

        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
