/*
 * Base for binding-backed dialog fragments. The binding is created in onCreateView and cleared in
 * onDestroyView. The setup hooks run in a task posted to the view, so they see a laid-out view.
 * The dialog's key listener turns a back-key release into onBackPress. The three callback fields
 * are only stored here; subclasses invoke whichever one their caller set.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bases

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import callback.ActionCallback2
import callback.ActivityCallback
import callback.BinaryCallback

/**
 * The dialog counterpart of BaseBottomSheetFragment: inflates its view binding, runs bindViews and
 * then bindListeners once the view is laid out, sends the back key to onBackPress, and holds the
 * result callbacks its callers set through setOnClickListener. The binding is null outside the
 * view's lifetime.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : DialogFragment() {

    private var _binding: VB? = null
    /**
     * Null before onCreateView and after onDestroyView, so code outside the setup hooks must
     * handle null.
     */
    val binding: VB? get() = _binding

    var genericCallBack: ActivityCallback<Any>? = null
    var genericPairCallBack: BinaryCallback<Any, Any>? = null
    var genericTripleCallBack: ActionCallback2<Any, Any, Any, Unit>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingInflater(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The posted task may run after the view is gone, hence the null-safe binding;
        // onViewBindingCreated still runs in that case.
        view.post {
            onViewBindingCreated(savedInstanceState)
            _binding?.let {
                it.bindViews()
                it.bindListeners()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    onBackPress()
                    true
                } else {
                    false
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment holds no views past their lifetime.
        _binding = null
    }

    open fun onBackPress() {
        dismiss()
    }

    /** Runs after the view is posted, before bindViews and bindListeners. */
    open fun onViewBindingCreated(savedInstanceState: Bundle?) {}

    open fun VB.bindViews() {}
    open fun VB.bindListeners() {}

    /**
     * Each overload stores one callback shape and returns this dialog, so the call can be chained
     * into show().
     */
    fun setOnClickListener(genericCallback: ActivityCallback<Any>): DialogFragment = apply { genericCallBack = genericCallback }
    fun setOnClickListener(genericCallback: BinaryCallback<Any, Any>): DialogFragment = apply { genericPairCallBack = genericCallback }
    fun setOnClickListener(genericCallback: ActionCallback2<Any, Any, Any, Unit>): DialogFragment =
        apply { genericTripleCallBack = genericCallback }
}
