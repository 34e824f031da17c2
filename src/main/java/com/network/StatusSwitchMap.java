/*
 * Builds, once at class load, a table from ResponseStatus ordinals to case numbers 1 to 4, so code
 * can switch on a status by number.
 */
package com.network;

public abstract class StatusSwitchMap {

    // Maps each ResponseStatus ordinal to its switch case index.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[ResponseStatus.values().length];
        // Each store sits in its own try so that a missing constant only leaves its slot at 0. For
        // example, LOADING has ordinal 2, so is[2] becomes 1.
        try {
            is[ResponseStatus.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResponseStatus.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResponseStatus.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResponseStatus.UPLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
