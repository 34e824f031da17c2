/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle, with the fork's
 * public handler: a small page-number box at the PDFView's edge that follows the scroll position, can be
 * dragged to scroll, and reports a tap to handler.singleClick(). It hides itself a second after scrolling.
 */
package com.github.barteksc.pdfviewer.scroll

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.ShowDialogInterface
import kotlin.math.abs

class DefaultScrollHandle(context: Context) : RelativeLayout(context) {
    @JvmField
    var handler: ShowDialogInterface? = null

    private val textView = TextView(context)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val hide = Runnable { visibility = INVISIBLE }
    private var pdfView: PDFView? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    init {
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            setColor(0xCC424242.toInt())
            cornerRadius = dp(6).toFloat()
        }
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = INVISIBLE
    }

    private fun dp(value: Int): Int = Math.round(value * resources.displayMetrics.density)

    fun setupLayout(pdfView: PDFView) {
        destroyLayout()
        this.pdfView = pdfView
        val params = LayoutParams(dp(HANDLE_SIZE_DP), dp(HANDLE_SIZE_DP))
        params.addRule(if (pdfView.isSwipeVertical) ALIGN_PARENT_RIGHT else ALIGN_PARENT_BOTTOM)
        pdfView.addView(this, params)
    }

    fun destroyLayout() {
        mainHandler.removeCallbacks(hide)
        pdfView?.removeView(this)
        pdfView = null
    }

    /** position: 0 at the first page, 1 at the end of the document. */
    fun setScroll(position: Float) {
        val view = pdfView ?: return
        visibility = VISIBLE
        if (view.isSwipeVertical) {
            y = position * maxOf(0, view.height - dp(HANDLE_SIZE_DP))
        } else {
            x = position * maxOf(0, view.width - dp(HANDLE_SIZE_DP))
        }
        hideDelayed()
    }

    fun setPageNum(pageNum: Int) {
        textView.text = pageNum.toString()
    }

    private fun hideDelayed() {
        mainHandler.removeCallbacks(hide)
        if (!dragging) mainHandler.postDelayed(hide, HIDE_DELAY_MS)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = pdfView
        if (view == null || view.pageCount == 0) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = true
                // Unlike the library's handle, which stops a running fling on touch-down, this
                // stub leaves any fling going.
                mainHandler.removeCallbacks(hide)
            }
            MotionEvent.ACTION_MOVE -> {
                val along = if (view.isSwipeVertical) event.rawY - view.top else event.rawX - view.left
                val length = (if (view.isSwipeVertical) view.height else view.width).toFloat()
                if (length > 0) view.setPositionOffset((along / length).coerceIn(0f, 1f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Unlike the library's handle, which snaps to a page on release, this stub leaves
                // the view where the drag ended.
                dragging = false
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(event.rawX - downX) < slop && abs(event.rawY - downY) < slop) {
                    performClick()
                    handler?.singleClick()
                }
                hideDelayed()
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private companion object {
        const val HANDLE_SIZE_DP = 40
        const val HIDE_DELAY_MS = 1000L
    }
}
