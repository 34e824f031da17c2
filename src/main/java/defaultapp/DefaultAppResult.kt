/*
 * A closed result set; with one subclass, a when over it needs only the Operation branch.
 */
package defaultapp

/**
 * What the default-app prompt hands its host: the type of the button pressed ("CHOOSE_DEFAULT_APP" ...).
 */
sealed class DefaultAppResult {
    data class Operation(val type: String) : DefaultAppResult()
}
