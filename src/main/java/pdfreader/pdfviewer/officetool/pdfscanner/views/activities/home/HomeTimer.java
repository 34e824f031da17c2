/*
 * Keeps one shared timestamp in a static field. restartTimer stamps the current wall-clock
 * milliseconds, resetTimer sets it back to -1, and getTimer logs the value through toCalculate and
 * then returns it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

public final class HomeTimer {

    public static final HomeTimer INSTANCE = new HomeTimer();

    /**
     * -1 means the timer was never started or was reset, so subtracting it from the current time
     * would not give an elapsed time.
     */
    private static long homeTimer = -1L;

    private HomeTimer() { }

    public final long getTimer() {
        logging.StringFormatter.INSTANCE.log("Timer: ", pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FormatUtilsKt.toCalculate(homeTimer), "Home Timer");
        return homeTimer;
    }

    public final void resetTimer() {
        homeTimer = -1L;
    }

    public final void restartTimer() {
        homeTimer = System.currentTimeMillis();
    }
}
