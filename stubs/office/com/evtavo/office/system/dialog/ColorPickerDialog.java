/*
 * Stand-in for the office engine's com.evtavo.office.system.dialog.ColorPickerDialog, the pen-colour picker of
 * the slide callouts. The callout pen is not rebuilt, so the dialog shows the colours and closes on a pick.
 */
package com.evtavo.office.system.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import com.evtavo.office.system.MainControl;

public class ColorPickerDialog extends Dialog {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};

    public ColorPickerDialog(Context context, MainControl control) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> dismiss());
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        setContentView(row);
    }
}
