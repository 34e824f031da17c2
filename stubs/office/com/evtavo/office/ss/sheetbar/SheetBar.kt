/*
 * Stand-in for the office engine's com.evtavo.office.ss.sheetbar.SheetBar: a row of sheet names under a
 * workbook; setFocusSheetButton marks the sheet shown.
 */
package com.evtavo.office.ss.sheetbar

import android.content.Context
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

class SheetBar(context: Context, sheetNames: List<String>) : HorizontalScrollView(context) {
    private val buttons = LinearLayout(context)

    init {
        val padding = Math.round(8 * resources.displayMetrics.density)
        for (name in sheetNames) {
            buttons.addView(TextView(context).apply {
                text = name
                setPadding(padding, padding, padding, padding)
            })
        }
        addView(buttons)
    }

    fun setFocusSheetButton(index: Int) {
        for (i in 0 until buttons.childCount) buttons.getChildAt(i).isSelected = i == index
    }
}
