/*
 * Checks that fillIntentArguments stores each pair under its name with the extra type that matches
 * the value, and that the screens' getters read them back. A key given a null value is still
 * present. A value no extra can hold throws IllegalArgumentException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.model2.IntentExtra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentArgumentsTest {

    @Test
    fun extrasAreReadBackWithTheGettersTheScreensUse() {
        val pages = arrayListOf(Bundle().apply { putInt("page", 3) })
        val images = arrayListOf("a.jpg", "b.jpg")
        // One pair each for a string, a boolean, an int, a Bundle list, a string list and a null.
        val intent = Intent().fillIntentArguments(
            "PATH" to "/sdcard/a.pdf",
            "FROM_SPLASH" to true,
            "POSITION" to 4,
            "LIST" to pages,
            "IMAGES" to images,
            "PASSWORD" to null
        )
        // Sent through a parcel, as between activities.
        val received = Intent(intent).apply { replaceExtras(Bundle(extras)) }

        assertEquals("/sdcard/a.pdf", received.getStringExtra("PATH"))
        assertTrue(received.getBooleanExtra("FROM_SPLASH", false))
        assertEquals(4, received.getIntExtra("POSITION", 0))
        assertEquals(3, received.getParcelableArrayListExtra<Bundle>("LIST")!![0].getInt("page"))
        assertEquals(images, received.getStringArrayListExtra("IMAGES"))
        // A null value still creates the key, so hasExtra is true while the string read returns
        // null.
        assertTrue(received.hasExtra("PASSWORD"))
        assertNull(received.getStringExtra("PASSWORD"))
    }

    @Test
    fun aScreenReadsItsStartFlagsUnderTheNameTheyWereWrittenWith() {
        val start = Intent().fillIntentArguments("FROM_PDF_VIEW" to true, "PATH" to "/sdcard/b.pdf")
        // The activity is only built, not created, which is enough for it to hold this intent.
        val activity = Robolectric.buildActivity(Activity::class.java, start).get()
        assertTrue(activity.getIntentBoolean(IntentExtra.FROM_PDF_VIEW))
        // A flag that was never written reads as false.
        assertFalse(activity.getIntentBoolean(IntentExtra.FROM_FILE_READY))
        assertEquals("/sdcard/b.pdf", activity.getIntentString(IntentExtra.PATH))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aValueNoExtraCanHoldIsRefused() {
        // A plain Any is no type an extra can carry, so the call throws.
        Intent().fillIntentArguments("MODEL" to Any())
    }
}
