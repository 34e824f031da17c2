/*
 * Prepares the shared image list held by EditedImageManager and then opens the image editor. One
 * coroutine on the activity's lifecycle scope does the steps in order. It refuses lists over 100
 * entries and shows a loading dialog while a path under filesDir is deleted. It then rescales each
 * image not already pointing to a temporary or processed file, swaps the rewritten entry into the
 * shared list, and builds an ImageEditorLauncher. The job field stops a second call from starting
 * a run while one is active, and the progress dialog's dismiss callback cancels that job.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.res.StringResources
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.ImportingImagesDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.saveImageSuspend
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.uriToScaledBitmap
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditingImageMeta

class ImageEditorNavigator(private val context: FragmentActivity, private val editorNavigatorListener: ScreenToolInfo) {

    private val lifecycleScope get() = context.lifecycleScope

    private var job: Job? = null
    private val editedImages get() = EditedImageManager.getInstance()

    fun navigateToImageEditorActivity(activityResultLauncher: ActivityResultLauncher<Intent>? = null) {
        // An active job means a preparation run is still going. A finished or cancelled job lets a
        // new run start.
        if (job != null && job!!.isActive) return


        job = lifecycleScope.launch {
            // The check is strictly greater than, so 100 images pass and 101 are rejected with a
            // toast before any dialog appears.
            if (editedImages.getSize() > 100) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        ContextCompat.getString(
                            context,
                            StringResources.cannot_edit_pdf_with_more_than_100_pages
                        ), Toast.LENGTH_SHORT
                    )
                        .show()
                }
                return@launch
            }
            val dialogFragment =  LoadingDialogFragment.newInstance()
            dialogFragment.show(context.supportFragmentManager,  LoadingDialogFragment.TAG)
            withContext(Dispatchers.IO) {
                try {
                    // File.delete returns false instead of throwing when the path is missing or is
                    // a non-empty directory, so those cases end here silently.
                    File(context.filesDir, "pdf_reader").delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                dialogFragment.dismiss()
            }


            // Dismissing this dialog cancels the job and clears the field. That stops the
            // remaining batches at their next suspension point and lets
            // navigateToImageEditorActivity run again.
            val importingImagesDialog = ImportingImagesDialog.newInstance(
                title = context.getString(
                    StringResources.preparing_images
                ), onDismiss = {
                    job?.cancel()
                    job = null
                }
            )
            importingImagesDialog.show(
                context.supportFragmentManager, "ImportingImagesDialog"
            )
            // Images that already point to a temporary or processed file are skipped
            val shouldFilter = arrayOf("temp_pic", "filtered_image", "cropped_image")
            val imagesToProcess = editedImages.editedImageList.filter { image ->
                val path = image.imageUri.path

                shouldFilter.none { filter ->
                    path?.contains(filter) == true
                }
            }


            // Progress is measured against the filtered list, so skipped images never count toward
            // the total.
            importingImagesDialog.updateImagesProcessingDialog(0, imagesToProcess.size)
            val processedCount = AtomicInteger(0)

            withContext(Dispatchers.IO) {
                // Rescale and save the images in parallel batches
                val batchSize = 5

                // For example, 12 images become chunks of 5, 5 and 2. Each chunk is processed one
                // image at a time inside its own async on the IO dispatcher, and awaitAll waits
                // for all of them and rethrows the first failure.
                imagesToProcess.chunked(batchSize).map { chunk ->
                    async {
                        chunk.map { image ->
                            val img = image.originalImageUri.uriToScaledBitmap(context, 1080)
                            if (img != null) {
                                val path = saveImageSuspend(context, img)
                                if (path.isNotEmpty()) {
                                    val uri = Uri.fromFile(File(path))
                                    // indexOf finds the entry by equality in the current list. If
                                    // that entry was removed or replaced meanwhile, i is -1 and
                                    // the saved file is left unreferenced. The new entry keeps the
                                    // original URI and filter, but imageUri points at the saved
                                    // file.
                                    val i = editedImages.editedImageList.indexOf(image)
                                    if (i != -1) {
                                        editedImages.editedImageList[i] = EditingImageMeta(imageUri = uri, originalImageUri = image.originalImageUri, filter = image.filter)
                                    }
                                }
                                // The count also rises when saving returned an empty path, but not
                                // when decoding gave null. In that case the dialog can stop short
                                // of the total.
                                val count = processedCount.incrementAndGet()
                                withContext(Dispatchers.Main) {
                                    importingImagesDialog.updateImagesProcessingDialog(count, imagesToProcess.size)
                                }
                            }
                        }
                    }
                }.awaitAll()
            }

            importingImagesDialog.dismissAllowingStateLoss()
            val finalIntent = ImageEditorLauncher(
                activity = context.weakReference(),
                editEnabled = true,
                showCropFirst = false,
                keepEditedImages = true,
                fromScreen = editorNavigatorListener.fromScreen(),
                toolType = editorNavigatorListener.toolType(),
                hasResultCode = activityResultLauncher != null,
            )
            // When a launcher is given and safeIntent returns an intent, the editor's result comes
            // back to that launcher. Otherwise the editor is started directly.
            if (activityResultLauncher != null) {
                val safeIntent = finalIntent.safeIntent()
                if (safeIntent != null) {
                    activityResultLauncher.launch(safeIntent)
                } else {
                    finalIntent.startActivity()
                }
            } else {
                finalIntent.startActivity()
            }

            // Cancelling the job here makes isActive false, so the guard at the top allows the
            // next call even though the field is not cleared.
            job?.cancel()
            System.gc()

        }
    }

    /**
     * Shows a padded spinner with a fixed message, and the builder marks the dialog as not
     * cancelable.
     */
    class LoadingDialogFragment : DialogFragment() {
        companion object {
            fun newInstance(): LoadingDialogFragment {
                return LoadingDialogFragment()
            }

            const val TAG = "LoadingDialog"
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val progress = ProgressBar(requireContext()).apply {
                setPadding(48, 48, 48, 48)
            }

            return AlertDialog.Builder(requireContext())
                .setView(progress)
                .setMessage("Preparing, please wait...")
                .setCancelable(false)
                .create()
        }
    }

}
