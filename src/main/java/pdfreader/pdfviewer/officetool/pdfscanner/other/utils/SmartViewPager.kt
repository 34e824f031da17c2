/*
 * ViewPager that pages through the child views declared inside it in XML rather than views from an
 * external adapter. Its swiping can be disabled by an XML attribute or by the swipeable property.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class SmartViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    companion object {
        private const val TAG = "SmartViewPager"
    }
    var swipeable: Boolean

    override fun onFinishInflate() {
        super.onFinishInflate()
        val childrenCount = childCount
        // Keeps every child within the offscreen range so pages are never torn down; for example,
        // 4 children give a limit of 3, which reaches page 3 from page 0.
        offscreenPageLimit = childrenCount - 1
        adapter = object : PagerAdapter() {

            override fun getCount(): Int {
                return childrenCount
            }

            override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
                return arg0 === arg1
            }

            // Returns the child that is already attached instead of adding a view, since inflation
            // put every page into the container.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                return container.getChildAt(position)
            }
        }
    }

    /**
     * Reads app:swipeable from the res-auto namespace; if the attrs or the attribute are missing,
     * swiping stays enabled.
     */
    init {
        swipeable = attrs?.getAttributeBooleanValue(
            "http://schemas.android.com/apk/res-auto",
            "swipeable",
            true
        ) ?: true
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (swipeable) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.i(TAG, "onTouchEvent: " + event)
        return if (swipeable) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
