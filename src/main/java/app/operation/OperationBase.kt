/*
 * Sealed base type whose nested Operation case wraps one type string.
 */
package app.operation

sealed class OperationBase {
    data class Operation(val type: String) : OperationBase()
}
