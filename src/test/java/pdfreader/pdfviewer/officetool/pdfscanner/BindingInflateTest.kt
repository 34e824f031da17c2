package pdfreader.pdfviewer.officetool.pdfscanner

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.ui.binding.BookmarkItemBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun bindingInflatesItsLayoutFromTheAppResourcesAndFindsViewsByThePinnedIds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = BookmarkItemBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.layout.item_multiple_bookmark, LayoutResources.item_multiple_bookmark)
        assertEquals(ViewIds.tvFilename, binding.tvFilename.id)
        assertEquals("tvFilename", context.resources.getResourceEntryName(ViewIds.tvFilename))
    }
}
