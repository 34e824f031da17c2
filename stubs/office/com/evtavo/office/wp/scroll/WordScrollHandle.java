/*
 * Stand-in for the office engine's com.evtavo.office.wp.scroll.WordScrollHandle: a thumb at the right edge of
 * the view it is laid into; dragging it reports the position (0 = top, 1 = end) to the listener given to
 * setupLayout, which scrolls the Word view (Word.setPositionOffset).
 */
package com.evtavo.office.wp.scroll;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class WordScrollHandle extends View {
    private static final int WIDTH_DP = 24;
    private static final int HEIGHT_DP = 48;

    /** The fork's tap and dialog callbacks of the handle. */
    public interface ShowDialogInterface {
        void singleClick();

        void showDialog(boolean show);
    }

    /** Receives the dragged position, 0 (top) to 1 (end). */
    public interface OnPositionListener {
        void onPosition(Float offset);
    }

    private ViewGroup parent;
    private OnPositionListener listener;

    public WordScrollHandle(Context context) {
        super(context);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setColor(0x99616161);
        thumb.setCornerRadius(dp(6));
        setBackground(thumb);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setupLayout(ViewGroup parent, OnPositionListener listener) {
        destroyLayout();
        this.parent = parent;
        this.listener = listener;
        parent.addView(this, new ViewGroup.LayoutParams(dp(WIDTH_DP), dp(HEIGHT_DP)));
        setX(parent.getWidth() - dp(WIDTH_DP));
        setY(0);
    }

    public void destroyLayout() {
        if (parent != null) {
            parent.removeView(this);
            parent = null;
        }
        listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parent == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int[] origin = new int[2];
            parent.getLocationOnScreen(origin);
            float range = Math.max(1, parent.getHeight() - getHeight());
            float y = Math.max(0, Math.min(range, event.getRawY() - origin[1] - getHeight() / 2f));
            setY(y);
            if (listener != null) {
                listener.onPosition(y / range);
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }
}
