/*
 * Maps FileType ordinals to case numbers. Only TEXT gets one (1); every other type stays 0.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import com.brateRen.core.enums.FileType;

/**
 * Ordinal lookup table for switching over {@link FileType}.
 */
public abstract class FileTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FileType.values().length];
        // The try lets class setup finish even if TEXT is absent, leaving every slot at 0.
        try {
            mapping[FileType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
