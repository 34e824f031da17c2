package nl.dionsegijn.konfetti.xml

import android.content.Context
import android.util.AttributeSet
import android.view.View
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.PartySystem
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener

/**
 * Stand-in for Konfetti's KonfettiView (nl.dionsegijn:konfetti-xml is not served). It shows
 * nothing: a started party is kept as a running system and the listener hears of it, but no
 * particle is drawn.
 */
class KonfettiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val systems = mutableListOf<PartySystem>()

    var onParticleSystemUpdateListener: OnParticleSystemUpdateListener? = null

    fun start(party: Party) {
        systems.add(PartySystem(party))
        onParticleSystemUpdateListener?.onParticleSystemStarted(this, party, systems.size)
        invalidate()
    }

    fun getActiveSystems(): List<PartySystem> = systems.toList()
}
