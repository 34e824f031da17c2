/*
 * Binds one row of a file list: name, date, size text, option and checkbox controls that depend on
 * the mode, a ripple foreground tinted by file type, a thumbnail, and click listeners that pass
 * actions to a callback from the caller. When a size is missing or reads as zero, the file length
 * is read off the main thread. PDF thumbnails come from a cached PNG through Glide or, failing
 * that, from a Picasso request. RecyclerView reuses holders, so every bind raises a generation
 * counter, and the size and cache checks in the helpers apply their results only if that counter
 * has not changed. bindItem is the only public entry point, and the helpers rely on it having
 * raised the counter first.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.galvonor.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.brateRen.core.utils.DeviceInfo.isAndroid6OrMarshmallow
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import app.ui.binding.FileItemBinding
import app.model2.ListingMode
import app.model2.SearchAction
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes as AppDrawables
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileDrawable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.PdfPicassoRequestHandler
import com.brateRen.core.utils.disappear
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setupItemForeground
import app.resources.SdpDimenIds

class PdfItemViewHolder(private val binding: FileItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Wraps selection callbacks fired from the checkbox; there is one per holder, so it only
     * orders clicks on this row.
     */
    private val clickMutex = Mutex()
    /**
     * Raised at the start of every bindItem; async work captures it and compares later. For
     * example, it is captured as 3 and the holder is rebound to 4 before the read ends, so the
     * result is dropped.
     */
    private var bindGeneration = 0

    fun bindItem(
        model: PdfModel,
        picasso: Picasso?,
        listingType: ListingMode,
        isShowDivider: Boolean = false,
        actionCallback: ((SearchAction, PdfModel, View) -> Unit)?,
    ) = with(binding) {
        // Must run before any helper captures the generation below, or their results would be
        // compared against the previous bind.
        bindGeneration++
        tvFileName.text = model.mFile_name
        Log.d("TAG", "bindItem: ${model.mFileDate}")
        tvFileDate.text = getReadableDate(model.dateInDigit)
        // A nonzero byte count with text that lacks "0KB" is shown as is. Otherwise the text is
        // blanked and the length is read on IO. bindFileSizeForModel below writes the same view
        // again, so the row shows whichever write finishes last.
        if (model.sizeInDigit != 0L && !model.mFile_size.contains("0KB")) {
            tvFileSize.text = model.mFile_size
        } else {
            tvFileSize.text = ""
            binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                val fileSizeLong = withContext(Dispatchers.IO) {
                    try {
                        // File.length() returns 0 for a missing file, and the catch maps an
                        // exception such as a denied read to 0 too, so the row then shows zero in
                        // readable form.
                        File(model.mAbsolute_path).length()
                    } catch (_: Exception) {
                        0L
                    }
                }
                tvFileSize.text = getReadableSize(fileSizeLong)
            }
        }

        binding.bindFileSizeForModel(model)
        cbSelection.isChecked = model.isSelected == true
        if (isShowDivider) divider.hide()
        // Only SELECTION shows the checkbox. SEARCH leaves the checkbox as it was and swaps the
        // options icon for a clear icon with 6sdp padding. SEARCH_RESULT and SELECTION take the
        // options button out with disappear().
        when (listingType) {
            ListingMode.LISTING -> {
                ivOptions.show()
                cbSelection.hide()
            }

            ListingMode.SEARCH -> {
                ivOptions.show()
                val i = ivOptions.resources.getDimension(SdpDimenIds._6sdp).roundToInt()
                ivOptions.setPadding(i, i, i, i)
                ivOptions.setImageResource(AppDrawables.ic_baseline_clear_24)
            }

            ListingMode.SEARCH_RESULT -> {
                ivOptions.disappear()
                cbSelection.hide()
            }

            ListingMode.SELECTION -> {
                ivOptions.disappear()
                cbSelection.show()
            }
        }
        // View.foreground exists for all views only from API 23, hence the check. The ripple
        // follows the file type string, and anything unmatched, "PDF" included, gets the primary
        // ripple.
        if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.M)) {
            root.foreground = ContextCompat.getDrawable(
                root.context,
                when (model.fileType) {
                    "PPT" -> AppDrawables.bg_custom_ppt_ripple5
                    "WORD" -> AppDrawables.bg_custom_word_ripple5
                    "TEXT" -> AppDrawables.bg_custom_text_ripple5
                    "EXCEL" -> AppDrawables.bg_custom_excel_ripple5
                    "OTHER" -> AppDrawables.bg_custom_other_ripple5
                    else -> AppDrawables.bg_custom_primary_ripple5
                }
            )
        }
        // Thumbnail and listeners come last, so they capture the generation set for this bind.
        loadThumbnail(binding, model, picasso)
        bindListeners(binding, model, listingType, actionCallback)
    }

    /**
     * Decides whether a PDF size text is only a placeholder. These count: blank text, any text
     * containing "0KB" in any case, "0mb", "0.0 MB", or a regex match such as "0", "0.00 gb" or "0
     * B". The KB test checks a substring, so "10KB" or "120kb" also count, and the size is then
     * taken from sizeInDigit or the file.
     */
    private fun isPdfFileSizePlaceholder(fileSize: String?): Boolean {
        if (fileSize.isNullOrBlank()) return true
        val normalized = fileSize.trim()
        if (normalized.contains("0KB", ignoreCase = true)) return true
        if (normalized.equals("0mb", ignoreCase = true)) return true
        if (normalized.equals("0.0 MB", ignoreCase = true)) return true
        return Regex(
            "^0(\\.0+)?\\s*(B|KB|MB|GB)?$",
            RegexOption.IGNORE_CASE
        ).matches(normalized)
    }

    /**
     * Prefers the owner found in the view tree and falls back to the scope of the hosting
     * AppCompatActivity. For any other context it returns null, and the caller then uses a plain
     * thread.
     */
    private fun lifecycleScopeForRow(binding: FileItemBinding): LifecycleCoroutineScope? {
        binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.let { return it }
        val activity = binding.root.context as? AppCompatActivity
        return activity?.lifecycleScope
    }

    private fun FileItemBinding.bindFileSizeForModel(model: PdfModel) {
        // Non-PDF files repeat the size shortcut from bindItem, but they check the captured
        // generation before writing and use the activity scope fallback. With no scope at all, the
        // text stays blank.
        if (model.fileType != "PDF") {
            if (model.sizeInDigit != 0L && !model.mFile_size.contains("0KB")) {
                tvFileSize.text = model.mFile_size
            } else {
                tvFileSize.text = ""
                val generation = bindGeneration
                lifecycleScopeForRow(this)?.launch {
                    val fileSizeLong = withContext(Dispatchers.IO) {
                        try {
                            File(model.mAbsolute_path).length()
                        } catch (_: Exception) {
                            0L
                        }
                    }
                    if (generation == bindGeneration) tvFileSize.text = getReadableSize(fileSizeLong)
                }
            }
            return
        }

        val filePath = model.mAbsolute_path
        val rawFileSize = model.mFile_size
        val sizeInDigit = model.sizeInDigit
        // For PDFs, real stored text comes first, then a positive sizeInDigit formatted by
        // getReadableSize, then the stored text as is when there is no path to read. Only after
        // that is the disk read.
        if (!isPdfFileSizePlaceholder(rawFileSize)) {
            tvFileSize.text = rawFileSize
            return
        }

        if (sizeInDigit > 0L) {
            tvFileSize.text = getReadableSize(sizeInDigit)
            return
        }

        if (filePath.isNullOrBlank()) {
            tvFileSize.text = rawFileSize
            return
        }

        // Blanked first so a recycled row never shows the previous file's size while the read
        // runs.
        tvFileSize.text = ""
        val generation = bindGeneration
        val scope = lifecycleScopeForRow(this)
        if (scope != null) {
            scope.launch {
                val fileSizeLong = withContext(Dispatchers.IO) {
                    try {
                        File(filePath).length()
                    } catch (_: Exception) {
                        0L
                    }
                }
                if (generation == bindGeneration) tvFileSize.text = getReadableSize(fileSizeLong)
            }
        } else {
            // No lifecycle scope for this row: read the size on a plain thread and post the result back
            Thread {
                val fileSizeLong = try {
                    File(filePath).length()
                } catch (_: Exception) {
                    0L
                }
                // post moves the write back to the UI thread, since views must not be touched from
                // the worker thread.
                root.post {
                    if (generation == bindGeneration) tvFileSize.text = getReadableSize(fileSizeLong)
                }
            }.start()
        }
    }

    private fun bindListeners(
        binding: FileItemBinding,
        model: PdfModel,
        listingType: ListingMode,
        actionCallback: ((SearchAction, PdfModel, View) -> Unit)?,
    ) {
        // An options click passes an action chosen by mode, with llParent as the anchor view. In
        // SEARCH_RESULT and SELECTION the button does nothing. The model is captured at bind time,
        // and each bind replaces the listener.
        binding.ivOptions.setSmartClickListener { view ->
            when (listingType) {
                ListingMode.SEARCH -> {
                    actionCallback?.invoke(SearchAction.REMOVE_RECENT_SEARCH, model, binding.llParent)
                }

                ListingMode.LISTING -> {
                    actionCallback?.invoke(SearchAction.SHOW_LISTING_SHEET, model, binding.llParent)
                }

                else -> Unit
            }
        }
        // The callback runs in a coroutine on the row's lifecycle scope while clickMutex is held.
        // If the row has no lifecycle owner, the click does nothing.
        binding.cbSelection.setOnClickListener { view ->
            binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                clickMutex.lock()
                actionCallback?.invoke(SearchAction.UPDATE_SELECTION, model, binding.llParent)
                clickMutex.unlock()
            }
        }
    }

    private fun loadThumbnail(binding: FileItemBinding, model: PdfModel, picasso: Picasso?) =
        binding.ivFileIcon.run {
            // Scale type and foreground are reset first, because a recycled view may still have
            // the center crop and overlay from an earlier thumbnail.
            setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            if (isAndroid6OrMarshmallow()) {
                foreground = null
            }
            if (model.fileType == "PDF") {
                if (picasso != null) {
                    // The cached thumbnail path is the app files dir plus the full document path
                    // plus ".png"; for example "/files" + "/docs/a.pdf" + ".png" gives
                    // "/files/docs/a.pdf.png".
                    val mKey =
                        binding.root.context.filesDir.absolutePath +
                            model.mAbsolute_path +
                            ".png"
                    try {
                        // Cancels any Picasso request still tied to this view from an earlier
                        // bind, so it cannot finish into this row.
                        picasso.cancelRequest(this)
                        val generation = bindGeneration
                        binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            val fileExists = withContext(Dispatchers.IO) {
                                try {
                                    File(mKey).exists()
                                } catch (_: Exception) {
                                    false
                                }
                            }
                            // The existence check runs on IO. When no lifecycle owner is found,
                            // the launch is skipped and the elvis branch runs at once with
                            // fileExists false, which sends the load to Picasso.
                            if (generation == bindGeneration) loadPdfThumbnailResult(binding, fileExists, mKey, model, picasso)
                        } ?: loadPdfThumbnailResult(binding, false, mKey, model, picasso)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    if (isAndroid6OrMarshmallow()) {
                        foreground = null
                    }
                    Glide.with(this)
                        .load(DrawableRes.ic_pdf)
                        .into(this)
                }
            } else {
                setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                if (isAndroid6OrMarshmallow()) {
                    foreground = null
                }
                // Rows that are not PDFs get a fixed icon per type; using the type string as
                // signature keeps Glide's cache entries for different types apart.
                Glide.with(this)
                    .load(getFileDrawable(model.fileType))
                    .signature(ObjectKey(model.fileType))
                    .into(this)
            }
        }

    private fun loadPdfThumbnailResult(
        binding: FileItemBinding,
        fileExists: Boolean,
        mKey: String,
        model: PdfModel,
        picasso: Picasso,
    ) {
        // A cached PNG is shown through Glide with its path as the key. Otherwise Picasso loads a
        // URI built from PdfPicassoRequestHandler.SCHEME_PDF, a colon and the document path.
        if (fileExists) {
            val path = File(mKey).absolutePath
            Glide.with(binding.ivFileIcon)
                .load(path)
                .placeholder(DrawableRes.ic_pdf)
                .signature(ObjectKey(path))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        binding.ivFileIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                        if (isAndroid6OrMarshmallow()) {
                            binding.ivFileIcon.foreground = null
                        }
                        // Returning false lets Glide go on with its own failure handling after the
                        // icon settings are restored.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // A real thumbnail fills the frame with center crop and gets the rounded
                        // grey overlay; returning false lets Glide still set the drawable.
                        binding.ivFileIcon.setScaleType(ImageView.ScaleType.CENTER_CROP)
                        binding.ivFileIcon.setupItemForeground(
                            true,
                            AppDrawables.bg_round_transparent_s0_grey
                        )
                        return false
                    }
                }).into(binding.ivFileIcon)
        } else {
            picasso.load(PdfPicassoRequestHandler.SCHEME_PDF + ":" + model.mAbsolute_path)
                .placeholder(DrawableRes.ic_pdf)
                .into(binding.ivFileIcon, object : com.squareup.picasso.Callback {
                    // On failure the placeholder stays, with the center-inside scaling set in
                    // loadThumbnail, so only the foreground is cleared.
                    override fun onError(e: Exception?) {
                        if (isAndroid6OrMarshmallow()) {
                            binding.ivFileIcon.foreground = null
                        }
                    }

                    override fun onSuccess() {
                        (binding.ivFileIcon).setScaleType(ImageView.ScaleType.CENTER_CROP)
                        binding.ivFileIcon.setupItemForeground(
                            true,
                            AppDrawables.bg_round_transparent_s0_grey
                        )
                    }
                })
        }
    }
}
