/*
 * A bottom sheet that asks for either a PDF password or a new file name, depending on the tool
 * type passed in through its arguments. getInstance packs the options into a Bundle, and onCreate
 * unpacks them into fields. bindViews then sets the titles and input rules for the chosen tool,
 * and bindListeners wires the buttons. A submit first passes the checks in onSubmitClick, then
 * reports a PasswordAction.Operation to the listener and dismisses the sheet. Cancel and back
 * report PasswordAction.Cancel, except in the non-edit cases handled by onDoneFromActivity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View

import app.ui.binding.LayoutDialogPasswordBinding
import app.observer.Logger
import app.res.StringResources

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.show

import java.io.File

import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.ConverterUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedPdfFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shakeAnimation
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

class PasswordDialog :
    BaseBottomSheetFragment<LayoutDialogPasswordBinding>(LayoutDialogPasswordBinding::inflate) {
    companion object {
        @JvmStatic
        fun getInstance(
            toolType: String? = null,
            text: String = "",
            arrayListSelections: ArrayList<PdfSelectionsModel> = ArrayList(),
            pdfModel: PdfModel? = null,
            pageCount: Int? = null,
            isFromEdit: Boolean = false,
        ): PasswordDialog {
            // Arguments go into a Bundle rather than a constructor, so the fragment can be
            // re-created from its arguments.
            val bottomSheetPassword = PasswordDialog()
            val arg = Bundle()
            // pageCount is stored only when given. onCreate reads it back with getInt, which
            // yields 0 when the key is absent.
            pageCount?.let { arg.putInt("pageCount", it) }
            arg.putString("toolType", toolType)
            arg.putString("text", text)
            arg.putParcelableArrayList("arrayListSelections", arrayListSelections)
            arg.putParcelable("pdfModel", pdfModel)
            arg.putBoolean("isFromEdit", isFromEdit)

            bottomSheetPassword.arguments = arg

            return bottomSheetPassword
        }


        private const val TAG = "PasswordBottomSheet"
    }

    /**
     * These fields start at placeholder values and are overwritten in onCreate from the arguments
     * Bundle.
     */
    private var toolType: String? = null
    private var text = ""
    private var pageCount: Int? = 0
    private var arrayListSelections: ArrayList<PdfSelectionsModel>? = ArrayList()
    private var pdfModel: PdfModel? = PdfModel()
    private var isFromEdit: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (toolType == "UNLOCK" || toolType == "LOCK") {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
        }

        toolType = arguments?.getString("toolType")
        text = arguments?.getString("text").toString()
        arrayListSelections = arguments?.let {
            // On Android 13 and later the typed getters are used. Older versions use the untyped
            // ones.
            if (DeviceInfo.isAndroid13OrTiramisu()) {
                it.getParcelableArrayList("arrayListSelections", PdfSelectionsModel::class.java)
            } else {
                it.getParcelableArrayList<PdfSelectionsModel>("arrayListSelections")
            }
        }
        pdfModel = arguments?.let {
            if (DeviceInfo.isAndroid13OrTiramisu()) {
                it.getParcelable("pdfModel", PdfModel::class.java)
            } else {
                // The safe cast leaves pdfModel null if the stored Parcelable is not a PdfModel.
                it.getParcelable<Parcelable>("pdfModel") as? PdfModel
            }
        }
        pageCount = arguments?.getInt("pageCount")
        isFromEdit = arguments?.getBoolean("isFromEdit") ?: false
    }

    /**
     * The focus request is posted so that it runs after the field is laid out. The sheet is forced
     * open fully, and skipCollapsed stops it from resting half-open.
     */
    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog

        binding?.etTypePassword?.let {
            it.post {
                it.requestFocus()
                it.isFocusableInTouchMode = true
            }
        }
        var bottomSheet: View? =
            bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behaviour: com.google.android.material.bottomsheet.BottomSheetBehavior<View> =
                com.google.android.material.bottomsheet.BottomSheetBehavior.from<View>(it).apply {
                    state =
                        com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
        }

    }

    /**
     * Shows the file name (or "file" if there is no model) and sets the title and button text for
     * the tool type. A tool type that matches no branch keeps the layout's own texts.
     */
    override fun LayoutDialogPasswordBinding.bindViews() { val view = this

        view.apply {
            tvPasswordTitle.setText(pdfModel?.mFile_name ?: "file")
            Logger.log("LayoutDialogPasswordBinding", "$toolType === $pdfModel")
            when (toolType) {
                "PDF" -> {
                    getString(StringResources.required_password).also { tvTitle.text = it }
                    getString(StringResources.text_ok).also { tvSet.text = it }
                }

                "UNLOCK" -> {
                    // When reached from editing, UNLOCK shows the same texts as a plain password
                    // prompt instead of the unlock wording.
                    if (!isFromEdit) {
                        getString(StringResources.unlck_file).also { tvTitle.text = it }
                        getString(StringResources.unlock_file_).also { tvSet.text = it }
                    } else {
                        getString(StringResources.required_password).also { tvTitle.text = it }
                        getString(StringResources.text_ok).also { tvSet.text = it }
                    }
                }

                "LOCK" -> {
                    getString(StringResources.secure_your_file).also { tvTitle.text = it }
                    etTypePassword.setHint(StringResources.text_enter_pass)
                    getString(StringResources.lock_it).also { tvSet.text = it }
                    // New passwords are capped at 30 characters here, which matches the upper
                    // bound checked in onSubmitClick.
                    etTypePassword.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
                }

                "TEXT" -> {
                    getString(StringResources.text_rename).also { tvTitle.text = it }
                    getString(StringResources.text_rename).also { tvSet.text = it }

                    etTypePassword.setHint(StringResources.text_enter_filename)
                    // Drops typed text that matches one of the characters not allowed in file names
                    etTypePassword.filters = arrayOf<InputFilter>(InputFilter { source, _, _, _, _, _ ->
                        if (source != null && "'\"<>:;\\|#%@!/?*".contains("" + source)) "" else null
                    })
                    // Plain text input, so a file name is shown unmasked.
                    etTypePassword.inputType = InputType.TYPE_CLASS_TEXT

                    // In rename mode the eye icon becomes a clear button, and
                    // setPasswordVisibility empties the field instead of toggling masking.
                    ivShowPassword.setImageResource(DrawableRes.ic_baseline_clear_24s)
                }

                "SUMMARIZE" -> {
                    getString(StringResources.required_password).also { tvTitle.text = it }
                    getString(StringResources.text_ok).also { tvSet.text = it }
                    // SUMMARIZE names the file by the last path segment of text, so
                    // "/docs/a/report.pdf" shows "report.pdf".
                    tvPasswordTitle.text = File(text).name
                }

                "PRINT" -> {
                    getString(StringResources.required_password).also { tvTitle.text = it }
                    getString(StringResources.text_ok).also { tvSet.text = it }
                }

                "SPLIT" -> {
                    getString(StringResources.required_password).also { tvTitle.text = it }
                    getString(StringResources.text_ok).also { tvSet.text = it }
                }

                "CHAT_WITH_PDF", "MERGE_FILE_MANAGER_FILES", "EDIT", "MERGE" -> {
                    getString(StringResources.required_password).also { tvTitle.text = it }
                    getString(StringResources.text_ok).also { tvSet.text = it }
                }

            }
        }

    }

    override fun LayoutDialogPasswordBinding.bindListeners() { val view = this
        view.ivShowPassword.setOnClickListener { setPasswordVisibility(view) }
        view.etTypePassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only in rename mode, the clear icon is hidden while the field is empty and shown
            // again once something is typed. A null Editable also counts as non-empty here.
            override fun afterTextChanged(editable: Editable?) {
                if (toolType == "TEXT") {
                    if (editable != null && editable.length == 0) {
                        view.ivShowPassword.visibility = View.INVISIBLE
                    } else {
                        view.ivShowPassword.show()
                    }
                }
            }

        })

        view.etTypePassword.setSmartClickListener { onPassWordFieldClick(view) }
        view.tvCancel.setSmartClickListener { onCancelClick(it) }
        view.tvSet.setSmartClickListener { onSubmitClick(view, it) }

    }

    /**
     * From editing, the sheet reports Cancel and closes itself. Otherwise the outcome depends on
     * the tool type, through onDoneFromActivity, which runs only while the host activity is
     * available.
     */
    private fun onCancelClick(view: View) {
        Logger.log("LayoutDialogPasswordBinding", "cancel$isFromEdit")
        if (isFromEdit) {
            listener?.onBottomSheetCallback(PasswordAction.Cancel)
            view.hideKeyboard()
            dismiss()
        } else {
            isAlive { onDoneFromActivity(view, it) }
        }
    }

    /**
     * The listener hears Cancel after the base class has handled the back press.
     */
    open override fun onBackPress() {
        super.onBackPress()
        listener?.onBottomSheetCallback(PasswordAction.Cancel)
    }

    /**
     * The dialog cannot be cancelled, touched away or hidden by swiping, so it closes only through
     * the code paths in this class.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            (this as? BottomSheetDialog)?.behavior?.isHideable = false

            if (isFromEdit) {
                // In edit mode the key listener returns true for the back key, which consumes it
                // so the back press does not close the dialog.
                setOnKeyListener { dialog, keyCode, event ->
                    keyCode == KeyEvent.KEYCODE_BACK

                }
            }

            // Dragging is turned off only once the dialog is shown, because the sheet view is
            // looked up then.
            setOnShowListener {
                val behaviour = BottomSheetBehavior.from(findViewById<View>(R.id.design_bottom_sheet))
                behaviour.isHideable = false
                behaviour.isDraggable = false
            }

        }
    }

    /**
     * The keyboard is hidden both through the activity window and through the field, so it does
     * not stay open after the sheet pauses.
     */
    override fun onPause() {
        super.onPause()
        isAlive {
            it.window.hideKeyboard()
            binding?.etTypePassword?.hideKeyboard()
        }
    }

    private fun onPassWordFieldClick(view: LayoutDialogPasswordBinding) {
        view.etTypePassword.requestFocus()

        isAlive {
            view.etTypePassword.showKeyboard()
        }
    }

    /**
     * The checks run in order, and each failure shows a toast, shakes the window and returns
     * without dismissing: empty input first, then the length rule for LOCK, then a name clash for
     * TEXT, then a wrong password for UNLOCK.
     */
    private fun onSubmitClick(view: LayoutDialogPasswordBinding, actionView: View) {
        Logger.log("LayoutDialogPasswordBinding", "$toolType===${pdfModel?.mAbsolute_path}")
        // Whitespace-only input counts as blank. The message says "file name" for TEXT and
        // "password" for every other tool.
        if (view.etTypePassword.textString().isBlank()) {
            if (toolType == "TEXT") {
                actionView.context.customErrorToast(StringResources.error_empty_file_name)
            } else {
                actionView.context.customErrorToast(StringResources.error_password_empty)
            }
            dialog?.window?.shakeAnimation()

            return
        }

        // The accepted length is 4 to 30 characters, but only LOCK rejects input outside it. For
        // example, "abc" (3 characters) is refused for LOCK, while other tools accept it and go on
        // to the next checks.
        if (4 > view.etTypePassword.textString().length || view.etTypePassword.textString().length >= 31) {
            if ((toolType == "LOCK").also {
                    Logger.log(
                        "onResult",
                        it.toString()
                    )
                }) {
                actionView.context.customErrorToast(StringResources.password_should_be_min_4_char)
                dialog?.window?.shakeAnimation()
                return
            }
        }
        // A rename clashes if "<name>.pdf" already exists in the default storage folder, or if a
        // selected item is named "<name>" or "<name>.pdf". Typing "report" checks report.pdf on
        // disk, and the selection list is searched only when that file is absent.
        if (toolType == "TEXT") {
            val destinationFolder =
                ConverterUtils.getInstance().getDefaultStorageLocation(actionView.context)
            val destinationFile =
                File(destinationFolder, "${view.etTypePassword.textString()}.pdf")
            val file = if (destinationFile.exists()) {
                null
            } else {
                arrayListSelections?.find {
                    it.name == view.etTypePassword.textString() ||
                            it.name == "${view.etTypePassword.textString()}.pdf"
                }
            }
            if (destinationFile.exists() || file != null) {
                dialog?.window?.shakeAnimation()
                actionView.context.customErrorToast(StringResources.error_empty_file_exists)
                return

            }
        }

        if (toolType == "UNLOCK") {
            // The typed password is tested against the file at path text. Any result other than
            // NOT_PROTECTED means it did not open the file, so the whole input is selected for
            // retyping.
            val protectionType = isProtectedPdfFile(text, view.etTypePassword.textString())
            if (protectionType.first != ProtectionType.NOT_PROTECTED) {
                dialog?.window?.shakeAnimation()
                view.etTypePassword.setSelection(0, view.etTypePassword.length())
                actionView.context.customErrorToast(StringResources.text_error_password)
                return

            }
        }
        // The typed password is also written into the model itself before the callback. Without a
        // model, a fresh PdfModel is sent, and a null pageCount becomes 0.
        if (pdfModel != null) {
            pdfModel?.filePassword = view.etTypePassword.textString()
            Logger.log("LayoutDialogPasswordBinding", "not empty $pdfModel")
            listener?.onBottomSheetCallback(
                PasswordAction.Operation(
                    toolType.toString(),
                    view.etTypePassword.textString(),
                    pdfModel as PdfModel,
                    pageCount ?: 0
                )
            )
        } else {
            listener?.onBottomSheetCallback(
                PasswordAction.Operation(
                    toolType.toString(),
                    view.etTypePassword.textString(),
                    PdfModel(),
                    pageCount ?: 0
                )
            )
        }
        actionView.hideKeyboard()
        dismiss()
    }

    /**
     * Any tag other than "hidden", including an unset one, switches the field to masked. "hidden"
     * shows the plain text. The cursor is then put back at the end of the text.
     */
    private fun setPasswordVisibility(binding: LayoutDialogPasswordBinding) {
        Logger.log(
            TAG,
            "ivShowPassword$toolType---tag${binding.ivShowPassword.tag}"
        )
        if (toolType != "TEXT") {
            if (binding.ivShowPassword.tag == "hidden") {
                binding.etTypePassword.transformationMethod =
                    null
                binding.ivShowPassword.tag = "visible"
                binding.ivShowPassword.setImageResource(DrawableRes.ic_password_visibility_off)
            } else {
                binding.etTypePassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                binding.ivShowPassword.tag = "hidden"
                binding.ivShowPassword.setImageResource(DrawableRes.ic_password_visibility)
            }
            binding.etTypePassword.setSelection(binding.etTypePassword.text?.length ?: 0)
        } else {
            binding.etTypePassword.text?.clear()
        }
    }

    /**
     * Decides what a non-edit cancel means for each tool. PDF sends an Operation with an empty
     * password, and only when both the model and the page count are non-null. LOCK just closes,
     * with no callback and no navigation change. Every other tool sends Cancel.
     */
    private fun onDoneFromActivity(view: View, activity: Activity) {
        if (toolType == "PDF") {
            val toolDModel = pdfModel
            val count = pageCount
            if (toolDModel != null && count != null) {
                listener?.onBottomSheetCallback(
                    PasswordAction.Operation(
                        toolType.toString(),
                        "",
                        toolDModel,
                        count
                    )
                )
            }
        } else
            if (toolType == "LOCK") {
                dismiss()
                return
            } else {
                listener?.onBottomSheetCallback(PasswordAction.Cancel)
            }
        (activity as? ReadPdfFileActivity)?.hideNavigation(true)
        view.hideKeyboard()
        dismiss()
    }

}
