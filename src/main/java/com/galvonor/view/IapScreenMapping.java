/*
 * Builds a table once, at class load, that maps each IAPScreens constant's ordinal to a branch
 * number from 1 to 5 for use as an int switch key.
 */
package com.galvonor.view;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPScreens;

// Maps IAPScreens constants to the branch indices used when switching on them.
public abstract class IapScreenMapping {
    /**
     * Indexed by ordinal. For example, if Halloween had ordinal 4, slot 4 would hold 5. Unlisted
     * constants keep the default 0, which matches no branch.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[IAPScreens.values().length];
        // Each lookup is guarded on its own, so a constant absent at run time (NoSuchFieldError)
        // leaves only its own slot at 0.
        try {
            mapping[IAPScreens.Default.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IAPScreens.PremiumNewBinding.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IAPScreens.UnlockPremium.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IAPScreens.IapAfterOnboarding.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IAPScreens.Halloween.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
