/*
 * Holds one global running flag in a static field that starts false and is shared by every caller
 * through the getter and setter.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.usecases;

public abstract class RunningState {
    private static boolean isRunning;

    public static final boolean isRunning() {
        return isRunning;
    }

    public static final void setRunning(boolean isRunning) {
        RunningState.isRunning = isRunning;
    }
}
