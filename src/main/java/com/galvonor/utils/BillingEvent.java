/*
 * Names the screens, plans, user actions and operation outcomes a billing flow reports, as one
 * enum without fields. Ordinals follow declaration order, so inserting a constant shifts every
 * later ordinal.
 */
package com.galvonor.utils;

public enum BillingEvent {
    PURCHASED,
    PREMIUM_PURCHASED,
    PRO_DIALOG,
    PREMIUM_CONTINUE,
    PREMIUM_SCREEN,
    PREMIUM_DETAILS_DIALOG,
    REWARD_SCREEN,
    REWARD_SCREEN_SHORT,
    HOME_SCREEN,
    CONGRATULATIONS_SCREEN,
    CONGRATULATIONS_SCREEN_SHORT,
    // Billing Plans
    ANNUAL,
    BI_ANNUAL,
    MONTHLY,

    CLICKED,
    SHOWN,
    CLAIM,
    CLOSED,
    BACK_PRESSED,
    
    // Billing operations
    REQUESTED,
    SUCCESS,
    FAILED,
    CONTINUE,
    
    SPLASH_PREMIUM_SCREEN,
    EXIT,
    ON_DESTROY,
    AD,
    // Fullscreen pro subs
    PRO_FULLSCREEN,

}
