/*
 * Being a fun interface, it lets Kotlin lambdas stand in, and invoke can be called as callback(x).
 */
package callbacks

/**
 * A callback taking one value, the app's one-argument function type; Java classes implement it
 * with invoke(Object). The result is ignored by most callers.
 */
fun interface ActivityCallback {
    operator fun invoke(p1: Any?): Any?
}
