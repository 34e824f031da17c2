/*
 * Contract of queries and notifications: read-only getters for the current page index, file
 * display name, progress fraction and playback state, plus notifications for a page jump,
 * play/pause, next, previous, opening the listen activity and dismissal with the prior playing
 * flag.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

public interface ListenPdfOverlayCallbacks {
    int getCurrentListenPageIndex();

    String getListenFileDisplayName();

    float getListenProgressFraction();

    boolean isListenPlaybackAtEnd();

    boolean isListenPlaybackPlaying();

    void onMiniPageJumpedTo(int pageIndex);

    void onNextPageClicked();

    void onOpenListenActivityFromOverlay();

    void onOverlayDismissed(boolean wasPlaying);

    void onPlayPauseClicked();

    void onPreviousPageClicked();
}
