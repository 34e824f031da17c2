/*
 * Shows a bottom sheet announcing an app update, with a version label, a list of change notes, an
 * update action and a close action. getInstance packs the version name and notes into the fragment
 * arguments. onCreate reads them back into fields, and onViewCreated binds them to the inflated
 * layout through an UpdatesAdapter. The host registers a callback with setOnClickListener. Update
 * checks connectivity, logs, invokes that callback and dismisses; close only logs and dismisses.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.in_app_updates

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.ui.binding.InAppUpdateSheetBinding
import com.galvonor.utils.format
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.changeTextColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import com.brateRen.core.utils.toast

class InAppUpdateSheet : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun getInstance(versionName: String, updateArray: ArrayList<String>): InAppUpdateSheet {
            // Passing data through the arguments Bundle lets the framework rebuild the fragment
            // with the same version and notes.
            return InAppUpdateSheet().apply {
                this.arguments = Bundle().apply {
                    putString("versionName", versionName)
                    putStringArrayList("updateArray", updateArray)
                }
            }
        }
    }

    private var updatesArray: ArrayList<String>? = null
    private var versionName: String? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Keys must match those written in getInstance; a missing key leaves the field null.
            updatesArray = getStringArrayList("updateArray") as ArrayList<String>?
            versionName = getString("versionName")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The custom style gives the sheet its transparent dialog theme.
        return BottomSheetDialog(requireContext(), StyleResources.TransparentBottomSheetDialog)
    }

    private var _binding: InAppUpdateSheetBinding? = null
    /**
     * Every use goes through ?. so view work does nothing once _binding is null.
     */
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = InAppUpdateSheetBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            // The sheet container exists only once the dialog is shown, so expanding it here opens
            // it fully rather than at its peek height.
            BottomSheetBehavior.from(this).state =
                BottomSheetBehavior.STATE_EXPANDED
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.APP_UPDATE, AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)
            val animAdapter = UpdatesAdapter()
            rvVersionUpdate.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = animAdapter
            }
            // The list stays empty when the arguments carried no notes.
            updatesArray?.let {
                animAdapter.setList(it)
            }
            // A null version name is replaced by an empty string before formatting.
            tvVersionApp.text = "v%s".format(versionName.orEmpty())

            // Only dark mode swaps the background, the illustration and the styled tap text; light
            // mode keeps the layout's defaults.
            if(context!=null && context!!.isDarkModeEnabled()) {
                ivBg.setImageResource(DrawableRes.bg_dark_version_bs)
                ivSpace.setImageResource(DrawableRes.space_shuttle_dark)
                tapUpdate.text = context?.let {
                    changeTextColor(
                        it, resources.getString(StringResources.tapUpdateDark),
                        resources.getString(StringResources.update)
                    )
                }

            }
            tvUpdateApp.setSmartClickListener {
                onUpdateClicked(it)
            }
            ivClose.setSmartClickListener {
                onCloseClicked(it)
            }
        }
    }

    fun onUpdateClicked(view: View) {
        // With no connection the method toasts and returns before logging or calling back, so the
        // sheet stays open; with a null context the check is skipped.
        if(context!=null && !AdsUtils.isInternetConnected(context!!))
        {
            context?.let { it.toast(StringResources.nointernet) }
            return
        }
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.APP_UPDATE, AnalyticsEvent.CLICKED_UPDATE), 1, FlowCategory.APPS_FLOW)
        // The callback always receives an empty string; with none registered the tap only
        // dismisses.
        genericCallBack?.invoke("")
        dismiss()
    }

    /**
     * Kept in a plain field, not in the arguments, so it is set after construction.
     */
    var genericCallBack: ((String) -> Unit)? = null
    /**
     * Returns the same instance so it chains, e.g. getInstance(name, notes).setOnClickListener {
     * }.
     */
    fun setOnClickListener(genericCallback: (String) -> Unit): BottomSheetDialogFragment {
        this.genericCallBack = genericCallback
        return this
    }

    fun onCloseClicked(view: View) {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.APP_UPDATE, AnalyticsEvent.CLOSED), 1, FlowCategory.APPS_FLOW)
        dismiss()
    }
}
