/*
 * Drives a real StickerView with synthetic touch events and records each listener callback by name
 * in order. The event list is what the assertions compare. The view is laid out at 400 x 400, so a
 * 100 x 50 sticker placed in the centre spans x 150 to 250 and y 175 to 225. The corner-icon taps
 * use those numbers.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sticker.DrawableSticker
import sticker.StickerBase
import sticker.StickerOperationListener

/**
 * A signature or text placed on a page by the add-sign, add-text and editor screens: dragged by a
 * finger, handed back for editing by a double tap, removed or merged through its corner icons.
 */
@RunWith(RobolectricTestRunner::class)
class StickerViewTest {

    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    /**
     * Measuring and laying out at exactly 400 x 400 gives the view a fixed centre of (200, 200)
     * for placement and hit tests.
     */
    private val view = StickerView(context).apply {
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 400)
        // Every callback only appends its name, so a test can assert both which callbacks fired
        // and their order.
        onStickerOperationListener = object : StickerOperationListener {
            override fun onStickerAdded(sticker: StickerBase) { events += "added" }
            override fun onStickerClicked(sticker: StickerBase) { events += "clicked" }
            override fun onStickerDeleted(sticker: StickerBase) { events += "deleted" }
            override fun onStickerDone(sticker: StickerBase) { events += "done" }
            override fun onStickerDoubleTapped(sticker: StickerBase) { events += "doubleTapped" }
            override fun onStickerDragFinished(sticker: StickerBase) { events += "dragFinished" }
            override fun onStickerFlipped(sticker: StickerBase) { events += "flipped" }
            override fun onStickerNotClicked() { events += "notClicked" }
            override fun onStickerTouchedDown(sticker: StickerBase) { events += "touchedDown" }
            override fun onStickerZoomFinished(sticker: StickerBase) { events += "zoomFinished" }
            override fun onStickerActionDown(isClickSticker: Boolean) { events += "down" }
            override fun onStickerActionUp(isClickSticker: Boolean) { events += "up" }
        }
    }

    /**
     * A blank 100 x 50 bitmap is enough, because only the sticker's bounds matter to the touch
     * logic.
     */
    private fun signature() = DrawableSticker(BitmapDrawable(context.resources, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)))

    private fun touch(action: Int, x: Float, y: Float) {
        // Each event gets the current uptime as both down time and event time, so two taps in a
        // row fall within the view's double-tap timing.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    @Test
    fun anAddedStickerIsCentredAndFollowsADrag() {
        val sticker = signature()
        // Centring a 100-wide sticker in a 400-wide view puts its mapped centre x at 200.
        view.addSticker(sticker, StickerView.POSITION_CENTER)
        assertEquals(200f, sticker.mappedCenterPoint.x, 0.5f)
        assertSame(sticker, view.currentSticker)

        // The drag goes from the centre (200, 200) to (260, 230). Its 60 by 30 offset moves the
        // centre to the same point, which the asserts below check.
        touch(MotionEvent.ACTION_DOWN, 200f, 200f)
        touch(MotionEvent.ACTION_MOVE, 260f, 230f)
        touch(MotionEvent.ACTION_UP, 260f, 230f)

        // The down dispatches touchedDown and down, and the up dispatches dragFinished before up.
        // No clicked fires because the finger moved.
        assertEquals(listOf("added", "touchedDown", "down", "dragFinished", "up"), events)
        assertEquals(260f, sticker.mappedCenterPoint.x, 0.5f)
        assertEquals(230f, sticker.mappedCenterPoint.y, 0.5f)
    }

    @Test
    fun aSecondTapOnTheSameStickerIsADoubleTapAndATouchBesideItReleasesIt() {
        // Without a position, the sticker is still placed so that (200, 200) falls on it, which
        // the taps below rely on.
        view.addSticker(signature())
        tap(200f, 200f)
        tap(200f, 200f)
        // Only clicked and doubleTapped are kept, so any down, up or touchedDown events between
        // them do not matter.
        assertEquals(listOf("clicked", "doubleTapped"), events.filter { it == "clicked" || it == "doubleTapped" })

        // (20, 20) lies outside the sticker's 150 to 250 by 175 to 225 box.
        tap(20f, 20f)
        // The full event list is the failure message, to show what came instead.
        assertEquals(events.toString(), "notClicked", events.last())
        assertEquals(null, view.currentSticker)
        // Releasing the sticker only deselects it, and it stays in the view.
        assertEquals(1, view.stickerCount)
    }

    @Test
    fun theCornerIconsDeleteOrFinishTheCurrentSticker() {
        view.addSticker(signature())
        // Done sits on the bottom-left corner, delete on the top-left one.
        tap(150f, 225f)
        assertEquals("done", events.filter { it != "down" && it != "up" }.last())
        // (150, 175) is the top-left corner.
        tap(150f, 175f)
        assertTrue(view.stickers.isEmpty())
        assertEquals("deleted", events.filter { it != "down" && it != "up" }.last())
    }
}
