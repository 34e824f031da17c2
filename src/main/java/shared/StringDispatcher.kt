package shared

/**
 * Receives a text handed on by a posted step.
 */
fun interface StringTarget {
    fun onString(value: String)
}

/**
 * Hands a text on to its target, for posted steps that carry one text and one receiver.
 */
object StringDispatcher {
    @JvmStatic
    fun dispatch(value: String, target: StringTarget) = target.onString(value)
}
