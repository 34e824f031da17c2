/*
 * Part of the office engine stand-in: the control of a workbook shown by the MainControl stand-in, one section
 * of rows of cells per sheet.
 */
package com.evtavo.office.ss.control

import com.evtavo.office.system.AbstractControl
import com.evtavo.office.system.DocumentView

class SSControl internal constructor(sheetView: DocumentView) : AbstractControl(sheetView)
