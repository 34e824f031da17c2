package nl.dionsegijn.konfetti.core

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size

/**
 * Stand-in for Konfetti's Party (nl.dionsegijn:konfetti-xml is not served): one burst of confetti
 * as the app describes it. The values are kept as given; the view stand-in draws nothing.
 */
data class Party(
    val angle: Int,
    val spread: Int,
    val speed: Float,
    val maxSpeed: Float,
    val damping: Float,
    val size: List<Size>,
    val colors: List<Int>,
    val shapes: List<Shape>,
    val timeToLive: Long,
    val fadeOutEnabled: Boolean,
    val position: Position,
    val delay: Int,
    val emitter: EmitterConfig,
)
