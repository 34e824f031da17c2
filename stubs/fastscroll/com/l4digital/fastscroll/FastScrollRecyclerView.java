package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the FastScroll library's FastScrollRecyclerView (not served): a plain RecyclerView
 * that shows its items as usual and scrolls by touch. It draws no fast-scroll handle or bubble;
 * the switch and colours the app sets are kept.
 */
public class FastScrollRecyclerView extends RecyclerView {
    private boolean fastScrollEnabled = true;
    @ColorInt
    private int handleColor;
    @ColorInt
    private int bubbleColor;

    public FastScrollRecyclerView(Context context) {
        super(context);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    public void setFastScrollEnabled(boolean enabled) {
        this.fastScrollEnabled = enabled;
    }

    public void setHandleColor(@ColorInt int color) {
        this.handleColor = color;
    }

    public void setBubbleColor(@ColorInt int color) {
        this.bubbleColor = color;
    }
}
