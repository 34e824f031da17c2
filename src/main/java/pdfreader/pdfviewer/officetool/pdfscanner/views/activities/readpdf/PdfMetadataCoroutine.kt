/*
 * Reads a PDF's information dictionary with iText. Author, subject, creator and producer are sent
 * as analytics events named from the reader prefix plus the field, skipping any null or blank
 * value. All eight fields read, including title, keywords and both dates, also go to the debug
 * log. Exceptions from opening or reading the file are caught and their stack trace printed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.itextpdf.text.pdf.PdfReader
import com.brateRen.core.utils.AdsUtils

 fun pdfMetadataCoroutine(pdfPath: String) {
    try {
        val file = PdfReader(pdfPath)
        val info = file.info
        // A key absent from the info map gives null, which the isNullOrBlank checks below skip
        // just like a blank value.
        var author = info["Author"]
        var subject = info["Subject"]
        var keywords = info["Keywords"]
        var creator = info["Creator"]
        var prod = info["Producer"]
        var title = info["Title"]
        var createdDate = info["CreationDate"]
        var modifiedDate = info["ModDate"]

        if (!author.isNullOrBlank()) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PDF_READER, AnalyticsEvent.AUTHOR
                ), author, FlowCategory.APPS_FLOW
            )
        }

        if (!subject.isNullOrBlank()) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PDF_READER, AnalyticsEvent.SUBJECT
                ), subject, FlowCategory.APPS_FLOW
            )
        }
        if (!creator.isNullOrBlank()) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PDF_READER, AnalyticsEvent.CREATOR
                ), creator, FlowCategory.APPS_FLOW
            )
        }
        if (!prod.isNullOrBlank()) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PDF_READER, AnalyticsEvent.PRODUCER
                ), prod, FlowCategory.APPS_FLOW
            )
        }
        AdsUtils.log("MetaDataPdf", "itext Title: $title")
        AdsUtils.log("MetaDataPdf", "itext Author: $author")
        AdsUtils.log("MetaDataPdf", "itext Subject: $subject")
        AdsUtils.log("MetaDataPdf", "itext Keywords: $keywords")
        AdsUtils.log("MetaDataPdf", "itext Creator: $creator")
        AdsUtils.log("MetaDataPdf", "itext Producer: $prod")
        AdsUtils.log("MetaDataPdf", "itext Creation Date: $createdDate")
        AdsUtils.log("MetaDataPdf", "itext Modification Date: $modifiedDate")
        // Close is reached only when nothing above has thrown.
        file.close()

    } catch (e: Exception) {
        e.printStackTrace()
    }

}
