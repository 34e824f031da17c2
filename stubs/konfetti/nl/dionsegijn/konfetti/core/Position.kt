package nl.dionsegijn.konfetti.core

/** Stand-in for Konfetti's emitter Position, relative to the view (0..1 on each axis). */
sealed class Position {
    data class Relative(val x: Double, val y: Double) : Position()

    /** Anywhere on the line between two positions. */
    data class Between(val min: Position, val max: Position) : Position()
}
