/*
 * Logs an add-signature event, merges pending stickers, finds the sticker view of the current
 * pager page, marks editing as started, then hands all of it to GalleryDialogHost to place the
 * signature.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import android.graphics.Bitmap
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.GalleryDialogHost
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.StickerPagerAdapter

internal suspend fun AddSignToPdfActivity.addSticker(
    stickerId: Long?,
    bitmap: Bitmap?,
    penWidth: Float
) {
    logEvent(underscore(AnalyticsEvent.SIGN_IMG, AnalyticsEvent.ADD_SIGNATURE), 1, FlowCategory.APPS_FLOW)

    // Pending stickers are merged before a new one is added; this step is skipped when adapter is
    // null.
    adapter?.let { adp -> if (adp.hasUnmergedStickers()) adp.mergeUnmergedStickers() }

    // Null when the pager's adapter is not a StickerPagerAdapter.
    val sView = (binding.viewPager.adapter as? StickerPagerAdapter)
        ?.let { it.getStickerView(binding.viewPager.currentItem) }
    isEditStarted = true

    GalleryDialogHost.addSignatureSticker(
        this, stickerId, bitmap, penWidth,
        sView, filesRepository, { isEditStarted = true }
    )
}
