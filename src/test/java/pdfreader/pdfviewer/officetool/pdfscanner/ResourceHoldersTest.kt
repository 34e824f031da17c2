/*
 * Checks that the app's resource-holder classes carry the right resource numbers. For each
 * holder's static int fields, the field name is looked up as a resource of that holder's type, and
 * where the app has such a resource the field must hold exactly its id. A list of required matches
 * keeps skipped lookups from letting the check pass empty, and a scan of the staged sources
 * ensures every StringResources name they read has a string. A few spot reads then confirm
 * formats, colours, arrays, an animation, two drawables and a Lottie file.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import android.graphics.drawable.BitmapDrawable
import android.view.ContextThemeWrapper
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.res.StringResources
import app.resources2.AdColors
import com.airbnb.lottie.LottieCompositionFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class ResourceHoldersTest {

    /**
     * Wrapped in AppTheme so themed drawables and styles resolve as they would on a screen.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val res = context.resources

    /** Every numeric holder field whose resource the app has carries that resource's number. */
    @Test
    fun holderNumbersNameTheAppResourcesOfTheirType() {
        // Maps each holder class to the resource type its field names are looked up under.
        val holders = mapOf(
            StringResources::class.java to "string", StyleResources::class.java to "style",
            FontResources::class.java to "font", RawResources::class.java to "raw", RawResIds::class.java to "array",
            AdColors::class.java to "color", com.galvonor.ColorRes::class.java to "color",
            com.galvonor.DrawableRes::class.java to "drawable", com.galvonor.StyleIds::class.java to "style",
            com.galvonor.StringIds::class.java to "string",
        )
        val matched = mutableSetOf<String>()
        for ((holder, type) in holders) for (f in holder.declaredFields) {
            // Only static int fields can hold resource numbers; any other field is skipped.
            if (f.type != Int::class.javaPrimitiveType || !Modifier.isStatic(f.modifiers)) continue
            // Dots in style names become underscores in field names, so a field Theme_Dialog is
            // looked up as style Theme.Dialog.
            val name = if (type == "style") f.name.replace('_', '.') else f.name
            val id = res.getIdentifier(name, type, context.packageName)
            // An id of 0 means the app has no resource of that name, and the field goes unchecked.
            if (id == 0) continue
            // getInt(null) reads the static value; the message names the holder and field that
            // differ.
            assertEquals("${holder.simpleName}.${f.name}", id, f.getInt(null))
            matched += "$type/${f.name}"
        }
        // Requires these names to have been matched, which fails the test if the lookups silently
        // found nothing.
        assertTrue(matched.containsAll(listOf("string/pages_left", "style/AppBottomSheetDialogTransparentTheme",
            "font/font_plus_jakarta_sans_bold", "raw/convert", "array/colorList", "color/colorAdBgDark",
            "drawable/ic_crown", "style/ThemeDialog", "string/offer_invalid")))
        // and every string the built code reads through StringResources has its resource
        val read = File("target/staged-src").walk().filter { it.isFile }
            .flatMap { Regex("""\bStringResources\.(\w+)""").findAll(it.readText()).map { m -> m.groupValues[1] } }
            .filter { name -> StringResources::class.java.declaredFields.any { it.name == name } }.toSortedSet()
        // A low count would mean the source scan found little or nothing.
        assertTrue(read.size > 100)
        // Comparing with an empty list prints the names that have no string resource.
        assertEquals(emptyList<String>(), read.filter { res.getIdentifier(it, "string", context.packageName) == 0 })

        // read through the numbers: a format string keeps its callers' arguments
        assertEquals("3 pages left", res.getString(StringResources.pages_left, 3))
        assertEquals("Step 2 of 5", res.getString(StringResources.remote_survey_step, 2, 5))
        assertEquals("style", res.getResourceTypeName(StyleResources.FullScreenDialogTheme))
        assertNotEquals(ContextCompat.getColor(context, AdColors.colorAdBgDark), ContextCompat.getColor(context, AdColors.colorAdBgLight))
        // The typed array must hold 10 entries; recycle returns it to the resources' pool.
        res.obtainTypedArray(RawResIds.colorList).run {
            assertEquals(10, length())
            recycle()
        }
        // one counter indexes both language arrays
        assertEquals(res.getStringArray(R.array.appLanguages).size, res.getStringArray(R.array.appLanguageCodes).size)
        assertArrayEquals(arrayOf("sd", "lm", "dm"), res.getStringArray(R.array.app_themes_codes))
        // The animation must repeat without end, i.e. its repeatCount is Animation.INFINITE.
        assertEquals(Animation.INFINITE, AnimationUtils.loadAnimation(context, AnimResIds.rotate_infinite).repeatCount)
    }

    /** Placeholder art loads: a state pair of icons differs visibly, and a Lottie raw file parses. */
    @Test
    fun placeholderDrawableAndLottieRawLoad() {
        // Reads the centre pixel of each bitmap drawable; a drawable of any other kind fails the
        // cast.
        fun centre(id: Int) = (ContextCompat.getDrawable(context, id) as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
        // Different centre pixels show the two icons of a pair are not the same picture.
        assertNotEquals(centre(DrawableRes.ic_like), centre(DrawableRes.ic_like_filled))
        assertNotEquals(centre(R.drawable.ic_selected), centre(R.drawable.ic_unselected))

        // Parses the raw Lottie file synchronously; value is null when parsing fails.
        val composition = LottieCompositionFactory.fromRawResSync(context, RawResources.convert).value
        assertNotNull(composition)
        // The test expects exactly one layer in the parsed composition.
        assertEquals(1, composition!!.layers.size)
    }
}
