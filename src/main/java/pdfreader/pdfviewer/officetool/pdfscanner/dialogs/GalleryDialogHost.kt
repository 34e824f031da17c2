/*
 * Shows a full-screen dialog in which the user either types a text or draws a signature, picks a
 * color from a horizontal list and a size from a slider, and then hands the result to
 * genericTripleCallBack as (item, color, size). The companion's getInstance stores the mode, start
 * item, color and default sizes in companion fields before it builds the fragment. bindViews,
 * prepareTextInput, setAdapter and the click handlers read and change those same fields, so every
 * instance shares them and the latest getInstance call decides what the next dialog shows.
 * addSignatureSticker and addTextSticker open the dialog on the main dispatcher, and their
 * callbacks turn the returned bitmap or string into a sticker on the given StickerView. Cancel and
 * back both run onItemConfirmClick, which can resubmit the item being edited through Done.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Layout
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.StringResources
import app.resources2.AdColors
import com.galvonor.StyleIds
import com.github.gcacace.signaturepad.views.SignaturePad
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.show
import com.brateRen.core.utils.viewInsets
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.RawResIds
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseBindingDialogFragment
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.isDefaultThemeDark
import app.ui.binding.DialogAddSignatureBinding as LayoutDialogAddSignatureBinding
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.adapters.ColorAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.createSafeBitmapDrawable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.moveCursorToEnd
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.redo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.saveUndoState
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.undo
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import sticker.DrawableSticker
import sticker.StickerDoubleTapData

class GalleryDialogHost : BaseBindingDialogFragment<LayoutDialogAddSignatureBinding>(LayoutDialogAddSignatureBinding::inflate) {

    companion object SignatureStickerDialogCompanion {
        private const val TAG = "SignatureAndTextDialog"

        /**
         * Start item: a String in text mode or a Bitmap in signature mode; null means a new item,
         * and then the Cancel button just closes the dialog.
         */
        private var item: Any? = null
        var isText: Boolean? = null
        var color: Int? = null

        /**
         * Zero from getInstance means no default; bindViews and prepareTextInput turn 0f into null
         * in these fields before they use them.
         */
        private var defaultTextSize: Float? = null
        private var defaultPenWidth: Float? = null

        /**
         * Writes all five settings into the companion before it creates the fragment, so a second
         * call made before the first dialog binds its views replaces the first call's settings.
         */
        @JvmStatic
        fun getInstance(item: Any? = null, isText: Boolean = true, color: Int? = null, defaultTextSize: Float = 0f, defaultPenWidth: Float = 0f): GalleryDialogHost {
            this.item = item
            this.isText = isText
            this.color = color
            this.defaultTextSize = defaultTextSize
            this.defaultPenWidth = defaultPenWidth
            return GalleryDialogHost()
        }

        /**
         * Opens the dialog in signature mode, preloaded with item when one is given. On Done the
         * callback deletes the old row for addedStickerId, stores the new bitmap and adds a
         * DrawableSticker that carries the new id. The slider value arrives as the third callback
         * argument and becomes the sticker's draw width, so a slider at 6 gives a width of 6f.
         */
        suspend fun addSignatureSticker(
            activity: AppCompatActivity,
            addedStickerId: Long? = null,
            item: Bitmap? = null,
            defaultPenWidth: Float = 0f,
            stickerView: StickerView? = null,
            repository: FilesRepository,
            onAdded: () -> Unit
        ) = withContext(Dispatchers.Main) {
            getInstance(item = item, isText = false, defaultPenWidth = defaultPenWidth).apply {
                setOnClickListener { selectedItem, selectedColor, textSize -> activity.launchMain {

                    // Deleting first means that editing an existing signature replaces its row
                    // instead of adding a second one.
                    if (addedStickerId != null) repository.deleteSignature(addedStickerId)

                    activity.window?.let { it.hideKeyboard() }

                    // A non-Bitmap result or a failed drawable stops here: nothing is saved or
                    // added and onAdded is not called.
                    val bitmap = selectedItem as? Bitmap ?: return@launchMain
                    val drawable = createSafeBitmapDrawable(activity.resources, bitmap) ?: return@launchMain

                    Log.i(TAG, "addSignatureSticker: ")
                    // The id returned by the save is set on the new sticker, so the sticker
                    // carries its database row's id.
                    val addedStickerId = repository.saveSignatureToDB(activity, bitmap)

                    stickerView?.addSticker(DrawableSticker(drawable).apply {
                        setStickerId(addedStickerId)
                        (textSize as? Float)?.let { setStickerDrawWidth(it) }
                    })

                    onAdded()
                } }

                // Empty tag: the fragment is added without a tag name.
                show(activity.supportFragmentManager, "")
            }
        }


        /**
         * Opens the dialog in text mode prefilled with item. An empty item gives an empty field,
         * and a defaultTextSize of 0f leaves the slider at its start value of 30.
         */
        suspend fun addTextSticker(
            activity: AppCompatActivity,
            item: String = "",
            defaultTextColor: Int? = null,
            defaultTextSize: Float = 0f,
            stickerView: StickerView? = null,
            onAdded: () -> Unit
        ) = withContext(Dispatchers.Main) {
            getInstance(item, true, defaultTextColor, defaultTextSize).apply {
                setOnClickListener { textItem, textColor, textSize ->
                    dismiss()
                    activity.window?.let { it.hideKeyboard() }

                    val string = textItem as? String ?: return@setOnClickListener
                    // Empty text adds no sticker and skips onAdded.
                    if (string.isEmpty()) return@setOnClickListener
                    // The slider value arrives as a Float; any other value falls back to 12f.
                    val textSize = (textSize as? Float) ?: 12f
                    // Min and max text sizes are set to the same value, so resizeText has only one
                    // size to pick from.
                    val sticker = StickerDoubleTapData(activity, ContextCompat.getDrawable(activity, DrawableRes.sticker_transparent_background))
                        .setText(string)
                        .setTextColor(textColor as? Int ?: Color.BLACK)
                        .setTextAlign(Layout.Alignment.ALIGN_CENTER)
                        .setMaxTextSize(textSize)
                        .setMinTextSize(textSize)
                        .resizeText()

                    stickerView?.addSticker(sticker)
                    onAdded()
                }
                show(activity.supportFragmentManager, "")
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting runs the inset setup on a later main-thread pass, after onViewCreated has
        // returned.
        view.post(::runWhenAlive)
    }

    private fun runWhenAlive() {
        // The inset setup runs only inside isAlive's block, which receives the Activity.
        isAlive { configureInsets(it) }
    }

    private fun configureInsets(activity: Activity) {
        val root = binding?.root ?: return

        root.viewInsets { view, insets -> applyBottomMargin(view, insets) }
    }

    /**
     * Sets the root's bottom margin to the bottom inset, so a bottom inset of 48 px gives a 48 px
     * margin. Reassigning layoutParams makes the view take the new margin.
     */
    private fun applyBottomMargin(view: View, insets: Insets) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = insets.bottom
            view.layoutParams = this
        }
    }

    /**
     * Reacts only to the start of a stroke; signed and cleared events do nothing.
     */
    private class SignatureStateListener(
        private val binding: LayoutDialogAddSignatureBinding
    ) : SignaturePad.OnSignedListener {
        override fun onStartSigning() {
            binding.apply {
                tvSignaturePlaceholder.hide()
                // saveUndoState is called at the start of each stroke, before any of that stroke
                // is drawn.
                signaturePad.saveUndoState()
                // Undo gets the icon_color tint once drawing starts; updateThemeColors sets it
                // back to grey.
                ivUndo.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ivUndo.context, ColorResources.icon_color))
            }
        }

        override fun onSigned() {}
        override fun onClear() {}
    }

    @SuppressLint("SetTextI18n")
    override fun LayoutDialogAddSignatureBinding.bindViews() = run { val binding = this

        // Only an explicit false clears the pad and swaps the text field for the pad. A null
        // isText skips this block but still gets the signature setup below.
        if (isText == false) {
            signaturePad.clearView()
            signaturePad.clear()
            binding.etText.hide()
            binding.signaturePad.show()
            binding.tvTitle.setText(StringResources.signature)
        }

        // All the setup below needs the fragment attached to an activity; when activity is null,
        // only the color list is set up.
        activity?.apply {
            if (isText==true) {
                ivUndo.hide()
                ivRedo.hide()
                // Text sizes run from 10 to 70 sp with 30 as the start value, which
                // prepareTextInput replaces when a default size is given.
                sliderSize.valueFrom = 10f
                sliderSize.valueTo = 70f
                sliderSize.value = 30f
                (rvColor.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Adds a 30 px bottom margin to the color list, in text mode only.
                    setMargins(0,0,0,30)
                    rvColor.setLayoutParams(this)
                }

                // Runs prepareTextInput on a later pass of the main thread, after the current
                // binding has finished.
                etText.post {
                    prepareTextInput(binding, etText)
                }
            } else {
                if (item != null) tvSignaturePlaceholder.hide()
                else tvSignaturePlaceholder.show()
                // 0 means no default pen width; nulling it makes the two lines below fall back to
                // 4.
                if (defaultPenWidth == 0f) defaultPenWidth = null
                sliderSize.valueFrom = 3f
                sliderSize.valueTo = 13f
                sliderSize.value = defaultPenWidth ?: 4f
                signaturePad.setMaxWidth(defaultPenWidth ?: 4f)
                // The label shows 4 even when a default pen width moved the slider elsewhere; it
                // changes on the user's first drag.
                tvCurrentSize.setText("4")
                tvClearSignature.show()
                signaturePad.isSaveEnabled = false
                signaturePad.setOnSignedListener(SignatureStateListener(binding))

                (item)?.let { bitmap ->
                    signaturePad.setSignatureBitmap(bitmap as Bitmap)
                    color?.let {
                        signaturePad.setPenColor(it)
                    }
                } ?: run {
                    // A new signature starts with the given color, or black when none was given.
                    signaturePad.setPenColor(color ?: Color.BLACK)
                    tvSliderLabel.performClick()
                }
            }
        }
        // The color list is built in both modes, even when activity is null.
        setAdapter()
    }

    @SuppressLint("SetTextI18n")
    private fun LayoutDialogAddSignatureBinding.prepareTextInput(binding: LayoutDialogAddSignatureBinding, text: AppCompatEditText) {
        // Only a String item is copied into the field; a Bitmap left in the companion is ignored
        // here.
        item?.takeIf { it is String }?.let { text.setText(it as CharSequence) }
        if (defaultTextSize == 0f) defaultTextSize = null

        // With a default of 23.6f, the field gets 23.6 sp, the slider 24.0 and the label 24.0 for
        // a moment, until the next line rewrites the label as 24.
        defaultTextSize?.let {
            Log.i("TAGTextSize", "bindViews: $it")
            text.textSize = it
            sliderSize.value = it.roundToInt().toFloat()
            tvCurrentSize.setText(it.roundToInt().toFloat().toString())
        }

        // The label shows the slider's whole number, for example 30 when there is no default.
        tvCurrentSize.setText(sliderSize.value.toInt().toString())
        color?.let { text.setTextColor(it) }

        text.requestFocus()
        text.isFocusable = true
        text.isFocusableInTouchMode = true
        text.moveCursorToEnd()
        // The cursor goes after any prefilled text and the keyboard opens, so typing continues at
        // the end.
        text.showKeyboard()
        text.requestFocus()
    }


    /**
     * Reads the colorList resource into a list of ints and shows it as a horizontal row. The
     * highlighted entry is the companion color, or grey when none is set.
     */
    private fun setAdapter() {
        val colorArray: TypedArray = resources.obtainTypedArray(RawResIds.colorList)
        val colorList = ArrayList<Int>().apply {
            // The list is filled only inside isAlive's block, and that block's context supplies
            // the fallback color.
            isAlive { context ->
                fillColorList(
                    colorArray,
                    this,
                    context,
                )
            }
        }
        // The TypedArray is recycled after the copy; the list holds plain ints.
        colorArray.recycle()

        binding?.rvColor?.run {
            Log.i("ColorAdapter", "setAdapter: == color $color")

            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // Picking a color writes the companion color, which onSaveClick later returns, and
            // recolors the pen or the text at once. A null isText falls to the text branch here.
            adapter = ColorAdapter(colorList, color ?: Color.GRAY) {
                color = it
                if (isText == false) binding?.signaturePad?.setPenColor(it)
                else binding?.etText?.setTextColor(it)
            }
        }
    }

    private fun fillColorList(
        colorArray: TypedArray,
        colorList: ArrayList<Int>,
        activity: Activity,
    ) = colorArray.run {
        // Entries that are not colors read as the bg_base color, so the list keeps one entry per
        // array item.
        for (i in 0 until length()) {
            colorList.add(
                getColor(
                    i,
                    ContextCompat.getColor(activity, ColorResources.bg_base)
                )
            )
        }
    }



    override fun LayoutDialogAddSignatureBinding.bindListeners() { val binding = this
        // The cancel button runs the confirm path, not a plain dismiss.
        binding.tvCancel.setSmartClickListener {
            binding.onItemConfirmClick()
        }

        binding.sliderSize.addOnChangeListener { slider, value, fromUser ->
            if (fromUser) {
                Log.d("Slider", "Selected value: $value")
                // Text mode treats the value as sp, and any other mode, null included, treats it
                // as the pen's max width. The label drops the fraction, so 12.7 shows as 12.
                if (isText == true) binding.etText.setTextSize(TypedValue.COMPLEX_UNIT_SP, value) else binding.signaturePad.setMaxWidth(value)
                Log.i("TAGTextSize", "bindViews: $value")
                binding.tvCurrentSize.setText(value.toInt().toString())
            }
        }
        binding.tvDone.setSmartClickListener { view ->
            if (context != null) launchMain {
                binding.onSaveClick(view)
            }
        }
        binding.tvClearSignature.setSmartClickListener {
            binding.onClearClick()
        }
        binding.ivUndo.setSmartClickListener {
            binding.onUndoClick()
        }
        binding.ivRedo.setSmartClickListener {
            binding.onRedoClick()
        }
        // Tapping the placeholder shows the pad and hides the placeholder.
        binding.tvSignaturePlaceholder.setSmartClickListener {
            binding.onSignatureAreaClick()
        }
    }

    /**
     * Validates the input, hands (item, color, slider value) to genericTripleCallBack and
     * dismisses. On blank text, an empty pad or a null bitmap it returns early, and the dialog
     * stays open.
     */
    private suspend fun LayoutDialogAddSignatureBinding.onSaveClick(view: View) {
        hideKeyboard(view)
        val colorArray: TypedArray = resources.obtainTypedArray(RawResIds.colorList)
        if (isText == true) {
            if (etText.text.isNullOrBlank()) {
                toast(StringResources.please_write_something)
                return
            }
            // With no picked color, text is white on a dark default theme and black otherwise.
            val textColor = color ?: if (isDefaultThemeDark()) Color.WHITE else Color.BLACK
            genericTripleCallBack?.invoke(etText.textString(), textColor, sliderSize.value)
        } else {
            if (signaturePad.isEmpty) {
                toast(StringResources.signature_can_t_be_empty)
                return
            }
            genericTripleCallBack?.let { callback ->
                val signatureBitmap = signaturePad.signatureBitmap ?: return
                callback(signatureBitmap, color ?: Color.BLACK, sliderSize.value)
            }
            // Clicking Clear runs onClearClick, which wipes the pad after its bitmap has been
            // handed on.
            tvClearSignature.performClick()
        }
        colorArray.recycle()
        dismiss()
    }

    private fun LayoutDialogAddSignatureBinding.onSignatureAreaClick() {
        signaturePad.show()
        tvSignaturePlaceholder.hide()
    }

    /**
     * Clears both the text and the pad, whatever the mode.
     */
    private fun LayoutDialogAddSignatureBinding.onClearClick() {
        etText.text?.clear()
        signaturePad.clearView()
    }

    // Puts the item being edited back (and confirms it), or closes when there is none.
    private fun LayoutDialogAddSignatureBinding.onItemConfirmClick() {
        // In text mode, a non-String item closes the dialog at once, and so does an empty string.
        // A non-empty original string is put back into the field and Done is clicked, so the
        // caller receives the unedited text again.
        if (isText == true) {
            signaturePad.signatureBitmap = null
            (item as? String ?: run {
                this@GalleryDialogHost.dismiss()
                return
            }).takeIf { it.isNotEmpty() }?.let {
                etText.setText(it)
                if (item != null) tvDone.performClick()
            } ?: this@GalleryDialogHost.dismiss()
        } else {
            (item as? Bitmap ?: run {
                this@GalleryDialogHost.dismiss()
                return
            }).let {
                signaturePad.signatureBitmap = it
                if (item != null) tvDone.performClick()
            }
        }
    }

    /**
     * Redo gets icon_color whenever undo is pressed; in text mode nothing else happens.
     */
    private fun LayoutDialogAddSignatureBinding.onUndoClick() {
        ivRedo.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ivRedo.context, ColorResources.icon_color))
        if (isText == false) signaturePad.undo { updateUndoTint(it) }
    }

    /**
     * The flag passed by undo picks grey when true and icon_color when false; updateRedoTint
     * follows the same rule for redo.
     */
    private fun LayoutDialogAddSignatureBinding.updateUndoTint(canUndo: Boolean) {
        if (canUndo) ivUndo.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ivUndo.context, AdColors.grey))
        else ivUndo.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ivUndo.context, ColorResources.icon_color))
    }

    private fun LayoutDialogAddSignatureBinding.onRedoClick() {
        ivUndo.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ivUndo.context, ColorResources.icon_color))
        if (isText == false) signaturePad.redo { updateRedoTint(it) }
    }

    private fun LayoutDialogAddSignatureBinding.updateRedoTint(canRedo: Boolean) {
        if (canRedo) ivRedo.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ivRedo.context, AdColors.grey))
        else ivRedo.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ivRedo.context, ColorResources.icon_color))
    }

    /**
     * Reloads every themed color, so an open dialog follows a configuration change such as a
     * night-mode switch.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateThemeColors()
    }

    private fun updateThemeColors() {
        binding?.apply {
            context?.let { context ->
                root.setBackgroundColor(ContextCompat.getColor(context, ColorResources.sendicon))
                tvTitle.setTextColor(ContextCompat.getColor(context, ColorResources.black))
                cvEditor.setCardBackgroundColor(ContextCompat.getColor(context, ColorResources.cardcolor))
                etText.setTextColor(ContextCompat.getColor(context, ColorResources.black))
                etText.setHintTextColor(ContextCompat.getColor(context, ColorResources.colorTextHintFilter))
                tvSliderLabel.setTextColor(ContextCompat.getColor(context, ColorResources.black))
                tvCurrentSize.setTextColor(ContextCompat.getColor(context, ColorResources.black))
                tvSignaturePlaceholder.setTextColor(ContextCompat.getColor(context, ColorResources.txt_color_summary))
                tvClearSignature.setTextColor(ContextCompat.getColor(context, ColorResources.drawer_txt))
                tvClearSignature.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.colorShortCutTopIcon))
                sliderSize.setTrackActiveTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.splashAnimColorLight)))
                sliderSize.setTrackInactiveTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.slider)))
                sliderSize.setThumbTintList(ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.splashAnimColorLight)))
                sliderSize.setThumbStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.whitetxt)))
                tvCancel.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.icon_color))
                // Undo and redo both go back to grey here, whatever tint they had before.
                ivUndo.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, AdColors.grey))
                ivRedo.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, AdColors.grey))
            }
        }
    }

    override fun getTheme(): Int = StyleIds.ThemeDialogFullScreen
    /**
     * Back runs the same path as the cancel button, so an item being edited is resubmitted.
     */
    override fun onBackPress() {
        super.onBackPress()
        binding?.tvCancel?.performClick()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Resize lets the layout shrink above the keyboard, and STATE_VISIBLE asks for the
            // keyboard to show. The transparent background and full-size layout let the layout's
            // own root fill the screen.
            setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE or LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }
}
