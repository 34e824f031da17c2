/*
 * A process-wide holder for one start time, kept in a static field and read or written through
 * INSTANCE. The value -1 means no time has been set yet.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

public final class SplashTimer {
    public static final SplashTimer INSTANCE = new SplashTimer();

    private static long startTime = -1L;

    private SplashTimer() {
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long value) {
        startTime = value;
    }
}
