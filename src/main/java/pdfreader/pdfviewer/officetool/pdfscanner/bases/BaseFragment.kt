/*
 * Base for binding-backed fragments, with a hook for in-app local broadcasts. The setup hooks run
 * in a posted task, after layout, and only if the binding still exists. registerReceiver,
 * sendBroadcast and unregisterReceiver all use one receiver through LocalBroadcastManager, and
 * they do nothing while the fragment has no context.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bases

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding

/**
 * The fragment counterpart of BaseBottomSheetFragment: inflates its view binding and, once the view
 * is laid out, runs bindViews, bindListeners, bindObservers and loadData in that order. A local
 * broadcast registered through registerReceiver reaches onReceivedBroadcast while the view exists.
 * The binding is null outside the view's lifetime.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var _binding: VB? = null
    val binding: VB? get() = _binding

    /**
     * Every registered action lands in the same hook and the intent is not passed on, so a
     * subclass cannot tell actions apart here. Broadcasts that arrive after onDestroyView are
     * ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            _binding?.onReceivedBroadcast()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingInflater(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post {
            _binding?.let {
                it.bindViews()
                it.bindListeners()
                it.bindObservers()
                it.loadData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun VB.bindViews() {}
    open fun VB.bindListeners() {}
    open fun VB.bindObservers() {}
    open fun VB.loadData() {}
    open fun VB.onReceivedBroadcast() {}

    /**
     * Each call adds another action for the same receiver; unregisterReceiver removes all of them
     * at once.
     */
    fun registerReceiver(action: String) {
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(receiver, IntentFilter(action)) }
    }

    /**
     * Delivered only within this process, to receivers registered with LocalBroadcastManager.
     */
    fun sendBroadcast(action: String) {
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(action)) }
    }

    fun unregisterReceiver() {
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
    }
}
