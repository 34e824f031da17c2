/*
 * Pins down the format helpers' numbers: dates from epoch seconds, size units, elapsed-seconds
 * text, the inclusive megabyte limit, the hour and day boundaries, and whole percentages.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class FormatUtilsTest {

    @Test
    fun readableDatesOfModificationSecondsSortBackInTimeOrderWithTheListPattern() {
        val zone = TimeZone.getDefault()
        // getReadableDate depends on the default zone, so it is pinned to UTC and restored in
        // finally for the tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            assertEquals("01-01-1970", 0L.getReadableDate())
            // 2024-03-05 and 2023-12-31, as MediaStore gives them (seconds)
            val later = 1709640000L.getReadableDate()
            val earlier = 1704024000L.getReadableDate()
            assertEquals("05-03-2024", later)
            val format = SimpleDateFormat(READABLE_DATE_PATTERN, Locale.ENGLISH)
            // The text form cannot be compared as a string, because "05-03-2024" sorts before
            // "31-12-2023". So both are parsed with the list's pattern and compared as dates.
            assertTrue(format.parse(earlier)!!.before(format.parse(later)))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun readableSizesUseTheLargestFittingUnit() {
        assertEquals("0 B", 0L.getReadableSize())
        assertEquals("512 B", 512L.getReadableSize())
        // 1536 / 1024 = 1.5, so the unit moves to KB with one decimal.
        assertEquals("1.5 KB", 1536L.getReadableSize())
        assertEquals("1 MB", (1024L * 1024).getReadableSize())
        // A fraction rounds to one decimal within the largest unit that fits.
        assertEquals("2.3 GB", (2.3 * 1024 * 1024 * 1024).toLong().getReadableSize())
    }

    @Test
    fun elapsedSecondsAreLoggedAsSecTextThatTheReaderParsesBack() {
        // 12.5 s earlier reads as "12sec", because the fraction is dropped.
        val text = (System.currentTimeMillis() - 12_500).toCalculateSeconds()
        assertEquals(12L, text.replace("sec", "").toLong())
        // A stopped screen timer (-1) reads as no time rather than decades.
        assertEquals("0sec", (-1L).toCalculate())
    }

    @Test
    fun summaryFileSizeLimitIsInclusiveMegabytes() {
        // Exactly 10 MB (10485760 bytes) passes, and one byte more fails.
        assertTrue(isFileSizeValid(10L * 1024 * 1024, 10))
        assertFalse(isFileSizeValid(10L * 1024 * 1024 + 1, 10))
    }

    @Test
    fun notificationWindowsOpenExactlyAtTheirBoundary() {
        val now = 1_000_000_000_000L
        // 23 h 59 min counts as 23 whole hours.
        assertEquals(23L, returnHours(now, now - TimeUnit.MINUTES.toMillis(23 * 60 + 59)))
        // One millisecond short of 24 h is not yet after 24 hours, and exactly 24 h is.
        assertFalse(isAfter24Hours(now, now - TimeUnit.HOURS.toMillis(24) + 1))
        assertTrue(isAfter24Hours(now, now - TimeUnit.HOURS.toMillis(24)))
        // The weekly cooldown ends at exactly 7 days.
        assertFalse(isWeeklyCooldownOver(now, now - TimeUnit.DAYS.toMillis(7) + 1))
        assertTrue(isWeeklyCooldownOver(now, now - TimeUnit.DAYS.toMillis(7)))
    }

    @Test
    fun progressPercentIsRoundedDownAndSafeForAnEmptyBatch() {
        // 3 of 4 gives 75. 1 of 3 gives 33 after rounding down. A total of 0 gives 0 instead of
        // failing.
        assertEquals(75, 3.divideToPercent(4))
        assertEquals(33, 1.divideToPercent(3))
        assertEquals(0, 1.divideToPercent(0))
    }
}
