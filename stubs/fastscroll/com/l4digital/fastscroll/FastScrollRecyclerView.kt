package com.l4digital.fastscroll

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for the FastScroll library's FastScrollRecyclerView (not served): a plain RecyclerView
 * that shows its items as usual and scrolls by touch. It draws no fast-scroll handle or bubble;
 * the switch and colours the app sets are kept.
 */
open class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /** The app both assigns this and calls setFastScrollEnabled, so the setter is a function too. */
    var isFastScrollEnabled: Boolean = true
        @JvmName("setFastScrollEnabledValue") set

    @ColorInt
    private var handleColor = 0

    @ColorInt
    private var bubbleColor = 0

    fun setFastScrollEnabled(enabled: Boolean) {
        isFastScrollEnabled = enabled
    }

    /**
     * Only stored, never read here, where the library paints its handle with it.
     */
    fun setHandleColor(@ColorInt color: Int) {
        handleColor = color
    }

    fun setBubbleColor(@ColorInt color: Int) {
        bubbleColor = color
    }
}
