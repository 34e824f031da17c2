/*
 * Stand-in for the office engine's com.evtavo.office.system.AbstractControl: the control of one kind of
 * document (WPControl, PGControl, the sheet control) that MainControl.getAppControl() returns. actionEvent
 * takes the engine's action ids; the one handled is GOTO_PAGE (the index as Integer, 0-based).
 */
package com.evtavo.office.system;

import android.view.View;

public abstract class AbstractControl {
    public static final int GOTO_PAGE = 805306370;

    protected final MainControl mainControl;
    protected final DocumentView view;

    protected AbstractControl(MainControl mainControl, DocumentView view) {
        this.mainControl = mainControl;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void actionEvent(int actionId, Object obj) {
        if (actionId == GOTO_PAGE && obj instanceof Integer) {
            view.goToPage((Integer) obj);
        }
    }

    void dispose() {
        view.dispose();
    }
}
