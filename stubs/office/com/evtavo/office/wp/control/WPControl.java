/*
 * Stand-in for the office engine's com.evtavo.office.wp.control.WPControl: the control of a Word or text
 * document shown by the MainControl stand-in; getWpView() is its Word view.
 */
package com.evtavo.office.wp.control;

import com.evtavo.office.system.AbstractControl;
import com.evtavo.office.system.MainControl;

public class WPControl extends AbstractControl {
    public WPControl(MainControl mainControl, Word word) {
        super(mainControl, word);
    }

    public Word getWpView() {
        return (Word) view;
    }
}
