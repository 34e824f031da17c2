/*
 * Fills, when the class initializes, an int table indexed by ProtectionType ordinal that holds
 * case numbers 1 to 3 for use in switches.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import com.brateRen.core.enums.ProtectionType;

/**
 * Ordinal lookup table used by switches over {@link ProtectionType}.
 */
public abstract class ListingProtectionMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ProtectionType.values().length];
        // Each try stands alone, so a constant missing at run time leaves only its own slot at 0.
        try {
            mapping[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProtectionType.CORRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
