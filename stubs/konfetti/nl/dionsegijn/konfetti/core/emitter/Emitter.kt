package nl.dionsegijn.konfetti.core.emitter

import java.util.concurrent.TimeUnit

/** Stand-in for Konfetti's Emitter: how long particles are emitted. */
class Emitter(val duration: Long, val timeUnit: TimeUnit = TimeUnit.MILLISECONDS)
