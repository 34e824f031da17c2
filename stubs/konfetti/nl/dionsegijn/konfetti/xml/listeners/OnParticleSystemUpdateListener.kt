package nl.dionsegijn.konfetti.xml.listeners

import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.xml.KonfettiView

/** Stand-in for Konfetti's OnParticleSystemUpdateListener. */
interface OnParticleSystemUpdateListener {
    fun onParticleSystemStarted(view: KonfettiView, party: Party, activeSystems: Int)
}
