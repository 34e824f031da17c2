package pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor

import android.os.Handler
import android.os.Looper
import timber.log.Timber

/**
 * Watches the main thread: every [thresholdMs] a tick is posted to it, and a tick still pending when
 * the next check comes means the main thread was blocked for at least that long. Each blockage is
 * reported once, with the main thread's stack, to [onBlocked] (by default, the log).
 */
class AnrMonitor(
    private val thresholdMs: Long,
    private val mainHandler: Handler = Handler(Looper.getMainLooper()),
    private val onBlocked: (StackTraceElement) -> Unit = { top ->
        Timber.w("Main thread blocked for at least %d ms at %s", thresholdMs, top)
    },
) {
    @Volatile
    private var watchdog: Thread? = null

    @Volatile
    private var tickPending = false

    private val tick = Runnable { tickPending = false }

    val isMonitoring: Boolean get() = watchdog != null

    fun startMonitor() {
        if (watchdog != null || thresholdMs <= 0) return
        watchdog = Thread({ watch() }, "AnrMonitor").apply {
            isDaemon = true
            start()
        }
    }

    fun stopMonitor() {
        watchdog?.interrupt()
        watchdog = null
        mainHandler.removeCallbacks(tick)
        tickPending = false
    }

    private fun watch() {
        var reported = false
        try {
            while (!Thread.currentThread().isInterrupted) {
                if (!tickPending) {
                    reported = false
                    tickPending = true
                    mainHandler.post(tick)
                }
                Thread.sleep(thresholdMs)
                if (tickPending && !reported) {
                    reported = true
                    Looper.getMainLooper().thread.stackTrace.firstOrNull()?.let(onBlocked)
                }
            }
        } catch (e: InterruptedException) {
            // stopped
        }
    }
}

/**
 * Builds an [AnrMonitor] for a threshold given in milliseconds (the remote "anr_monitor" timer).
 */
class AnrMonitorBuilder private constructor(private val thresholdMs: Long) {

    fun build(): AnrMonitor = AnrMonitor(thresholdMs)

    companion object {
        @JvmStatic
        fun withThreshold(thresholdMs: Int): AnrMonitorBuilder = AnrMonitorBuilder(thresholdMs.toLong())
    }
}
