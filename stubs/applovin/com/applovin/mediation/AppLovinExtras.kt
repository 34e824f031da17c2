package com.applovin.mediation

import android.os.Bundle

/**
 * Stand-in for the AppLovin mediation adapter's AppLovinExtras (not served): builds the extras
 * bundle an AdMob request hands to the AppLovin adapter.
 */
class AppLovinExtras private constructor() {
    class Builder {
        private var muteAudio = false

        fun setMuteAudio(muteAudio: Boolean): Builder = apply { this.muteAudio = muteAudio }

        fun build(): Bundle = Bundle().apply { putBoolean("mute_audio", muteAudio) }
    }
}
