/*
 * Holds named integer ids as public static, non-final fields in a class that cannot be
 * instantiated; AppTheme is 2132017171, and AppTheme_FulLScreen is the separate value 2132017174.
 */
package com.galvonor;

public final class StyleIds {
    private StyleIds() {
    }

    public static int AppTheme_FulLScreen = 2132017174;
    public static int AppTheme = 2132017171;
    public static int FilterSheetTextViewTheme = 2132017496;
    public static int FullScreenDialogTheme = 2132017499;
    public static int IapStylesViewTheme = 2132017501;
    public static int ThemeDialog = 2132017897;
    public static int ThemeDialogFullScreen = 2132017898;
}
