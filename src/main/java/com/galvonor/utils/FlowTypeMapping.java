/*
 * Fills, once at class load, a table from FlowSource ordinal to case number: APPS_FLOW gives 1,
 * SCREEN_FLOW 2 and HAZEL_TEAM 3. Each entry has its own NoSuchFieldError catch, so a missing
 * constant leaves its slot at 0.
 */
package com.galvonor.utils;

public abstract class FlowTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FlowSource.values().length];
        try {
            mapping[FlowSource.APPS_FLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FlowSource.SCREEN_FLOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FlowSource.HAZEL_TEAM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
