/*
 * Kotlin function-type aliases: one value in, two values in, or three in with a typed result.
 */
package callback

/**
 * Typed callbacks used by the Kotlin base classes, where sheets pass lambdas and view-binding
 * inflate references.
 */
typealias ActivityCallback<T> = (T) -> Unit

typealias BinaryCallback<A, B> = (A, B) -> Unit

typealias ActionCallback2<A, B, C, R> = (A, B, C) -> R
