/*
 * Binds one file row of a chooser list. The checkbox, name, size and date come straight from a
 * PdfModel, and bind picks the icon from the file type and the pdfPreview flag. For PDF previews,
 * loadThumbnail prefers a cached PNG loaded by Glide and otherwise asks Picasso for a PDF URI. The
 * two nested listener classes then set the icon's scale type and foreground when a load ends. bind
 * cancels both libraries' pending loads on the recycled ImageView before setting any icon, so an
 * older row's image cannot land here.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.galvonor.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import app.ui.binding.ItemFileBinding
import app.observer.Logger

import java.io.File

import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes as Drawables
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileDrawable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.PdfPicassoRequestHandler
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setupItemForeground

class FileChooserViewHolder(
    private val binding: ItemFileBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private val TAG = "FileChooserViewHolder"
    }

    /**
     * Glide listener for the cached PNG preview. A failure leaves the icon centred inside with no
     * foreground, while a ready image is cropped to fill and gets the rounded foreground. Both
     * return false, so Glide still puts the placeholder or image on the view itself.
     */
    class ThumbnailLoadListener(private val binding: ItemFileBinding) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
        ): Boolean {
            binding.ivIcon.apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                if (DeviceInfo.isAndroid6OrMarshmallow()) {
                    foreground = null
                }
            }
            return false
        }

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?,
            dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            binding.ivIcon.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setupItemForeground(true, Drawables.bg_round_transparent_s0_grey)
            }
            return false
        }
    }

    /**
     * Picasso counterpart, used when no cached PNG exists. onError leaves the scale type alone
     * because loadThumbnail set it to CENTER_INSIDE before the request started.
     */
    class ThumbnailCallback(private val binding: ItemFileBinding) : Callback {
        override fun onError(e: Exception?) {
            if (DeviceInfo.isAndroid6OrMarshmallow()) {
                binding.ivIcon.foreground = null
            }
        }

        override fun onSuccess() {
            binding.ivIcon.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setupItemForeground(true, Drawables.bg_round_transparent_s0_grey)
            }
        }
    }

    /**
     * PDF rows get a real preview only when a Picasso instance is passed; other types get the
     * drawable from getFileDrawable. Scale type and foreground are reset first, so a recycled view
     * starts from the plain-icon look.
     */
    private fun loadThumbnail(binding: ItemFileBinding, model: PdfModel, picasso: Picasso?) {
        binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        if (DeviceInfo.isAndroid6OrMarshmallow()) {
            binding.ivIcon.foreground = null
        }
        if (model.fileType == "PDF") {
            if (picasso != null) {
                // Files dir, then model path, then .png: files dir /x/files and path /docs/a.pdf
                // give /x/files/docs/a.pdf.png.
                val previewPath = "${binding.root.context.filesDir.absolutePath}${model.mAbsolute_path}.png"
                try {
                    val previewFile = File(previewPath)
                    // Cancelling both libraries makes the request below the only one writing to
                    // this view.
                    picasso.cancelRequest(binding.ivIcon)
                    Glide.with(binding.ivIcon).clear(binding.ivIcon)
                    if (previewFile.exists()) {
                        val absolutePath = previewFile.absolutePath
                        Glide.with(binding.ivIcon)
                            .load(absolutePath)
                            .placeholder(DrawableRes.ic_pdf)
                            .signature(ObjectKey(absolutePath))
                            .listener(ThumbnailLoadListener(binding))
                            .into(binding.ivIcon)
                    } else {
                        // With no cached PNG, the URI is SCHEME_PDF, a colon and the model path,
                        // e.g. SCHEME_PDF:/docs/a.pdf.
                        picasso.load("${PdfPicassoRequestHandler.SCHEME_PDF}:${model.mAbsolute_path}")
                            .placeholder(DrawableRes.ic_pdf)
                            .into(binding.ivIcon, ThumbnailCallback(binding))
                    }
                } catch (e: Exception) {
                    // A failure is only printed, and the view keeps the CENTER_INSIDE state set
                    // above.
                    e.printStackTrace()
                }
            } else {
                binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                if (DeviceInfo.isAndroid6OrMarshmallow()) {
                    binding.ivIcon.foreground = null
                }
                Glide.with(binding.ivIcon)
                    .load(DrawableRes.ic_pdf)
                    .into(binding.ivIcon)
            }
        } else {
            binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            if (DeviceInfo.isAndroid6OrMarshmallow()) {
                binding.ivIcon.foreground = null
            }
            // The type string is added to Glide's cache key as the signature.
            val itemImg: Int = getFileDrawable(model.fileType)
            val elementId: String = model.fileType
            Glide.with(binding.ivIcon)
                .load(itemImg)
                .signature(ObjectKey(elementId))
                .into(binding.ivIcon)
        }
    }

    /**
     * Runs on each bind of a row. For any type other than WORD and TEXT, pdfPreview chooses
     * between loadThumbnail and the static PDF icon.
     */
    fun bind(
        model: PdfModel,
        showSelection: Boolean,
        picasso: Picasso?,
        pdfPreview: Boolean
    ) {
        val binding = binding

        Logger.log("FilesChooserViewHolder", "----${model.isSelected}")

          if (!showSelection) binding.cbSelection.hide() else binding.cbSelection.show()

        // The checked state is set even when the checkbox is hidden, so it matches the model once
        // the box is shown.
        binding.cbSelection.isChecked = model.isSelected
        binding.tvFilename.text = model.mFile_name
        binding.tvFileSize.text = model.mFile_size
        binding.tvFileDate.text = getReadableDate(model.dateInDigit)

        try {
            // Clearing pending loads first stops an earlier async load from overwriting the static
            // icon set below.
            Glide.with(binding.ivIcon).clear(binding.ivIcon)
            picasso?.cancelRequest(binding.ivIcon)
            binding.ivIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            if (DeviceInfo.isAndroid6OrMarshmallow()) {
                binding.ivIcon.foreground = null
            }
            if (model.fileType  == "WORD") {
                binding.ivIcon.setImageResource(Drawables.ic_word)
            } else if (model.fileType  == "TEXT") {
                binding.ivIcon.setImageResource(Drawables.ic_txt)
            }  else  {
                Logger.log("setPdfPreview", "viewholder====$pdfPreview")
                if (pdfPreview) {
                    loadThumbnail(binding,model, picasso)
                }else{
                    binding.ivIcon.setImageResource(DrawableRes.ic_pdf)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
