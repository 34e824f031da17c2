/*
 * Stand-in for the office engine's com.evtavo.office.wp.control.WPControl: the control of a Word or text
 * document shown by the MainControl stand-in; wpView is its Word view.
 */
package com.evtavo.office.wp.control

import com.evtavo.office.system.AbstractControl

class WPControl internal constructor(val wpView: Word) : AbstractControl(wpView)
