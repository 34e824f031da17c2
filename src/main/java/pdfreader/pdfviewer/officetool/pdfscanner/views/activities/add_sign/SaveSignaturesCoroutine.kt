/*
 * Saves the signatures placed in AddSignToPdfActivity while the progress overlay is shown.
 * Unmerged stickers are settled first: when isDoneClicked is true they are merged and
 * saveAndGoBack runs, otherwise a sign-mode SaveOptionDialog opens. Without unmerged stickers, the
 * EDIT tool type returns the adapter's bitmaps through filesRepository with RESULT_OK, and other
 * types write the bitmaps on the IO dispatcher and offer PromoteToolsBottomSheet. An exception in
 * the save step hides the overlay and shows an error toast; the keyboard is hidden only after a
 * save step that did not throw.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import app.res.StringResources
import app.ui.binding.ActivityAddSignBinding
import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.PromoteToolsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.EditMode
import savechanges.SaveOptionDialog

suspend fun saveSignaturesCoroutine(activity: AddSignToPdfActivity, isDoneClicked: Boolean) {
    val binding = activity.binding
    AdsUtils.show(binding.includedProgressLayout.progressParent)
    if (activity.adapter?.hasUnmergedStickers() == true) {
        if (isDoneClicked) {
            // Merge pending stickers first, then save
            activity.adapter?.mergeUnmergedStickers()
            activity.saveAndGoBack()
            AdsUtils.hide(binding.includedProgressLayout.progressParent)
            return
        } else {
            // Offer the save options instead
            val saveOptionDialog = SaveOptionDialog.getInstance(EditMode.Sign)
            saveOptionDialog.show(activity.supportFragmentManager, "")
            AdsUtils.hide(binding.includedProgressLayout.progressParent)
            return
        }
    }
    try {
        if (activity.mIntentData.toolType == "EDIT") {
            // The cast needs a non-null ArrayList; a null adapter or another list type throws here
            // and is caught below.
            activity.filesRepository.bitmapsList = activity.adapter?.bitmaps as ArrayList<Bitmap>
            activity.setResult(RESULT_OK, Intent())
            activity.onBackPress()
        } else {
            // The bitmaps are written off the main thread, and the overlay stays up until they are
            // done.
            withContext(Dispatchers.IO) {
                activity.adapter?.saveFilterAndStickerModifiedBitmaps(activity)
            }
            AdsUtils.hide(binding.includedProgressLayout.progressParent)
            val bottomSheet = PromoteToolsBottomSheet.newInstance(
                activity.mEditedImages.getListUris().mapTo(arrayListOf()) {
                    // Each edited URI is given by its path, or by its string form when it or its
                    // path is null.
                    it?.path ?: it.toString()
                },
                toolType = "SIGN_PDF",
                processStarted = { AdsUtils.show(activity.binding.includedProgressLayout.progressParent) },
                onDismissDialog = { hideProgressLayout(binding) }
            )
            bottomSheet.show(activity.supportFragmentManager, "")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        AdsUtils.hide(binding.includedProgressLayout.progressParent)
        customErrorToast(activity, StringResources.cant_add_sign)
        return
    }
    try {
        activity.window?.let { hideKeyboard(it.decorView) }
        hideKeyboard(binding.root)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Hides the progress layout's root view, not the progressParent that the save steps toggle.
 */
fun hideProgressLayout(binding: ActivityAddSignBinding) {
    AdsUtils.hide(binding.includedProgressLayout.root)
}
