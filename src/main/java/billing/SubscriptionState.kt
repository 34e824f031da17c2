/*
 * A plain process-wide flag, kept in memory only and false at each launch.
 */
package billing

/** Whether the subscription dialog is on its way or showing: set when it is made, cleared when it is dismissed. */
object SubscriptionState {
    @JvmField
    var pending = false
}
