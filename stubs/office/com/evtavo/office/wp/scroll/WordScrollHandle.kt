/*
 * Stand-in for the office engine's com.evtavo.office.wp.scroll.WordScrollHandle: a thumb at the right edge of
 * the view it is laid into; dragging it reports the position (0 = top, 1 = end) to the listener given to
 * setupLayout, which scrolls the Word view (Word.setPositionOffset).
 */
package com.evtavo.office.wp.scroll

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class WordScrollHandle(context: Context) : View(context) {
    /** The fork's tap and dialog callbacks of the handle. */
    interface ShowDialogInterface {
        fun singleClick()

        fun showDialog(z: Boolean)
    }

    /** Receives the dragged position, 0 (top) to 1 (end). */
    fun interface OnPositionListener {
        fun onPosition(offset: Float?)
    }

    private var parentView: ViewGroup? = null
    private var listener: OnPositionListener? = null

    init {
        background = GradientDrawable().apply {
            setColor(0x99616161.toInt())
            cornerRadius = dp(6).toFloat()
        }
    }

    private fun dp(value: Int): Int = Math.round(value * resources.displayMetrics.density)

    fun setupLayout(parent: ViewGroup, listener: OnPositionListener) {
        destroyLayout()
        parentView = parent
        this.listener = listener
        parent.addView(this, ViewGroup.LayoutParams(dp(WIDTH_DP), dp(HEIGHT_DP)))
        x = (parent.width - dp(WIDTH_DP)).toFloat()
        y = 0f
    }

    fun destroyLayout() {
        parentView?.removeView(this)
        parentView = null
        listener = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val parent = parentView ?: return false
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val origin = IntArray(2)
                parent.getLocationOnScreen(origin)
                val range = maxOf(1, parent.height - height).toFloat()
                val position = (event.rawY - origin[1] - height / 2f).coerceIn(0f, range)
                y = position
                listener?.onPosition(position / range)
                true
            }
            MotionEvent.ACTION_UP -> true
            else -> super.onTouchEvent(event)
        }
    }

    private companion object {
        const val WIDTH_DP = 24
        const val HEIGHT_DP = 48
    }
}
