/*
 * Supplies the helpers an activity uses to show a document that is not a spreadsheet. It recovers
 * a file path from the launching intent's URI, resolves view models through the Koin scope tied to
 * the activity, passes LiveData updates on to plain lambdas and logs coroutine failures. Page
 * display goes through the view binding: a coroutine body posts a PageRunnable carrying a
 * PagesModel onto the binding's relative layout, so the page work runs on that view's message
 * queue. The binding is inflated on first access, so nothing is built until something reads it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.Objects
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.databinding.ActivityViewOtherBinding
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileActivitiesViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import runnables.PageRunnable

/**
 * Serves only as the enclosing type for the nested helpers and the lazy binding; it overrides no
 * lifecycle methods.
 */
class ViewOtherActivity : ComponentActivity() {
    /**
     * Inflated once on first read and then kept, so every access returns the same views; the page
     * poster reaches the relative layout through it.
     */
    val binding by lazy { ActivityViewOtherBinding.inflate(layoutInflater) }

    @DebugMetadata(c = "pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ViewOtherActivity\$handleViaPathsMethod\$1\$path\$1",
        f = "ViewOtherActivity.kt", l = [], m = "invokeSuspend")
    /**
     * Performs the same intent-to-path lookup as the spreadsheet loader. It holds the activity so
     * the body can read the launching intent and query its content resolver, and it returns the
     * path string directly because it never suspends.
     */
    internal class OtherDataPathLoader(
        private val activity: ViewOtherActivity,
        completion: Continuation<Any?>?
    ) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<*>, Any?> {


        /**
         * Builds a fresh instance for each start; the value argument is ignored because the body
         * needs only the activity.
         */
        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {

            return OtherDataPathLoader(activity, completion as Continuation<Any?>) as Continuation<Unit>
        }

        /**
         * Each call creates a new instance bound to para2 and runs it at once with a Unit success
         * result, returning whatever the body returns.
         */
        override fun invoke(para1: CoroutineScope, para2: Continuation<*>): Any? {
            val excelDataPathLoader =
                OtherDataPathLoader(activity, para2 as Continuation<Any?>)
            val p: Result<Any?> = Result.success(Unit)
            return excelDataPathLoader.invokeSuspend(p)
        }
        override fun invokeSuspend(result: Result<Any?>): Any? {
            // Rethrows a failed resume result, so no query runs after an error.
            result.getOrThrow()
            // A missing URI skips the query and ends in the empty-string return.
            val uri = activity.getIntent().getData()
            Objects.requireNonNull(activity)
            try {
                // Only the _data column is requested; a provider without it yields index -1 and so
                // an empty result.
                val strArr10 = arrayOf("_data")
                if (uri != null) {
                    val cursor = activity.contentResolver.query(
                        uri, strArr10, null, null, null
                    )
                    if (cursor != null) {
                        val columnIndex = cursor.getColumnIndex("_data")
                        // Reads the first row only. An empty cursor makes getString throw, and the
                        // catch then leads to the empty return.
                        cursor.moveToFirst()
                        if (columnIndex >= 0) {
                            return cursor.getString(columnIndex)
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures from the provider or cursor are printed and not rethrown.
                e.printStackTrace()
            }
            // An empty string stands for no path, so callers must test for emptiness rather than
            // null.
            return ""
        }
    }

    /**
     * Wraps a Kotlin function as a LiveData Observer. Equality and hash go through the wrapped
     * function, so two wrappers over the same function count as one observer when looked up or
     * removed.
     */
    class OtherLiveDataObserver(private val function1: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun getFunctionDelegate(): Function<*> =
            this.function1

        /**
         * Passes each value straight through, null included.
         */
        override fun onChanged(value: Any?) {
            this.function1.invoke(value)
        }
    }

    /**
     * Stateless factory: each invoke returns a new, separate PdfModel.
     */
    object OtherPdfModelFactory :
        Lambda<PdfModel>(0), () -> PdfModel {
        override fun invoke(): PdfModel {
            return PdfModel()
        }

    }

    // Resolves the view model with default creation extras; qualifier and parameters are not used.
    class OtherActivitiesViewModelProvider(
        private val activity: ComponentActivity,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?,
        extras: (() -> CreationExtras)?,
    ) :
        Lambda<FileActivitiesViewModel>(0), () -> FileActivitiesViewModel {
        /**
         * Looks the view model up in the activity's ViewModelStore, using the default creation
         * extras and the Koin scope bound to the activity, so later lookups in the same store get
         * the kept instance.
         */
        override fun invoke(): FileActivitiesViewModel {
            return resolveViewModel(
                FileActivitiesViewModel::class,
                activity.viewModelStore,
                null,
                activity.defaultViewModelCreationExtras,
                null,
                activity.getKoinScope(),
                null
            )
        }

    }

    // Resolves the view model with default creation extras; qualifier and parameters are not used.
    class OtherFragmentsViewModelProvider(
        private val activity: ComponentActivity,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?,
        extras: (() -> CreationExtras)?,
    ) :
        Lambda<FileFragmentsViewModel>(0), () -> FileFragmentsViewModel {
        /**
         * Same lookup keyed by FileFragmentsViewModel, so it shares the store with the activities
         * view model without clashing.
         */
        override fun invoke(): FileFragmentsViewModel {
            return resolveViewModel(
                FileFragmentsViewModel::class,
                activity.viewModelStore,
                null,
                activity.defaultViewModelCreationExtras,
                null,
                activity.getKoinScope(),
                null
            )
        }

    }

    /**
     * Logs any exception that reaches it under the CoroutineException tag and swallows it, so the
     * failure goes no further.
     */
    class OtherCoroutineErrorHandler(e: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(e), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d("CoroutineException", "$exception handled !")
        }
    }

    /**
     * Coroutine body that hands one PagesModel to the UI. It keeps the activity and the model so
     * that each fresh instance built by create or invoke carries both.
     */
    @DebugMetadata(c = "pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ViewOtherActivity\$loadFile\$1\$1", f = "ViewOtherActivity.kt", l = [], m = "invokeSuspend")
    internal class OtherPagePoster(
        private val activity: ViewOtherActivity,
        private val model: PagesModel,
        completion: Continuation<Any?>?
    ) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<*>, Any?> {

        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
            return OtherPagePoster(activity, model, completion as Continuation<Any?>) as Continuation<Unit>
        }

        /**
         * Unlike the path loader, this discards the body's result and always returns Unit.
         */
        override fun invoke(para1: CoroutineScope, para2: Continuation<*>): Any? {
            val otherPagePoster =
                OtherPagePoster(activity, model, para2 as Continuation<Any?>)
            val p: Result<Any?> = Result.success(Unit)
            otherPagePoster.invokeSuspend(p)
            return Unit
        }
        override fun invokeSuspend(result: Result<Any?>): Any? {
            result.getOrThrow()
            // post queues the runnable on the view's message queue, so the coroutine may run on
            // any dispatcher. The page work happens later, once the view is attached and its queue
            // reaches the runnable.
            activity.binding.relativeLayout.post(
                PageRunnable(
                    activity,
                    model
                )
            )
            return Unit
        }
    }

}
