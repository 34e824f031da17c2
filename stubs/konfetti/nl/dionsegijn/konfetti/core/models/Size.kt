package nl.dionsegijn.konfetti.core.models

/** Stand-in for Konfetti's particle Size: size in dp, mass and its variance. */
data class Size(val sizeInDp: Int, val mass: Float, val massVariance: Float)
