package items

import ads.DisplayAd
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * One row of a file list: a file, or (with no file) an ad shown among the files.
 */
data class ListItem(val pdfModel: PdfModel? = null, val ad: DisplayAd? = null)
