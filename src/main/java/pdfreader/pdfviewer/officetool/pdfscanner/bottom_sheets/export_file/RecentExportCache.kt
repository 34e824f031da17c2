package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.CompressionQuality

// Access-ordered cache that keeps at most 10 entries, evicting the least recently used one.
internal class RecentExportCache : LinkedHashMap<String, Map<CompressionQuality, Long>>(
    10, 0.75f, true
) {
    /**
     * Returning true once size exceeds 10 drops the least recently accessed entry, so an 11th
     * insert evicts one.
     */
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<String, Map<CompressionQuality, Long>>?
    ) = size > 10
}
