/*
 * Opens a PDF with iText's PdfReader and reads its Info dictionary. An analytics event is sent for
 * each of Author, Subject, Creator and Producer that is present and not blank. Those four, plus
 * Title, Keywords and both dates, are written to the debug log. Any exception while opening or
 * reading is caught and printed, so the caller gets neither an error nor a result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.itextpdf.text.pdf.PdfReader
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore

internal fun loadPdfMetadata(pdfPath: String) {
    // An unreadable file makes PdfReader throw, and the catch below absorbs it.
    try {
        val pdfReader = PdfReader(pdfPath)
        val pdfMetadata = pdfReader.info

        // A missing key yields null, which isNullOrBlank rejects like a blank value, so no event
        // is sent.
        val author = pdfMetadata["Author"]
        if (!author.isNullOrBlank()) {
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.AUTHOR),
                author.toString(),
                FlowCategory.APPS_FLOW
            )
        }

        val subject = pdfMetadata["Subject"]
        if (!subject.isNullOrBlank()) {
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.SUBJECT),
                subject.toString(),
                FlowCategory.APPS_FLOW
            )
        }

        val creator = pdfMetadata["Creator"]
        if (!creator.isNullOrBlank()) {
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.CREATOR),
                creator.toString(),
                FlowCategory.APPS_FLOW
            )
        }

        val producer = pdfMetadata["Producer"]
        if (!producer.isNullOrBlank()) {
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.PRODUCER),
                producer.toString(),
                FlowCategory.APPS_FLOW
            )
        }

        // These four entries are only logged and are never sent as events.
        val title = pdfMetadata["Title"]
        val keywords = pdfMetadata["Keywords"]
        // The dates are logged as the raw strings stored in the dictionary, without parsing.
        val creation_date = pdfMetadata["CreationDate"]
        val modification_date = pdfMetadata["ModDate"]

        log("MetaDataPdf", "itext Title: $title")
        log("MetaDataPdf", "itext Author: $author")
        log("MetaDataPdf", "itext Subject: $subject")
        log("MetaDataPdf", "itext Keywords: $keywords")
        log("MetaDataPdf", "itext Creator: $creator")
        log("MetaDataPdf", "itext Producer: $producer")
        log("MetaDataPdf", "itext Creation Date: $creation_date")
        log("MetaDataPdf", "itext Modification Date: $modification_date")

        pdfReader.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
