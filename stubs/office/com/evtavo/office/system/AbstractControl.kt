/*
 * Stand-in for the office engine's com.evtavo.office.system.AbstractControl: the control of one kind of
 * document (WPControl, PGControl, the sheet control) that MainControl.appControl is. actionEvent takes the
 * engine's action ids; the one handled is GOTO_PAGE (the index as Int, 0-based).
 */
package com.evtavo.office.system

import android.view.View

abstract class AbstractControl protected constructor(protected val documentView: DocumentView) {
    val view: View
        get() = documentView

    open fun actionEvent(actionID: Int, obj: Any?) {
        if (actionID == GOTO_PAGE && obj is Int) documentView.goToPage(obj)
    }

    internal fun dispose() = documentView.dispose()

    companion object {
        const val GOTO_PAGE = 805306370
    }
}
