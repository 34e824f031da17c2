/*
 * Stand-in for the office engine's system kit, as far as the readers use it: its error kit.
 */
package com.evtavo.office.system;

import android.util.Log;

public class SysKit {
    private final ErrorKit errorKit = new ErrorKit();

    public ErrorKit getErrorKit() {
        return errorKit;
    }

    /** Reports failures that the readers catch around engine calls. */
    public static class ErrorKit {
        public void writerLog(Throwable t) {
            Log.e("OfficeEngine", "engine call failed", t);
        }
    }
}
