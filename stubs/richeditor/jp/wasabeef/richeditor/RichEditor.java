/*
 * Stand-in for RichEditor of the richeditor-android fork the app was written against (the served 2.0.0 lacks
 * the fork's reader mode and listener, and the class name must stay the same, so it is not used): a WebView
 * that shows HTML with the editor's font and background colours, and a reader mode that extracts the text of
 * a PDF page by page with PDFBox (PDFTextStripper) and shows it as reflowed HTML, reporting pages and errors
 * to the ResponseListener.
 */
package jp.wasabeef.richeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

public class RichEditor extends WebView {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "reader-mode");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResponseListener responseListener;
    private PDDocument readerDocument;
    private int generation;
    private int currentPage;
    private int totalPages;
    private String body = "";
    private int fontSizePx = 18;
    private int fontColor = 0xFF000000;
    private int backgroundColor = 0xFFFFFFFF;

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void setHtml(String html) {
        body = html == null ? "" : html;
        render();
    }

    public void setEditorFontColor(int color) {
        fontColor = color;
        render();
    }

    public void setEditorBackgroundColor(int color) {
        backgroundColor = color;
        render();
    }

    public void setPageBackgroundColor(int color) {
        setEditorBackgroundColor(color);
    }

    public void increaseFontSize(int step) {
        fontSizePx += step;
        render();
    }

    public void decreaseFontSize(int step) {
        fontSizePx = Math.max(8, fontSizePx - step);
        render();
    }

    private void render() {
        String css = String.format(Locale.ROOT,
                "body{font-size:%dpx;color:#%06X;background:#%06X;margin:16px;line-height:1.5}",
                fontSizePx, fontColor & 0xFFFFFF, backgroundColor & 0xFFFFFF);
        loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>" + css
                + "</style></head><body>" + body + "</body></html>", "text/html", "UTF-8", null);
    }

    /** Opens the PDF and shows its first page as text. */
    public void loadReaderMode(String path, String password) {
        int loadGeneration = ++generation;
        WORKER.execute(() -> {
            closeReaderDocument();
            try {
                readerDocument = Loader.loadPDF(new File(path), password == null ? "" : password);
                int total = readerDocument.getNumberOfPages();
                mainHandler.post(() -> {
                    if (loadGeneration == generation) {
                        totalPages = total;
                        showPage(1);
                    }
                });
            } catch (IOException e) {
                readerDocument = null;
                mainHandler.post(() -> {
                    if (loadGeneration == generation && responseListener != null) {
                        responseListener.returnErrorInReaderMode(String.valueOf(e.getMessage()));
                    }
                });
            }
        });
    }

    public void nextPage() {
        if (currentPage < totalPages) {
            showPage(currentPage + 1);
        }
    }

    public void previousPage() {
        if (currentPage > 1) {
            showPage(currentPage - 1);
        }
    }

    private void showPage(int page) {
        int pageGeneration = generation;
        int total = totalPages;
        if (responseListener != null) {
            responseListener.returnReaderModePageProgressPercent(0);
        }
        WORKER.execute(() -> {
            String html;
            String error = null;
            try {
                PDFTextStripper stripper = new PDFTextStripper();
                stripper.setStartPage(page);
                stripper.setEndPage(page);
                html = toHtml(stripper.getText(readerDocument));
            } catch (IOException | RuntimeException e) {
                html = null;
                error = String.valueOf(e.getMessage());
            }
            String pageHtml = html;
            String pageError = error;
            mainHandler.post(() -> {
                if (pageGeneration != generation) {
                    return;
                }
                if (pageHtml == null) {
                    if (responseListener != null) {
                        responseListener.returnErrorInReaderMode(pageError);
                    }
                    return;
                }
                currentPage = page;
                setHtml(pageHtml);
                if (responseListener != null) {
                    responseListener.returnReaderModePageProgressPercent(100);
                    responseListener.returnReaderModePageProgress(page, total);
                    responseListener.returnReaderMode(pageHtml, page, total);
                }
            });
        });
    }

    private static String toHtml(String text) {
        StringBuilder html = new StringBuilder();
        for (String paragraph : text.split("\\n\\s*\\n|\\r\\n\\s*\\r\\n")) {
            String trimmed = paragraph.trim();
            if (!trimmed.isEmpty()) {
                html.append("<p>").append(TextUtils.htmlEncode(trimmed).replace("\n", " ")).append("</p>");
            }
        }
        return html.toString();
    }

    private void closeReaderDocument() {
        if (readerDocument != null) {
            try {
                readerDocument.close();
            } catch (IOException ignored) {
                // closing only releases the file
            }
            readerDocument = null;
        }
    }

    @Override
    public void destroy() {
        generation++;
        WORKER.execute(this::closeReaderDocument);
        super.destroy();
    }
}
