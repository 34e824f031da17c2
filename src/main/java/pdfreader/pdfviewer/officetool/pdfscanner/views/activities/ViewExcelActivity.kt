/*
 * Supplies the pieces an activity needs to open a spreadsheet from an incoming intent. View models
 * are fetched lazily through provider lambdas that look them up in the Koin scope tied to the
 * activity. LiveData changes are passed on to plain lambdas. A coroutine body reads the intent
 * URI's _data column to recover a file path; because it never suspends, it hands back the path or
 * an empty string in one step. Coroutine failures that reach the error handler are logged and not
 * rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.database.Cursor
import android.net.Uri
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
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileActivitiesViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

/**
 * Serves only as the enclosing type for the nested helpers below; it overrides no lifecycle
 * methods.
 */
class ViewExcelActivity : ComponentActivity() {
    /**
     * Stateless zero-argument factory: each invoke builds a new PdfModel, so no two callers share
     * an instance through it.
     */
    object ExcelPdfModelFactory :
        Lambda<PdfModel>(0), () -> PdfModel {
        override fun invoke(): PdfModel {
            return PdfModel()
        }

    }

    // Resolves the view model with default creation extras; qualifier and parameters are not used.
    class ExcelActivitiesViewModelProvider(
        private val activity: ComponentActivity,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?,
        extras: (() -> CreationExtras)?,
    ) :
        Lambda<FileActivitiesViewModel>(0), () -> FileActivitiesViewModel {
        /**
         * Goes through the activity's ViewModelStore, which keeps a created instance for later
         * lookups. The activity's default creation extras are passed in, and the Koin scope bound
         * to the activity supplies the definition.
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
    class ExcelFragmentsViewModelProvider(
        private val activity: ComponentActivity,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?,
        extras: (() -> CreationExtras)?,
    ) :
        Lambda<FileFragmentsViewModel>(0), () -> FileFragmentsViewModel {
        /**
         * Same lookup as the activities provider, but keyed by FileFragmentsViewModel, so both
         * view models can sit side by side in the one store.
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
     * When placed in a coroutine context under the given key, it logs the throwable under the
     * CoroutineException tag and swallows it, so an uncaught coroutine failure does not reach the
     * thread's default handler.
     */
    class ExcelCoroutineErrorHandler(e: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(e), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d("CoroutineException", "$exception handled !")
        }
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer. Equality and hash go through the wrapped
     * function, so two wrappers over the same function match when observers are looked up or
     * removed.
     */
    class ExcelLiveDataObserver(private val function1: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
        override fun equals(other: Any?): Boolean {
            // Any Observer that is also a FunctionAdapter qualifies, so a wrapper of another class
            // over the same function is equal too.
            return other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun getFunctionDelegate(): Function<*> =
            this.function1

        /**
         * Forwards each emitted value unchanged, null included.
         */
        override fun onChanged(value: Any?) {
            this.function1.invoke(value)
        }
    }

    @DebugMetadata(
        f = "ViewExcelActivity.kt",
        l = [],
        m = "invokeSuspend",
        c = "pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ViewExcelActivity\$handleViaPathsMethod\$1\$path\$1"
    )
    internal class ExcelDataPathLoader(
        private val activity: ViewExcelActivity,
        p1: Continuation<Any?>?
    ) :
        SuspendLambda(2, p1),
        Function2<CoroutineScope, Continuation<*>, Any?> {

        /**
         * Builds a new instance bound to para2 rather than reusing this one, so separate launches
         * keep separate state. The Unit success result starts the body at its first step.
         */
        override fun invoke(para1: CoroutineScope, para2: Continuation<*>): Any? {
            val excelDataPathLoader: ExcelDataPathLoader =
                ExcelDataPathLoader(activity, para2 as Continuation<Any?>)
            val p: Result<Any?> = Result.success(Unit)
            return excelDataPathLoader.invokeSuspend(p)
        }

        override fun invokeSuspend(result: Result<Any?>): Any? {
            // Rethrows if the coroutine was resumed with a failure, so no query runs after an
            // error.
            result.getOrThrow()
            // Data is null when the intent carries no URI; that case falls through to the
            // empty-string return.
            val uri: Uri? = activity.getIntent().getData()
            Objects.requireNonNull(activity)

            try {
                val projection = arrayOf("_data")
                if (uri != null) {
                    val cursor: Cursor? = activity.contentResolver.query(
                        uri,
                        projection,
                        null,
                        null,
                        null
                    )
                    if (cursor != null) {

                        // getColumnIndex gives -1 when the provider has no _data column, and the
                        // check below turns that into an empty result.
                        val index: Int = cursor.getColumnIndex("_data")
                        // Only the first row is read. On an empty cursor the move fails and
                        // getString then throws, which the catch turns into an empty result.
                        cursor.moveToFirst()
                        if (index >= 0) {
                            return cursor.getString(index)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as a provider refusing access, is only printed.
                e.printStackTrace()
            }
            // An empty string means no path was found, so callers must test for emptiness rather
            // than null.
            return ""
        }

        /**
         * Builds a fresh instance for each start; the value argument is ignored because the body
         * needs nothing beyond the activity.
         */
        override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> {
            return ExcelDataPathLoader(activity, completion as Continuation<Any?>) as Continuation<Unit>
        }
    }


}
