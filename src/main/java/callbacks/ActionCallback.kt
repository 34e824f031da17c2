/*
 * A fun interface: a lambda implements it, and holders call it like a function.
 */
package callbacks

/**
 * A callback taking no value, the app's no-argument function type.
 */
fun interface ActionCallback {
    operator fun invoke(): Any?
}
