/*
 * Contract for a callback that receives a single boolean whenever the full-screen state is
 * reported.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

public interface FullScreenListener {

    void onFullScreenChanged(boolean isFullScreen);
}
