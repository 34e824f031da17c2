/*
 * Stand-in for the office engine's com.evtavo.office.ss.sheetbar.SheetBar: a row of sheet names under a
 * workbook; setFocusSheetButton marks the sheet shown.
 */
package com.evtavo.office.ss.sheetbar;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

public class SheetBar extends HorizontalScrollView {
    private final LinearLayout buttons;

    public SheetBar(Context context, List<String> sheetNames) {
        super(context);
        buttons = new LinearLayout(context);
        for (String name : sheetNames) {
            TextView button = new TextView(context);
            button.setText(name);
            int padding = Math.round(8 * getResources().getDisplayMetrics().density);
            button.setPadding(padding, padding, padding, padding);
            buttons.addView(button);
        }
        addView(buttons);
    }

    public void setFocusSheetButton(int index) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setSelected(i == index);
        }
    }
}
