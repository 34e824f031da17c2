/*
 * Part of the office engine stand-in: the view of a slide deck (PGControl.getPgView()), one section with the
 * text of each slide.
 */
package com.evtavo.office.pg.control;

import android.content.Context;
import com.evtavo.office.system.DocumentView;

public class Presentation extends DocumentView {
    public Presentation(Context context) {
        super(context);
    }

    public int getSlideCount() {
        return getPageCount();
    }
}
