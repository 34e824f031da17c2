/*
 * Callback that receives a document string and a long value.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

public interface DocumentAddedListener {
    void onDocumentAdded(String document, long value);
}
