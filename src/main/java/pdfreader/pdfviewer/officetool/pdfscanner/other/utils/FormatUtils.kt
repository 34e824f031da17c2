/*
 * Turns raw numbers into display strings and event-log labels: timestamps, byte sizes, elapsed
 * times, percentages and page counts. It also holds the time-window checks for recent files and
 * cooldowns. Most extensions have a static twin with a JvmName so Java can call them. Times are
 * epoch milliseconds everywhere except getReadableDate, which takes seconds.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.text.Spanned

import androidx.core.text.HtmlCompat

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlin.math.pow

/**
 * Pattern of the dates shown in the file lists; the date comparators parse mFileDate with it.
 */
const val READABLE_DATE_PATTERN: String = "dd-MM-yyyy"

/**
 * Formats a modification time given in seconds since the epoch (as MediaStore and the file
 * models store it), e.g. 0 gives "01-01-1970" in UTC.
 */
fun Long.getReadableDate(): String =
    SimpleDateFormat(READABLE_DATE_PATTERN, Locale.ENGLISH).format(Date(this * 1000))

@JvmName("getReadableDateOf")
fun getReadableDate(seconds: Long): String = seconds.getReadableDate()

/**
 * Formats a size in bytes with the largest unit that keeps the number at 1 or more, with at most
 * one decimal: 512 gives "512 B", 1536 gives "1.5 KB", 0 or less gives "0 B".
 */
fun Long.getReadableSize(): String {
    if (this <= 0) return "0 B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // The group is the power of 1024 below the value. Example: 1536 gives log10(1536)/log10(1024)
    // ≈ 1.06, so group 1, and 1536/1024 = 1.5 gives "1.5 KB". Values of 1024 TB or more stay in TB
    // because the group is capped at the last unit.
    val group = (log10(toDouble()) / log10(1024.0)).toInt().coerceAtMost(units.size - 1)
    val value = this / 1024.0.pow(group)
    // English symbols keep "." as the decimal mark and "," as the thousands separator on every
    // device locale, so 2,000,000 KB-range values read like "1,953.1 MB".
    return DecimalFormat("#,##0.#", java.text.DecimalFormatSymbols(Locale.ENGLISH)).format(value) + " " + units[group]
}

@JvmName("getReadableSizeOf")
fun getReadableSize(bytes: Long): String = bytes.getReadableSize()

/**
 * Seconds since the start time (epoch milliseconds) as the events log them, e.g. "12sec".
 */
fun Long.toCalculateSeconds(): String = "${(System.currentTimeMillis() - this) / 1000}sec"

@JvmName("toCalculateSecondsOf")
fun toCalculateSeconds(startTime: Long): String = startTime.toCalculateSeconds()

/**
 * Like [toCalculateSeconds] for a screen timer, which holds -1 (or 0) while it isn't running;
 * a stopped timer reads "0sec".
 */
fun Long.toCalculate(): String = if (this <= 0L) "0sec" else toCalculateSeconds()

@JvmName("toCalculateOf")
fun toCalculate(timer: Long): String = timer.toCalculate()

/**
 * Share of [total] that the receiver makes, in whole percent rounded down: 3 of 4 gives 75. A
 * total of 0 or less gives 0.
 */
fun Int.divideToPercent(total: Int): Int = if (total <= 0) 0 else (this * 100) / total

@JvmName("divideToPercentOf")
fun divideToPercent(part: Int, total: Int): Int = part.divideToPercent(total)

/**
 * Whole hours from [lastCheckedTime] to [currentTime] (epoch milliseconds), rounded down.
 */
fun returnHours(currentTime: Long, lastCheckedTime: Long): Long =
    TimeUnit.MILLISECONDS.toHours(currentTime - lastCheckedTime)

/**
 * True when at least 24 hours have passed since [lastTime] (epoch milliseconds).
 */
fun isAfter24Hours(now: Long, lastTime: Long): Boolean = now - lastTime >= TimeUnit.HOURS.toMillis(24)

/**
 * True when at least seven days have passed since [lastShownTime] (epoch milliseconds).
 */
fun isWeeklyCooldownOver(now: Long, lastShownTime: Long): Boolean = now - lastShownTime >= TimeUnit.DAYS.toMillis(7)

/**
 * Days a file counts as recently added.
 */
const val RECENTLY_ADDED_DAYS: Long = 7

/**
 * Earliest modification time (epoch milliseconds) of a recently added file.
 */
fun getThresholdTime(): Long = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(RECENTLY_ADDED_DAYS)

/**
 * [getThresholdTime] in whole minutes.
 */
fun getThresholdTimeInMins(): Long = TimeUnit.MILLISECONDS.toMinutes(getThresholdTime())

/**
 * Page-count bucket used in the PDF load events, e.g. 7 gives "1_10" and 250 gives "101_500".
 */
fun Int.toPagesCount(): String = when {
    // These bounds include their upper value, so 10 gives "1_10" and 11 gives "11_50". Zero and
    // negative counts also fall into "1_10".
    this <= 10 -> "1_10"
    this <= 50 -> "11_50"
    this <= 100 -> "51_100"
    this <= 500 -> "101_500"
    else -> "500_PLUS"
}

@JvmName("toPagesCountOf")
fun toPagesCount(pageCount: Int): String = pageCount.toPagesCount()

/**
 * File-size bucket (bytes in, megabytes out) used in the PDF load events, e.g. 3 MB gives "1_5MB".
 */
fun Long.toPagesSize(): String {
    // Dividing as a Double keeps fractions, and the bounds here exclude their upper value. So
    // 1,048,575 bytes gives "0_1MB", while exactly 5,242,880 bytes (5 MB) gives "5_10MB".
    val megabytes = this / (1024.0 * 1024.0)
    return when {
        megabytes < 1 -> "0_1MB"
        megabytes < 5 -> "1_5MB"
        megabytes < 10 -> "5_10MB"
        megabytes < 50 -> "10_50MB"
        else -> "50MB_PLUS"
    }
}

@JvmName("toPagesSizeOf")
fun toPagesSize(sizeInBytes: Long): String = sizeInBytes.toPagesSize()

/**
 * Size in whole kilobytes, rounded down.
 */
fun Long.toKilobytes(): Long = this / 1024

/**
 * Parses the string as HTML, for texts with markup such as bold parts.
 */
fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
