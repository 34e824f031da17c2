package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import com.brateRen.core.enums.ProtectionType;

public abstract class ReadOfficeViewModel {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // ProtectionType ordinal to case number: NOT_PROTECTED 1, PASSWORD_PROTECTED 2, CORRUPTED
        // 3; any other constant stays 0.
        int[] is = new int[ProtectionType.values().length];
        try {
            is[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProtectionType.CORRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
