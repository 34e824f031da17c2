/*
 * ViewPager whose touch handling can be switched off, and which survives an
 * IllegalArgumentException from the base touch code by logging it and reporting the event as
 * unhandled. In right-to-left layouts it mirrors itself and each added child.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.brateRen.core.utils.AdsUtils

class MyViewPager(context: Context, attrs: AttributeSet) : ViewPager(
context, attrs) {
    companion object {
        private const val TAG = "MyViewPager"
    }
    /**
     * When false, both touch overrides return false without reaching ViewPager, so user swipes do
     * nothing.
     */
    private var isSwipeEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if(isSwipeEnabled){
            // An IllegalArgumentException from the base handler is logged, and the event is
            // treated as not intercepted.
            try {
                super.onInterceptTouchEvent(ev)
            }catch (ex:IllegalArgumentException){
                AdsUtils.log("ViewPagerCrashLogs","onInterceptTouchEvent ex: ${ex.message}")
                ex.printStackTrace()
                false
            }
        }
        else
            false
    }
    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        // Rotating the pager 180° about Y mirrors it; onViewAdded gives children the same rotation
        // so their contents are flipped back to readable.
        if(layoutDirection == View.LAYOUT_DIRECTION_RTL){
            this.rotationY= 180F
        }
    }
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if(isSwipeEnabled){
            Log.i(TAG, "onTouchEvent: "+ev)
            try {
               super.onTouchEvent(ev)
            }catch (ex:IllegalArgumentException){
                AdsUtils.log("ViewPagerCrashLogs","onTouchEvent ex: ${ex.message}")
                ex.printStackTrace()
                false
            }
        }
        else
            false
    }
    override fun  onViewAdded(child: View?) {
        if(layoutDirection == View.LAYOUT_DIRECTION_RTL){
            child?.rotationY= 180F
        }
        super.onViewAdded(child)
    }

    fun setSwipeEnabled(enabled: Boolean) {
        isSwipeEnabled = enabled
    }
}
