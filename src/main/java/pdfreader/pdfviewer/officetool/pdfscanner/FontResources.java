/*
 * Holds five fixed int handles for fonts in a final class whose private constructor blocks
 * instantiation. Each is a compile-time constant, so callers embed the number itself.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

public final class FontResources {

    private FontResources() {
    }

    public static final int font_plus_jakarta_sans_bold = 2131296256;

    public static final int font_plus_jakarta_sans_medium = 2131296257;

    public static final int font_plus_jakarta_sans_regular = 2131296258;

    public static final int font_plus_jakarta_sans_semibold = 2131296259;

    public static final int times_new_roman_regular = 2131296273;
}
