/*
 * Both values and the result are Any?, so any two values, null included, can be passed.
 */
package callbacks

/**
 * A callback taking two values, the app's two-argument function type.
 */
fun interface BinaryCallback {
    operator fun invoke(p1: Any?, p2: Any?): Any?
}
