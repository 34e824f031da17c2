package nl.dionsegijn.konfetti.core.emitter

/** Stand-in for Konfetti's EmitterConfig: an emitter and the rate the app sets on it. */
class EmitterConfig(val emitter: Emitter) {
    @JvmField
    var emitRate: Float = 0f
}
