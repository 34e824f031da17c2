/*
 * Part of the office engine stand-in: the view of a slide deck (PGControl.pgView), one section with the text
 * of each slide.
 */
package com.evtavo.office.pg.control

import android.content.Context
import com.evtavo.office.system.DocumentView

class Presentation(context: Context) : DocumentView(context) {
    val slideCount: Int
        get() = pageCount
}
