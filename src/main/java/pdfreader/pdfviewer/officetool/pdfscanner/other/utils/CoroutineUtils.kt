package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withStateAtLeast

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.lang.ref.WeakReference

/**
 * Launches [block] on the main thread in the owner's lifecycleScope, so it is cancelled when the
 * owner is destroyed.
 */
fun LifecycleOwner.launchMain(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.Main, block = block)

@JvmName("launchMainOf")
fun launchMain(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job = owner.launchMain(block)

/**
 * Launches [block] on the main thread in viewModelScope, so it is cancelled when the view model is
 * cleared.
 */
fun ViewModel.launchMain(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.Main, block = block)

/**
 * Launches [block] on the IO dispatcher in the owner's lifecycleScope.
 */
fun LifecycleOwner.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.IO, block = block)

@JvmName("launchIOOf")
fun launchIO(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job = owner.launchIO(block)

fun ViewModel.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.IO, block = block)

/**
 * Launches [block] on the Default (CPU) dispatcher in the owner's lifecycleScope.
 */
fun LifecycleOwner.launchDefault(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.Default, block = block)

fun ViewModel.launchDefault(block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(Dispatchers.Default, block = block)

/**
 * Launches in the owner's lifecycleScope and runs [block] on [dispatcher] once the owner has
 * reached RESUMED. If the owner is destroyed before it resumes, the block never runs.
 */
fun LifecycleOwner.launchOnResume(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): Job = lifecycleScope.launch {
    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) { }
    withContext(dispatcher, block)
}

fun launchOnResume(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.launchOnResume(block = block)

/**
 * Switches to the main thread for [block] and returns its result.
 */
suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

/**
 * A lazy value for objects used from the main thread only, so no synchronisation is paid for.
 */
fun <T> lazyAndroid(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Wraps the receiver in a [WeakReference], so callbacks that outlive a screen don't keep it alive.
 */
fun <T> T.weakReference(): WeakReference<T> = WeakReference(this)

@JvmName("weakReferenceOf")
fun <T> weakReference(value: T): WeakReference<T> = WeakReference(value)
