/*
 * A closed result type whose only case is a stateless object, so a host's when over it is
 * exhaustive with one branch.
 */
package subscription

/**
 * What the subscription offer hands its host (through DialogCallback) when the user earned the reward
 * instead of paying: Proceed lets the action that was held for it go on.
 */
sealed class SubscriptionRewardResult {
    data object Proceed : SubscriptionRewardResult()
}
