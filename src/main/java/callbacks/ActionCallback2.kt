/*
 * The result is untyped, so a lambda implementing it can return anything, or null.
 */
package callbacks

/**
 * A callback taking three values, the app's three-argument function type.
 */
fun interface ActionCallback2 {
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any?
}
