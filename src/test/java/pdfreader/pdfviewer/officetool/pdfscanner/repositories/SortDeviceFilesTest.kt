/*
 * Sorts a three-file list in place with the FilesRepository taken from Koin's global context,
 * reordering it by size, then name, then date, and reads the order back after each call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import com.brateRen.core.enums.SortType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/** Home's sort sheet orders the device files through FilesRepository.sortDeviceFiles. */
@RunWith(RobolectricTestRunner::class)
class SortDeviceFilesTest {

    /**
     * Builds a PdfModel that holds its size both as a byte count and as display text, so the two
     * can disagree.
     */
    private fun file(name: String, size: Long, sizeText: String, date: Long) = PdfModel().apply {
        mFile_name = name
        sizeInDigit = size
        mFile_size = sizeText
        dateInDigit = date
    }

    @Test
    fun sizeSortsOnTheByteCountNotTheShownTextAndEachKeyHonoursTheOrder() {
        val repository = GlobalContext.get().get<FilesRepository>()
        // As strings, the size texts sort "1 MB" < "10 KB" < "9 KB". As bytes they sort 9216 <
        // 10240 < 1048576, which gives c, b, a.
        val files = arrayListOf(file("b.pdf", 10_240, "10 KB", 2), file("c.pdf", 9_216, "9 KB", 3), file("a.pdf", 1_048_576, "1 MB", 1))
        fun names() = files.map { (it as PdfModel).mFile_name }

        repository.sortDeviceFiles(files, SortType.SIZE, true)
        // Getting c, b, a proves that size sorts on sizeInDigit and not on mFile_size.
        assertEquals(listOf("c.pdf", "b.pdf", "a.pdf"), names())
        repository.sortDeviceFiles(files, SortType.NAME, true)
        assertEquals(listOf("a.pdf", "b.pdf", "c.pdf"), names())
        // Dates 3, 2, 1 in descending order give c, b, a; the last argument is true for ascending
        // and false for descending.
        repository.sortDeviceFiles(files, SortType.DATE, false)
        assertEquals(listOf("c.pdf", "b.pdf", "a.pdf"), names())
    }
}
