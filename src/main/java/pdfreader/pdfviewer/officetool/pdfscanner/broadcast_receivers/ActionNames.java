/*
 * Exposes one broadcast action string, built once in the static initializer from the package
 * prefix and a suffix.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.broadcast_receivers;

public abstract class ActionNames {
    private static final String ACTION_LATER;


    public static final String getACTION_LATER() {
        return ACTION_LATER;
    }

    static {
        ACTION_LATER = "pdfreader.pdfviewer.officetool.pdfscanner" + ".ACTION_LATER";

    }
}
