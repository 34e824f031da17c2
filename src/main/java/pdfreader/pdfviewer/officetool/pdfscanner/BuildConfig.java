package pdfreader.pdfviewer.officetool.pdfscanner;

/**
 * The build's constants, as the Android build would generate them for a release build. The version matches
 * the manifest's versionCode and versionName.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "pdfreader.pdfviewer.officetool.pdfscanner";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
