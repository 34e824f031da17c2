/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle, with the fork's
 * public handler field: a small page-number box at the PDFView's edge that follows the scroll position, can be
 * dragged to scroll, and reports a tap to handler.singleClick(). It hides itself a second after scrolling.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.ShowDialogInterface;

public class DefaultScrollHandle extends RelativeLayout {
    private static final int HANDLE_SIZE_DP = 40;
    private static final long HIDE_DELAY_MS = 1000;

    public ShowDialogInterface handler;

    private final TextView textView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable hide = () -> setVisibility(INVISIBLE);
    private PDFView pdfView;
    private float downX;
    private float downY;
    private boolean dragging;

    public DefaultScrollHandle(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC424242);
        background.setCornerRadius(dp(6));
        setBackground(background);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(INVISIBLE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setupLayout(PDFView pdfView) {
        destroyLayout();
        this.pdfView = pdfView;
        LayoutParams params = new LayoutParams(dp(HANDLE_SIZE_DP), dp(HANDLE_SIZE_DP));
        params.addRule(pdfView.isSwipeVertical() ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_BOTTOM);
        pdfView.addView(this, params);
    }

    public void destroyLayout() {
        mainHandler.removeCallbacks(hide);
        if (pdfView != null) {
            pdfView.removeView(this);
            pdfView = null;
        }
    }

    /** position: 0 at the first page, 1 at the end of the document. */
    public void setScroll(float position) {
        if (pdfView == null) {
            return;
        }
        setVisibility(VISIBLE);
        if (pdfView.isSwipeVertical()) {
            setY(position * Math.max(0, pdfView.getHeight() - dp(HANDLE_SIZE_DP)));
        } else {
            setX(position * Math.max(0, pdfView.getWidth() - dp(HANDLE_SIZE_DP)));
        }
        hideDelayed();
    }

    public void setPageNum(int pageNum) {
        textView.setText(String.valueOf(pageNum));
    }

    private void hideDelayed() {
        mainHandler.removeCallbacks(hide);
        if (!dragging) {
            mainHandler.postDelayed(hide, HIDE_DELAY_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pdfView == null || pdfView.getPageCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = true;
                mainHandler.removeCallbacks(hide);
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean vertical = pdfView.isSwipeVertical();
                float along = vertical ? event.getRawY() - pdfView.getTop() : event.getRawX() - pdfView.getLeft();
                float length = vertical ? pdfView.getHeight() : pdfView.getWidth();
                if (length > 0) {
                    pdfView.setPositionOffset(Math.max(0f, Math.min(1f, along / length)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop;
                if (tap && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                    if (handler != null) {
                        handler.singleClick();
                    }
                }
                hideDelayed();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
