/*
 * Builds a table from DialogeType ordinals to the numbers 1 to 9. A switch can then branch on
 * mapping[type.ordinal()] with fixed case labels that do not depend on the enum's declared order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.enjoy_rate;

import com.brateRen.core.enums.DialogeType;

// Maps each DialogeType ordinal to its switch branch index.
public abstract class DialogTypeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values() at class load, so the table has one slot per constant present.
        // Constants not assigned below keep 0, a value no assignment uses.
        int[] mapping = new int[DialogeType.values().length];
        try {
            // Each try guards one constant, so if that constant is absent at run time the
            // NoSuchFieldError is caught and the remaining assignments still run. For example, if
            // SUMMARY has ordinal 3, then mapping[3] becomes 1.
            mapping[DialogeType.SUMMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DialogeType.MERGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DialogeType.TEXTPDF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DialogeType.XML.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DialogeType.JSON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DialogeType.HTML.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DialogeType.SPLIT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DialogeType.IMAGEPDF.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DialogeType.READ_PDF.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
