/*
 * Records a detected FileType on a PdfModel by storing the enum constant's name as its fileType
 * string.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import com.brateRen.core.enums.FileType
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

fun applyFileType(pdfModel: PdfModel,result : FileType ){
    pdfModel.fileType = result.name
}
