package res;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Array resource ids the theme settings read, taken from R.array like the other holder classes.
 */
public final class ArrayResources {
    public static int app_themes = R.array.app_themes;
    public static int app_themes_codes = R.array.app_themes_codes;

    private ArrayResources() { }
}
