/*
 * Decides when the reader's listen player moves into Android picture-in-picture, and what stays
 * visible there. The PiP button and the leave-the-app hint both go through enterMiniPlayer, which
 * needs Android O or later and does nothing while PiP is already showing. The host's configuration
 * change then hides the toolbar and the bottom flow, or brings the toolbar back. pipButtonUsed
 * lives only as long as this controller, and it decides whether the discovery dot shows each time
 * the player layout appears.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

/**
 * The small listen player shown while the user is away from the reader: the host goes into
 * picture-in-picture while it is speaking (from the player's PiP button, or when the user leaves
 * the app), and comes back full size when the user returns to it. The PiP discovery dot on the player
 * strip stays until the PiP button has been used once.
 */
class ListenMiniOverlayController(private val host: ListenPlayerController) {

    private var pipButtonUsed = false

    /**
     * Speaking means both the bottom flow's audio label and the play button are checked. If either
     * is unchecked, leaving the app does not enter PiP.
     */
    private fun isSpeaking(): Boolean = host.listenHostBinding.bottomFlow.labelAudio.isChecked &&
        host.listenHostBinding.playerLayout.playButton.isChecked

    private fun enterMiniPlayer(): Boolean {
        // Returns false on older Android versions, when PiP is already on, or when the host throws
        // IllegalStateException; otherwise it returns the host's own result. The 3:4 ratio asks
        // for a portrait window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || isMiniOverlayShowing()) return false
        return try {
            host.enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(3, 4)).build())
        } catch (e: IllegalStateException) {
            false
        }
    }

    fun isMiniOverlayShowing(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && host.isInPictureInPictureMode

    fun bindPipButton() {
        host.listenHostBinding.playerLayout.btnPip.setSmartClickListener {
            pipButtonUsed = true
            host.listenHostBinding.playerLayout.ivPipDiscoveryDot.hide()
            enterMiniPlayer()
        }
    }

    fun onUserLeaveHint() {
        if (isSpeaking()) enterMiniPlayer()
    }

    /** In picture-in-picture only the page and the player strip stay in sight. */
    fun onConfigurationChanged() {
        with(host.listenHostBinding) {
            if (isMiniOverlayShowing()) {
                toolbarPdf.hide()
                bottomFlow.root.hide()
            } else {
                // Leaving PiP brings back only the toolbar; the bottom flow stays hidden by this
                // branch.
                toolbarPdf.show()
            }
        }
    }

    fun onListenPlayerLayoutShown() {
        with(host.listenHostBinding.playerLayout.ivPipDiscoveryDot) { if (pipButtonUsed) hide() else show() }
    }

    fun dismissListenButtonDiscoveryUi() {
        host.listenHostBinding.playerLayout.ivPipDiscoveryDot.hide()
    }

    /**
     * The picture-in-picture window is the host itself: it follows the player by itself and goes when the
     * user leaves it (onUserLeaveHint is the only way in), so these hooks have nothing to do.
     */
    fun registerAppBackgroundObserver() = Unit
    fun dismissOverlay() = Unit
    fun onDestroy() = Unit
    fun refreshFromPlayerBroadcast() = Unit
    fun onPause() = Unit
    fun onResume() = Unit
    fun onStop() = Unit
    fun onListenPlaybackDocumentCompleted() = Unit
    fun onReaderBottomNavVisible() = Unit
    fun onReaderPdfLoadedForListenDiscovery() = Unit
    fun onPageChanged(pageZeroBased: Int) = Unit
    fun onWindowFocusChanged(hasFocus: Boolean) = Unit
}
