package nl.dionsegijn.konfetti.core.models

/** Stand-in for Konfetti's particle Shape (nl.dionsegijn:konfetti-xml is not served). */
sealed class Shape {
    object Square : Shape()

    object Circle : Shape()
}
