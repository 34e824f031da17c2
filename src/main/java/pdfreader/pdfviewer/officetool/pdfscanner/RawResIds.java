/*
 * Raw resource ids held as fixed int literals in public static, non-final fields.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

public final class RawResIds {
    public static int colorList = 2130903045;
    public static int com_google_android_gms_fonts_certs = 2130903046;
    public static int com_google_android_gms_fonts_certs_dev = 2130903047;
    public static int com_google_android_gms_fonts_certs_prod = 2130903048;
    public static int preloaded_fonts = 2130903051;

    /**
     * The private constructor prevents instances.
     */
    private RawResIds() {
    }
}
