/*
 * Delegates to multipleBookmark with the activity binding and the new path.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

fun ReadPdfFileActivity.multipleBookmarkCoroutine(outputFilePath: String) {
    multipleBookmark(binding, outputFilePath)
}
