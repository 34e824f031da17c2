/*
 * Implementers supply show and type; hasSubPlans defaults to false, so only plans with sub-plans
 * override it.
 */
package adconfig

/**
 * What every remotely configured placement answers: whether it is on and which variant it uses. A plan with
 * sub-plans (a paywall with discount plans) says so; a plain placement has none.
 */
interface AdConfig {
    val show: Boolean
    val type: Int
    val hasSubPlans: Boolean
        get() = false
}
