/*
 * Stand-in for the response listener of the RichEditor fork the app was written against (set with
 * RichEditor.setResponseListener): reader-mode pages, progress, limits, errors and extracted text.
 */
package jp.wasabeef.richeditor;

public interface ResponseListener {
    void returnReaderModePageProgressPercent(int percent);

    void returnReaderModePageProgress(int current, int total);

    void returnLimitInReaderMode(String message);

    /** A reader-mode page was shown: its html, the page (1-based) and the page count. */
    void returnReaderMode(String html, int current, int total);

    void returnErrorInReaderMode(String error);

    void returnText(String text);
}
