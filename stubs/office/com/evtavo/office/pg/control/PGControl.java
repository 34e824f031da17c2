/*
 * Stand-in for the office engine's com.evtavo.office.pg.control.PGControl: the control of a slide deck shown
 * by the MainControl stand-in; getPgView() gives the slide count.
 */
package com.evtavo.office.pg.control;

import com.evtavo.office.system.AbstractControl;
import com.evtavo.office.system.MainControl;

public class PGControl extends AbstractControl {
    public PGControl(MainControl mainControl, Presentation presentation) {
        super(mainControl, presentation);
    }

    public Presentation getPgView() {
        return (Presentation) view;
    }
}
