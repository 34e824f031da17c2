/*
 * Stand-in for the office engine's com.evtavo.office.wp.control.Word: the view of a Word or text document
 * (WPControl.wpView), its pages split where the document breaks pages. log() writes to the Android log.
 */
package com.evtavo.office.wp.control

import android.content.Context
import android.util.Log
import com.evtavo.office.system.DocumentView

class Word(context: Context) : DocumentView(context) {
    companion object {
        @JvmStatic
        fun log(message: String) {
            Log.d("Word", message)
        }
    }
}
