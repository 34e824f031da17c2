package pdfreader.pdfviewer.officetool.pdfscanner;

import android.content.Context;

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AppUtilsKt;

/**
 * Uncaught exception handler; mode 0 delegates to a previous handler, any other mode
 * passes the exception to the app utilities with a context.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final int mMode;
    public final Object mTarget;

    /**
     * The target must match the mode: an UncaughtExceptionHandler for mode 0, a Context otherwise,
     * or the cast in uncaughtException throws ClassCastException.
     */
    public CrashHandler(Object target, int mode) {
        super();
        this.mMode = mode;
        this.mTarget = target;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        switch (mMode) {
            case 0:
                // Forwards to the handler that was installed before this one.
                BaseApplication.lambdaDelegateUncaughtException(((Thread.UncaughtExceptionHandler) mTarget), t, e);
                break;
            default:
                AppUtilsKt.handleUncaughtException(((Context) mTarget), t, e);
                break;
        }
    }
}
