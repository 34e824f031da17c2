/*
 * Stand-in for the office engine's com.evtavo.office.pg.control.PGControl: the control of a slide deck shown by
 * the MainControl stand-in; pgView gives the slide count.
 */
package com.evtavo.office.pg.control

import com.evtavo.office.system.AbstractControl

class PGControl internal constructor(val pgView: Presentation) : AbstractControl(pgView)
