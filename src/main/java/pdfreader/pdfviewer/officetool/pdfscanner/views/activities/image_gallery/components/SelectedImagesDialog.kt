/*
 * Shows the picked image URIs full screen in a ViewPager2, where the user can page through them,
 * remove single images, or import the set. The URI list and start page travel in fragment
 * arguments set by getInstance and are read back in onCreate. They feed the adapter built in
 * bindView, which runs only after the view has been laid out. Page changes and removals both end
 * in imageUIIndexing, which refreshes the "n/total" label and the previous/next arrow states. A
 * companion-held INSTANCE makes getInstance refuse a second dialog until onDestroy clears it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.components

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import pdfreader.pdfviewer.officetool.pdfscanner.R
import com.galvonor.view.BaseDialogFragment
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import com.brateRen.core.utils.viewInsets
import app.ui.binding.SelectedImagesFullScreenDialogBinding
import app.model.ImageItem
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ImagePickerAdapter
import app.model2.AnalyticsEvent
import app.model2.FlowCategory

/**
 * removeItem receives the URI and adapter index of an image the user removes in the pager, and
 * import runs when the import button is tapped, just before the dialog closes.
 */
class SelectedImagesDialog(
    private val removeItem: (Uri, Int) -> Unit = { _, _ -> },
    private val import: () -> Unit = {},
) : BaseDialogFragment() {
    private var binding: SelectedImagesFullScreenDialogBinding? = null
    // Filled once from arguments; removals change the adapter, not this list, so its size stays
    // the starting count.
    private var selectedImagesList: ArrayList<Uri> = ArrayList()
    private var imagePickerAdapter: ImagePickerAdapter? = null
    // Zero-based page to open on, taken from arguments and 0 when absent.
    private var position: Int = 0

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    override fun onBackPress() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Android 13+ the typed getParcelableArrayList overload is used, and older versions
        // fall back to the deprecated one. Missing arguments or key give an empty list.
        @Suppress("DEPRECATION")
        selectedImagesList =
            (if (DeviceInfo.isAndroid13OrTiramisu()) arguments?.getParcelableArrayList("selectedImagesList", Uri::class.java)
            else arguments?.getParcelableArrayList("selectedImagesList")) ?: ArrayList()
        this.position = arguments?.getInt("position") ?: 0
        Log.i(TAG, "onCreate: ")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Locks the host activity to portrait as soon as the dialog is built.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SelectedImagesFullScreenDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(
            TAG,
            "onViewCreated: position $position == imageList $selectedImagesList"
        )
        // Deferred with post so the root exists and is attached before system-bar insets are
        // turned into top and bottom margins and the pager is bound.
        view.post {
            isAlive {
                binding?.root?.viewInsets { view, insets ->
                    val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                    lp.bottomMargin = insets.bottom
                    lp.topMargin = insets.top
                    view.layoutParams = lp
                }
                binding?.let {
                    bindView(it)
                    bindClickListeners(it)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is unregistered while binding is still set; nulling INSTANCE lets
        // getInstance create a new dialog afterwards.
        binding?.viewPager?.unregisterOnPageChangeCallback(viewpagerCallback)
        INSTANCE = null
        binding = null
    }


    private fun bindClickListeners(binding: SelectedImagesFullScreenDialogBinding) = with(binding) {
        ivPrevious.setSmartClickListener {
            // Stops at page 0; the next button likewise stops at itemCount - 1, so with 3 items
            // page 2 stays put.
            if (viewPager.currentItem > 0) {
                viewPager.currentItem--
            }
        }
        ivNext.setSmartClickListener {
            val itemCount = viewPager.adapter?.itemCount ?: 0
            if (viewPager.currentItem < itemCount - 1) {
                viewPager.currentItem++
            }
        }
        tvImport.setSmartClickListener {
            logEvent(
                AnalyticsEvent.SCAN.underscore(AnalyticsEvent.GALLERY)
                    .underscore(AnalyticsEvent.IMPORT)
                    .underscore(AnalyticsEvent.CLICKED),
                1,
                FlowCategory.APPS_FLOW
            )
            import()
            // import runs first, so the caller acts on its selection before the dialog goes away.
            dismiss()
        }
        ivCancel.setSmartClickListener {
            dismiss()
        }
    }

    private fun bindView(binding: SelectedImagesFullScreenDialogBinding) {
        // On removal, the caller is told first, then the adapter drops the item, and an empty
        // adapter closes the dialog. The label and arrows are refreshed either way.
        imagePickerAdapter = ImagePickerAdapter(imageSelectListener = { uri, index ->
            removeItem(uri, index)
            imagePickerAdapter?.removeItemAtPosition(index)
            if (imagePickerAdapter?.isEmpty() == true) {
                onBackPress()
            }
            imageUIIndexing()
        }).apply {
            this.type = 1

            setData(images = selectedImagesList.map { ImageItem(uri = it, isSelected = true) }.toCollection(ArrayList()), "Dialog")
        }

        binding.viewPager.apply {
            adapter = imagePickerAdapter
            registerOnPageChangeCallback(viewpagerCallback)
        }
        // Set after the adapter is attached so the start page has items to land on;
        // updatePageIndicator then sets the arrows for that page.
        binding.viewPager.setCurrentItem(position)
        updatePageIndicator()
    }


    private fun imageUIIndexing() {
        updatePageIndicator()
        // Converted to 1-based for display, e.g. currentItem 1 with 4 URIs shows "2/4".
        val position = (binding?.viewPager?.currentItem ?: 0) + 1

        binding?.let {
            it.tvCroppingImageIndex?.let { textView ->
                val format = "$position/${selectedImagesList.size}"
                Log.i(TAG, "imageUIIndexing: $format")
                textView.text = format
            }
        }
    }

    private fun nextButtonEnableDisable(isEnable: Boolean) {
        // Returns early once binding is gone, e.g. after onDestroy. The arrow is tinted with the
        // enabled or disabled colour to match isEnabled.
        val context = binding?.root?.context ?: return
        binding?.let {
            it.ivNext.apply {
                isEnabled = isEnable
                setColorFilter(
                    ContextCompat.getColor(
                        context,
                        if (isEnabled) R.color.color_able_arrow
                        else R.color.color_disable_arrow
                    )
                )
            }
        }
    }

    private fun previousButtonEnableDisable(isEnable: Boolean) {
        val context = binding?.root?.context ?: return
        binding?.let {
            it.ivPrevious.apply {
                isEnabled = isEnable
                setColorFilter(
                    ContextCompat.getColor(
                        context,
                        if (isEnabled) R.color.color_able_arrow
                        else R.color.color_disable_arrow
                    )
                )
            }
        }
    }


    // onPageScrolled fires many times during a swipe, so the label follows the drag; the
    // idle-state refresh catches the page it settles on.
    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            imageUIIndexing()
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                imageUIIndexing()
            }
        }
    }
    // With 3 URIs, currentItem 0 gives position 1: previous disabled, next enabled. currentItem 2
    // gives position 3: next disabled.
    private fun updatePageIndicator() {
        val itemCount = selectedImagesList.size
        val currentPosition = (binding?.viewPager?.currentItem ?: 0) + 1
        previousButtonEnableDisable(currentPosition > 1)
        nextButtonEnableDisable(currentPosition < itemCount)
    }

    companion object {
        private const val TAG = "SelectedImagesDialog"
        /**
         * Static reference set by getInstance and cleared only in onDestroy.
         */
        private var INSTANCE: SelectedImagesDialog? = null

        // Returns null while another instance of the dialog is still alive.
        @JvmStatic
        fun getInstance(
            list: ArrayList<Uri>,
            position: Int,
            removeItem: (Uri, Int) -> Unit = { _, _ -> },
            import: () -> Unit = {},
        ): SelectedImagesDialog? {
            Log.i(TAG, "getInstance: ")
            // A dialog created earlier and not yet destroyed blocks this call, so callers must
            // handle null.
            if (INSTANCE != null) {
                return null
            }
            INSTANCE = SelectedImagesDialog(removeItem, import).apply {
                // The list and position go through arguments rather than fields, and onCreate
                // reads them back under the same keys.
                arguments = Bundle().apply {
                    putParcelableArrayList("selectedImagesList", list)
                    putInt("position", position)
                }
            }
            return INSTANCE!!
        }
    }
}
