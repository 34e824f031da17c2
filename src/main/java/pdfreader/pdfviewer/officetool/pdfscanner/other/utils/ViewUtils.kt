/*
 * These are general view helpers shared across screens: a debounced click listener, showing and
 * hiding the keyboard, visibility switches, an error toast, activity transitions, popup dimming, a
 * shake animation and a unit conversion. Most extensions have a plain twin under a JvmName, so
 * Java callers get distinct static method names.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.ui.binding.CustomToastErrResponseBinding
import com.brateRen.core.utils.hide

import pdfreader.pdfviewer.officetool.pdfscanner.AnimResIds

/**
 * Clicks that come within this many milliseconds of the last accepted click are ignored.
 */
const val SMART_CLICK_INTERVAL: Long = 700L

/**
 * Click listener that ignores repeated taps: a click is passed to [onClick] only when at least
 * [interval] ms have passed since the last click it accepted. An interval of 0 accepts every click.
 */
fun View.setSmartClickListener(interval: Long = SMART_CLICK_INTERVAL, onClick: (View) -> Unit) {
    // Each listener keeps its own lastClickTime in the closure, so views never share a debounce
    // window.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // The first click always passes; ignored clicks don't move the window.
        if (lastClickTime != 0L && now - lastClickTime < interval) return@setOnClickListener
        // Only accepted clicks move the window forward. With 700 ms and taps every 400 ms, the
        // taps at 0, 800 and 1600 pass, and the taps at 400 and 1200 are dropped.
        lastClickTime = now
        onClick(view)
    }
}

fun View.hideKeyboard() {
    // The as? cast yields null when the service is not an InputMethodManager, and then nothing
    // happens.
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

/**
 * Hides the keyboard of the focused view, or of the window's decor view when nothing has focus.
 */
fun Window.hideKeyboard() = (currentFocus ?: decorView).hideKeyboard()

fun Activity.hideKeyboard() = window.hideKeyboard()

fun Fragment.hideKeyboard() {
    // A fragment without a view, before its view is created or after it is destroyed, does
    // nothing.
    view?.hideKeyboard()
}

/**
 * Focuses the view and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    // Focus is requested first because the input method opens for the focused view. SHOW_IMPLICIT
    // marks the request as one the system may decline.
    requestFocus()
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyboardOf")
fun showKeyboard(view: View) = view.showKeyboard()

fun TextView.textString(): String = text.toString()

@JvmName("textStringOf")
fun textString(view: TextView): String = view.textString()

/**
 * Hides [view] without keeping its space (GONE).
 */
fun gone(view: View) = view.hide()

/**
 * Shows [message] in the app's error toast (icon and text on the error background).
 */
fun Context.customErrorToast(message: String) {
    // The binding is inflated without a parent, so its root becomes the toast's view as it is.
    val binding = CustomToastErrResponseBinding.inflate(LayoutInflater.from(this))
    binding.tvToast.text = message
    @Suppress("DEPRECATION")
    Toast(applicationContext).apply {
        duration = Toast.LENGTH_SHORT
        // The toast sits at the bottom centre, raised 200 px from the bottom edge.
        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 200)
        view = binding.root
    }.show()
}

fun Context.customErrorToast(@StringRes messageId: Int) = customErrorToast(getString(messageId))

/**
 * Both plain twins share one JvmName. Their JVM signatures still differ by the String or int
 * second parameter.
 */
@JvmName("customErrorToastOf")
fun customErrorToast(context: Context, message: String) = context.customErrorToast(message)

@JvmName("customErrorToastOf")
fun customErrorToast(context: Context, @StringRes messageId: Int) = context.customErrorToast(messageId)

fun Fragment.customErrorToast(@StringRes messageId: Int) {
    context?.customErrorToast(messageId)
}

/**
 * Plays the screen transition: the closing slide (new screen from the left) by default, or the
 * opening slide (new screen from the right) when [animate] is false, after a startActivity.
 */
@Suppress("DEPRECATION")
fun Activity.animateActivity(animate: Boolean = true) {
    // True gives the back-style slide, with the new screen entering from the left and the old one
    // leaving to the right. False gives the forward slide in the opposite direction.
    if (animate) overridePendingTransition(AnimResIds.slide_in_left, AnimResIds.slide_out_right)
    else overridePendingTransition(AnimResIds.slide_in_right, AnimResIds.slide_out_left)
}

@Suppress("DEPRECATION")
fun Activity.animateActivity(enterAnim: Int, exitAnim: Int) = overridePendingTransition(enterAnim, exitAnim)

@JvmName("animateActivityOf")
fun animateActivity(activity: Activity, animate: Boolean = true) = activity.animateActivity(animate)

/**
 * Shows the view when [condition] holds and removes it from the layout (GONE) otherwise.
 */
fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/**
 * Removes the view from the layout (GONE) when [condition] holds and shows it otherwise.
 */
fun View.hideIf(condition: Boolean) = showIf(!condition)

/**
 * Makes the view invisible, keeping its space, when [condition] holds and shows it otherwise.
 */
fun View.disappearIf(condition: Boolean) {
    visibility = if (condition) View.INVISIBLE else View.VISIBLE
}

@JvmName("hideIfOf")
fun hideIf(view: View, condition: Boolean) = view.hideIf(condition)

/**
 * Dims the screen behind a shown popup.
 */
fun PopupWindow.dimBehind() {
    val container = contentView.rootView
    val manager = contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val params = container.layoutParams as WindowManager.LayoutParams
    // OR keeps the popup's existing window flags. The cast above holds only once the popup is
    // showing, when its root view carries window layout params; before that it throws.
    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    params.dimAmount = 0.3f
    // updateViewLayout is what applies the new flag and the 30% dim to the popup's window.
    manager.updateViewLayout(container, params)
}

@JvmName("dimBehindOf")
fun dimBehind(popupWindow: PopupWindow) = popupWindow.dimBehind()

/**
 * Shakes the view sideways, to point at a field the user has to fix.
 */
fun View.shakeAnimation() {
    // The keyframes are pixel offsets spread evenly over 500 ms. They shrink from 25 to 6 px and
    // end at 0, so the view returns to its place.
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
        .setDuration(500)
        .start()
}

@JvmName("shakeAnimationOf")
fun shakeAnimation(view: View) = view.shakeAnimation()

/**
 * Shakes the whole window content (a dialog's).
 */
fun Window.shakeAnimation() = decorView.shakeAnimation()

fun View.shakeView() = shakeAnimation()

@JvmName("shakeViewOf")
fun shakeView(view: View) = view.shakeAnimation()

/**
 * The activity as an AppCompatActivity, or null when it is another kind.
 */
fun Activity.isAppCompact(): AppCompatActivity? = this as? AppCompatActivity

/**
 * Puts the cursor after the last character of the field.
 */
fun EditText.moveCursorToEnd() = setSelection(text?.length ?: 0)

/**
 * Converts a size in sp to pixels with the device's font scale.
 */
fun convertSpToPx(context: Context, sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
