/*
 * Runs a two-phase job: onPre and onPost run on a main-thread scope, while onBackground runs in an
 * async coroutine on an IO dispatcher by default. execute launches this sequence, awaits the
 * stored Deferred and sends failures to onException. The dispatchers can be swapped fluently
 * before execute, and cancelJob cancels the pending background work.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class BackgroundTask : CoroutineScope {

    private var coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
    private var deferredDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val coroutineExceptionHandler: CoroutineExceptionHandler = ExceptionHandler()

    private var deferred: Deferred<Any?>? = null

    /**
     * Built on each read, so changeDispatcher only affects coroutines launched after it.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + coroutineExceptionHandler


    private fun onBackgroundEvent(data: Any?) {
        onPre()
        // Stored so that cancelJob can reach it.
        deferred = async(deferredDispatcher) { onBackground(data) }
    }


    abstract suspend fun onBackground(data: Any?): Any?
    abstract fun onPost(result: Any)

    abstract fun onException(throwable: Throwable)
    abstract fun onPre()
    abstract fun onProgress(value: Any?)

    fun onProgressChange(value:Any?){
        onProgress(value)
    }

    fun cancelJob() {
        // The pending await in execute then throws CancellationException, which is swallowed, so
        // neither onPost nor onException runs.
        deferred?.cancel()
        deferred = null
    }

    fun changeDeferredDispatcher(dispatcher: CoroutineDispatcher): BackgroundTask {
        this.deferredDispatcher = dispatcher
        return this
    }

    fun changeDispatcher(newDispatcher: CoroutineDispatcher): BackgroundTask {
        this.coroutineDispatcher = newDispatcher
        return this
    }

    fun execute(data: Any?) = launch {
        Log.i("FilesRepository", "execute: ")
        try {
            onBackgroundEvent(data)
            // A null background result skips onPost, which takes a non-null value.
            deferred?.await()?.let { onPost(it) }
        } catch (ex: CancellationException) {
            // Cancellation is ignored
        } catch (ex: Exception) {
            onException(ex)
        }finally {
            deferred = null
        }
    }


    fun suspendRoutine(onSuspendRoutine: suspend () -> Unit) = launch {
        onSuspendRoutine()
    }


    private inner class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Receives failures that no launched block catches, such as those from suspendRoutine.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            onException(exception)
        }
    }
}
