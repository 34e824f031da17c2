/*
 * Stand-in for the office engine's com.evtavo.office.wp.control.Word: the view of a Word or text document
 * (WPControl.getWpView()), its pages split where the document breaks pages. log() writes to the Android log.
 */
package com.evtavo.office.wp.control;

import android.content.Context;
import android.util.Log;
import com.evtavo.office.system.DocumentView;

public class Word extends DocumentView {
    public Word(Context context) {
        super(context);
    }

    public static void log(String message) {
        Log.d("Word", message);
    }
}
