package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

/**
 * Largest file, in MB, that can be sent for a summary. Screens overwrite it from the remote
 * "summarize" settings once those are read.
 */
var FILE_SIZE_LIMIT: Int = 10

/**
 * Largest page count that can be summarised; 100 matches the remote "summarize" file limit.
 */
var MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC: Int = 100

/**
 * A document needs more pages than this for the summary offer; 2 matches the remote default.
 */
var MIN_PAGE_LIMIT_TO_SUMMARIZE_DOC: Int = 2

/**
 * True when a file of [lengthBytes] bytes is within [limitMb] megabytes.
 */
fun isFileSizeValid(lengthBytes: Long, limitMb: Int): Boolean = lengthBytes <= limitMb * 1024L * 1024L
