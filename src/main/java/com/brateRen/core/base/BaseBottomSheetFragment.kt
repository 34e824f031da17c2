/*
 * Provides a generic bottom-sheet dialog fragment that inflates its view binding through a
 * constructor-supplied inflater and then runs subclass hooks in a fixed order. Before inflation it
 * applies the stored language to the resources. After the view is posted, the VB extension hooks
 * run in a try block that prints any failure. The fragment is itself a main-dispatcher coroutine
 * scope, and its Job is cancelled in onDestroyView. Local broadcasts registered through
 * registerReceiver are routed to onReceivedBroadcast, and a back-key release calls onBackPress,
 * which dismisses by default.
 */
package com.brateRen.core.base

import callback.ActionCallback2
import callback.ActivityCallback
import callback.BinaryCallback
import androidx.viewbinding.ViewBinding
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.LocaleHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.util.Locale

/**
 * bindingInflater is invoked with (inflater, container, false) and must return the VB whose root
 * becomes the fragment view.
 */
abstract class BaseBottomSheetFragment<VB : ViewBinding>(private val bindingInflater: ActionCallback2<LayoutInflater, ViewGroup?, Boolean, VB>) : BottomSheetDialogFragment(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Set in onCreateView; binding exposes it read-only and is null before inflation.
     */
    private var _binding: VB? = null
    val binding: VB? get() = _binding
    /**
     * Set in onAttach when the parent or host implements BottomSheetListener, and cleared in
     * onDetach.
     */
    var listener: BottomSheetListener? = null
    /**
     * This field and the two below are filled by the matching setOnClickListener overload; this
     * class only stores them.
     */
    var genericPairCallBack: BinaryCallback<Any, Any>? = null
    var genericCallBack: ActivityCallback<Any>? = null
    var genericTripleCallBack: ActionCallback2<Any, Any, Any, Unit>? = null

    /**
     * Forwards local broadcasts to [onReceivedBroadcast] while a binding exists.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding?.let { it.onReceivedBroadcast() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the host context, so a sheet shown from a
        // fragment reports to that fragment even if the activity also implements the listener.
        val target = parentFragment ?: context

        if (target is BottomSheetListener) {
            try {
                listener = target as? BottomSheetListener
            } catch (e: ClassCastException) {
                listener = null
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Applies the saved language before inflation so strings resolved during inflation use it;
        // Locale.setDefault also changes the process-wide default.
        context?.let { _context ->
            val language = LocaleHelper.getLanguage(_context)
            val locale = Locale(language)
            Locale.setDefault(locale)
            val config = android.content.res.Configuration(resources.configuration)
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        // attachToParent is false because the dialog framework adds the returned root itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        return _binding?.root
    }

    open fun onViewBindingCreated(instanceState: Bundle?) {}

    open fun onPreViewBindingCreated(){}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs synchronously, so it precedes onViewBindingCreated and every VB hook.
        onPreViewBindingCreated()
        // Defers the hooks until the current main-thread message completes; because they share one
        // try block, an exception in any hook skips the hooks after it.
        view.post {
            try {
                onViewBindingCreated(savedInstanceState)
                _binding?.let {
                    it.bindViews()
                    it.bindListeners()
                    it.bindObservers()
                    it.loadData()
                    // Ads load only when AdsUtils reports connectivity at this moment.
                    if (AdsUtils.isInternetConnected(it.root.context)) {
                        it.loadAds()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * On API 30+ hides status and navigation bars through WindowInsetsController, letting a swipe
     * reveal them briefly; older versions use fullscreen flags and immersive-sticky UI visibility
     * for the same effect.
     */
    private fun hideSystemBars(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.let {
                it.setDecorFitsSystemWindows(false)
                it.insetsController?.run {
                    hide(WindowInsets.Type.systemBars())
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        } else {
            window.run {
                @Suppress("DEPRECATION")
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        }

        // Lets the window draw behind system bars and, on API 28+, into short-edge display
        // cutouts.
        window.attributes = window.attributes.apply {
            flags = flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // Consumes all insets on the Material sheet container so it adds no padding for the hidden
        // bars, then zeroes its bottom margin; reassigning layoutParams requests a re-layout.
        val view = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        view?.let {
            BottomSheetBehavior.from(it)

            // Consume the window insets on the bottom sheet
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, _ ->
                WindowInsetsCompat.CONSUMED
            }
            val layoutParams = it.layoutParams
            if(layoutParams is CoordinatorLayout.LayoutParams){
                layoutParams.bottomMargin = 0
            }

            // Force layout refresh
            it.layoutParams = layoutParams
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        view?.viewTreeObserver?.addOnGlobalLayoutListener(bottomSheetListener)
        return super.onCreateDialog(savedInstanceState).apply {
            // Acts on the key release only and consumes it, so the dialog's default back handling
            // does not run and onBackPress decides.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    onBackPress()
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * One-shot listener: it removes itself on the first layout, then caps the sheet height and
     * expands it.
     */
    private val bottomSheetListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view?.let {
                it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The cast holds because the superclass's onCreateDialog builds a
                // BottomSheetDialog.
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetInternal = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheetInternal != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                    behavior.let {
                        // The cap uses the second value returned by AdsUtils.getScreenWidthHeight;
                        // if that is 2000, portrait gives 0.6 × 2000 = 1200 px and landscape gives
                        // 1960 px.
                        val ratio = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            0.98
                        } else {
                            0.6
                        }
                        it.maxHeight = (ratio * AdsUtils.getScreenWidthHeight(bottomSheetInternal.context).second).toInt()
                        it.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancels every coroutine launched in this fragment's scope before the view is torn down.
        coroutineContext[Job]?.cancel()
        // Covers the case where the layout listener never fired and is still attached.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(bottomSheetListener)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped after detach so the sheet keeps no reference to the old parent or activity.
        listener = null
    }

    /**
     * Subclasses override this to intercept back; the default dismisses the sheet.
     */
    open fun onBackPress() {
        dismiss()
    }

    /**
     * These hooks run on the binding in declaration order after the view is posted;
     * onReceivedBroadcast instead runs from the receiver.
     */
    open fun VB.bindViews() {}
    open fun VB.bindListeners() {}
    open fun VB.bindObservers() {}
    open fun VB.loadData() {}
    open fun VB.loadAds() {}
    open fun VB.onReceivedBroadcast() {}

    /**
     * Each overload stores its callback in one field and returns this fragment for chaining;
     * calling it again replaces the earlier callback.
     */
    fun setOnClickListener(genericCallback: ActivityCallback<Any>): BottomSheetDialogFragment = apply { genericCallBack = genericCallback }
    fun setOnClickListener(genericCallback: BinaryCallback<Any, Any>): BottomSheetDialogFragment = apply { genericPairCallBack = genericCallback }
    fun setOnClickListener(genericCallback: ActionCallback2<Any, Any, Any, Unit>): BottomSheetDialogFragment = apply { genericTripleCallBack = genericCallback }

    /**
     * Registers only when the context is an AppCompatActivity that is neither finishing nor
     * destroyed; any other context throws ClassCastException, which is caught and printed, so
     * nothing is registered.
     */
    fun registerReceiver(action: String) {
        context?.let {
            try {
                if ((it as AppCompatActivity).isFinishing.not() && !it.isDestroyed) {
                    LocalBroadcastManager.getInstance(it).registerReceiver(
                        receiver,
                        IntentFilter(action)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends an action-only Intent to every local receiver registered for that action, including
     * this fragment's own, under the same activity guard.
     */
    fun sendBroadcast(action: String) {
        context?.let {
            try {
                if ((it as AppCompatActivity).isFinishing.not() && !it.isDestroyed) {
                    LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(action))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * LocalBroadcastManager drops the receiver for every action added through registerReceiver;
     * this is skipped while the activity is finishing or destroyed.
     */
    fun unregisterReceiver() {
        context?.let {
            try {
                if ((it as AppCompatActivity).isFinishing.not() && !it.isDestroyed) {
                    LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
