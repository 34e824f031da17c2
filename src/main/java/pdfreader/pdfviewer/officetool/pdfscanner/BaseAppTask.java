/*
 * Wraps a BaseApplication and a mode so one Runnable type can carry either of two static
 * BaseApplication routines, picked only when run.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

/**
 * Runs one of BaseApplication's deferred tasks, chosen by mode.
 */
public final class BaseAppTask implements Runnable {

    public final BaseApplication mApplication;
    public final int mMode;

    public BaseAppTask(BaseApplication application, int mode) {
        super();
        this.mMode = mode;
        this.mApplication = application;
    }

    @Override
    public final void run() {
        // Mode 0 runs the SDK setup routine; every other value, including negatives, runs the
        // observer-and-alarm routine.
        switch (mMode) {
            case 0:
                BaseApplication.lambdaInitAllSdks(mApplication);
                break;
            default:
                BaseApplication.lambdaRegisterObserverAndSetAlarm(mApplication);
                break;
        }
    }
}
