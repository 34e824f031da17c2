/*
 * Stand-in for the office engine's com.evtavo.office.system.dialog.ColorPickerDialog, the pen-colour picker of
 * the slide callouts. The callout pen is not rebuilt, so the dialog shows the colours and closes on a pick.
 */
package com.evtavo.office.system.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.evtavo.office.system.MainControl

class ColorPickerDialog(context: Context, control: MainControl?) : Dialog(context) {
    init {
        val row = LinearLayout(context)
        val size = Math.round(40 * context.resources.displayMetrics.density)
        for (color in intArrayOf(Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW)) {
            row.addView(View(context).apply {
                setBackgroundColor(color)
                setOnClickListener { dismiss() }
            }, LinearLayout.LayoutParams(size, size))
        }
        setContentView(row)
    }
}
