/*
 * Shows a full-screen, swipeable pager over a list of images passed in through the arguments, and
 * lets the user tick images and import them. The listener holds the selection state: it is a
 * parent fragment or the host context implementing GalleryPickerListener. The dialog asks the
 * listener about each image, reports each toggle to it, and calls onGalleryImport when the user
 * imports. The pager callback redraws the counter, the checkbox and the import button when a page
 * is selected and again when scrolling settles. The companion tracks one live instance, cleared in
 * onDestroy, so getInstance returns null while one exists.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2

import com.galvonor.view.BaseDialogFragment
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.viewInsets

import androidx.core.content.ContextCompat
import app.ui.binding.DialogGalleryFullscreenBinding
import app.model.ImageItem
import app.res.StringResources

import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import com.brateRen.core.utils.textColor
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ImagesAdapter

class DialogHost : BaseDialogFragment() {
    private var binding: DialogGalleryFullscreenBinding? = null
    private var imagesList: ArrayList<ImageItem> = arrayListOf()
    private var position: Int = 0
    private var galleryAdapter: ImagesAdapter? = null
    private var listener: GalleryPickerListener? = null

    companion object {
        private const val TAG = "GalleryFullScreenDialog"
        private const val KEY_CURRENT_POSITION = "current_position"
        /**
         * Set by getInstance and reset only in onDestroy; while it is non-null, getInstance
         * refuses to build another dialog.
         */
        private var instance: DialogHost? = null

        // Returns null while another instance is still alive
        @JvmStatic
        fun getInstance(list: ArrayList<ImageItem>, initialPosition: Int): DialogHost? {
            Log.i(TAG, "getInstance: ")
            if (instance != null) {
                return null
            }
            // The list and the start page travel in the arguments Bundle, so onCreate can read
            // them back after the fragment is recreated.
            val dialog = DialogHost()
            val args = Bundle().apply {
                putParcelableArrayList("imagesList", list)
                putInt("position", initialPosition)
            }
            dialog.arguments = args
            instance = dialog
            return instance!!
        }

    }

    override fun getTheme(): Int = StyleResources.ImageGalleryFullScreenDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getParcelableArrayList overload, and older versions use
        // the untyped one. A missing bundle or key gives an empty list, so later counts and
        // lookups work on zero items.
        imagesList = arguments?.let { bundle ->
            if (DeviceInfo.isAndroid13OrTiramisu()) {
                bundle.getParcelableArrayList("imagesList", ImageItem::class.java)
            } else {
                bundle.getParcelableArrayList<ImageItem>("imagesList")
            }
        } ?: arrayListOf()
        // A saved state Bundle wins over the argument, so recreation returns to the page the user
        // was on: started at 2, swiped to 5, recreated gives 5. If a saved Bundle exists without
        // the key, getInt yields 0.
        position = savedInstanceState?.getInt(KEY_CURRENT_POSITION) ?: arguments?.getInt(
            "position"
        ) ?: 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        dialog.window?.apply {
            // Clearing no-limits and letting the decor fit system windows keeps content out from
            // under the system bars; onViewCreated then pads the root by the insets.
            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            WindowCompat.setDecorFitsSystemWindows(this, true)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogGalleryFullscreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.root?.let { root ->
            root.viewInsets(true, true) { rootView, insets ->
                rootView.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            }
        }
        // Pager setup waits for the next frame and runs only if isAlive allows it, because binding
        // may already have been cleared in onDestroy by then.
        view.post {
            isAlive {
                binding?.let {
                    bindView(it)
                    bindClickListeners(it)
                }
            }
        }
    }

    private fun bindClickListeners(binding: DialogGalleryFullscreenBinding) {
        binding.ivClose.setSmartClickListener(onClick = ::onCloseClick)
        binding.cbSelect.setSmartClickListener { binding.toggleImageSelection(it) }
        binding.btnImport.setSmartClickListener(onClick = ::onImportClick)
    }

    private fun bindView(binding: DialogGalleryFullscreenBinding) {
        // The callback is registered before the jump, and updateUI is also called directly, so the
        // counter and checkbox are correct even if no page-change event fires for the start page.
        galleryAdapter = ImagesAdapter().apply { setData(imagesList) }
        binding.viewPager.apply {
            adapter = galleryAdapter
            registerOnPageChangeCallback(viewpagerCallback)
            setCurrentItem(position, false)
        }
        updateUI()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the pager's live page rather than the field position, which is only assigned in
        // onCreate.
        binding?.viewPager?.let { outState.putInt(KEY_CURRENT_POSITION, it.currentItem) }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.viewPager?.unregisterOnPageChangeCallback(viewpagerCallback)
        // Clearing instance lets getInstance create a new dialog.
        instance = null
        binding = null
        galleryAdapter = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment implementing GalleryPickerListener takes priority over the context.
        // With neither, listener is null, every selection query reads as unselected, and import
        // always shows the please-select toast.
        listener = when {
            parentFragment is GalleryPickerListener -> parentFragment as GalleryPickerListener
            context is GalleryPickerListener -> context
            else -> null.also { Log.e(TAG, "Activity must implement GalleryFullScreenListener") }
        }
    }

    override fun onBackPress() { dismiss() }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onImportClick(view: View) {
        // Selection is counted by asking the listener per URI rather than reading
        // ImageItem.isSelected, so the listener's state decides. With zero selected, a toast
        // appears and the dialog stays open.
        if (imagesList.count { listener?.isGalleryImageSelected(it.uri) == true } <= 0) {
            Toast.makeText(context, getString(StringResources.please_select_image), Toast.LENGTH_SHORT)
                .show()
            return
        }
        listener?.onGalleryImport()
        dismiss()
    }

    /**
     * The counter is 1-based: page index 2 of 7 shows the text_image label followed by 3/7. The
     * local ImageItem is replaced by a copy only when its isSelected differs from the listener's
     * answer.
     */
    private fun updateUI() {
        binding?.let { binding ->
            val pos = binding.viewPager.currentItem
            val total = imagesList.size
            binding.tvImageCounter.text = "${getString(StringResources.text_image)} ${pos + 1}/$total"
            val currentImage = imagesList.getOrNull(pos)
            val isSelected = currentImage?.let { listener?.isGalleryImageSelected(it.uri) } ?: false
            binding.cbSelect.isChecked = isSelected
            if (currentImage != null && currentImage.isSelected != isSelected) {
                imagesList[pos] = currentImage.copy(isSelected = isSelected)
            }
            updateImportButton()
        }
    }

    /**
     * newState negates the checkbox's current state and is written back explicitly. The listener
     * gets the item's uri and the page index, and the import button is then refreshed so its count
     * includes this change.
     */
    private fun DialogGalleryFullscreenBinding.toggleImageSelection(view: View) {
        val currentPos = viewPager.currentItem
        val currentImage = imagesList.getOrNull(currentPos) ?: return
        val newState = !cbSelect.isChecked
        imagesList[currentPos] = currentImage.copy(isSelected = newState)
        listener?.onGalleryImageSelect(currentImage.uri, currentPos, newState)
        cbSelect.isChecked = newState
        updateImportButton()
    }

    private fun updateImportButton() {
        val galleryItems = imagesList
        // Uses the same listener-based count as onImportClick. For example, 3 selected formats
        // import_args with 3 on the red rounded background, while 0 shows the plain label on the
        // stroked white circle.
        val count = galleryItems.count { listener?.isGalleryImageSelected(it.uri) == true }
        if (count > 0) {
            binding?.tvImport?.let { tvImport ->
                tvImport.text = tvImport.context.getString(StringResources.import_args, count)
                tvImport.textColor(ColorResources.colorBackgroundLight)
            }
            binding?.btnImport?.let { btnImport ->
                btnImport.background = ContextCompat.getDrawable(btnImport.context, DrawableRes.bg_round_view_red)
            }
        } else {
            binding?.tvImport?.let { tvImport ->
                tvImport.text = tvImport.context.getString(StringResources.import_)
                tvImport.textColor(ColorResources.color_bottom_sheet_desc_new)
            }
            binding?.btnImport?.let { btnImport ->
                btnImport.background = ContextCompat.getDrawable(btnImport.context, DrawableRes.white_bg_with_stroke_circle)
            }
        }
    }

    /**
     * A drag can trigger both callbacks, so updateUI may run twice for one swipe; it only reads
     * state, so repeating it is idempotent.
     */
    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) updateUI()
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateUI()
        }
    }

}
