package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import androidx.annotation.Keep

@Keep
enum class IAPScreens(val type: Int) {
    Default(0),

    PremiumNewBinding(1),

    // Screen for unlocking premium features
    UnlockPremium(2),

    // Screen shown after onboarding
    IapAfterOnboarding(3),

    Halloween(4);

    companion object {
        // Function to convert an integer type to the corresponding IAPScreens enum
        fun fromInt(type: Int): IAPScreens {
            // Unknown or unmapped values, including 0 from Default, never return null; anything
            // without a match falls back to PremiumNewBinding, so bad config still shows a
            // paywall.
            return IAPScreens.entries.find { it.type == type } ?: PremiumNewBinding
            // If no matching screen type is found, default to PremiumNewBinding
        }
    }
}
