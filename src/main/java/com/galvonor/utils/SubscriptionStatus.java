/*
 * Four subscription states, from SUBSCRIBED through PLAY_STORE_UNAVAILABLE.
 */
package com.galvonor.utils;

public enum SubscriptionStatus {
    SUBSCRIBED,
    NOT_SUBSCRIBED,
    DISMISSED,
    PLAY_STORE_UNAVAILABLE
}
