/*
 * Stand-in for the office engine's system kit, as far as the readers use it: its error kit, which reports the
 * failures the readers catch around engine calls to the Android log.
 */
package com.evtavo.office.system

import android.util.Log

class SysKit internal constructor() {
    val errorKit = ErrorKit()

    class ErrorKit internal constructor() {
        fun writerLog(t: Throwable) {
            Log.e("OfficeEngine", "engine call failed", t)
        }
    }
}
