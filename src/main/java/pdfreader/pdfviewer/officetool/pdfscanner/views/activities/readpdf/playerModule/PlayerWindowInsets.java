/*
 * Holds the status bar and navigation bar heights as mutable static ints shared by all callers.
 * The getters and setters are plain and check no bounds, so both heights read 0 until a setter
 * runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

public abstract class PlayerWindowInsets {
    private static final String IMMERSIVE_SUMMARY_FRAGMENT_TAG = "GENERATE_SUMMARY_TAG";
    private static final long READER_MODE_CONTROLS_AUTO_HIDE_MS = 3000;
    public static int navigationBarHeight;
    public static int statusBarHeight;

    public static final int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public static final int getStatusBarHeight() {
        return statusBarHeight;
    }

    public static final void setNavigationBarHeight(int i) {
        navigationBarHeight = i;
    }

    public static final void setStatusBarHeight(int i) {
        statusBarHeight = i;
    }
}
