/*
 * Produces the AiSummarizeChatViewModel lazily when invoked as a zero-argument function. Store,
 * extras and Koin scope are read from the activity on each call, not at construction. This means
 * the activity must already be attached to its Application when it runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the chat view model through Koin, bound to the activity's ViewModelStore.
class ChatViewModelInitializer(private val activity: ComponentActivity,
                               private val qualifier: Qualifier?,
                               private val extrasProducer: (() -> CreationExtras?)?,
                               private val parameters: (() -> ParametersHolder)?) : Lambda<ViewModel>(0),
    () -> ViewModel {


    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore

        // Caller-supplied extras take priority. If the producer is null or returns null, the
        // activity's default creation extras are used instead.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

        val scope = activity.getKoinScope()

        // Goes through a ViewModelProvider on this store, so an instance already held under the
        // same key is returned rather than rebuilt. The qualifier and parameters pass through
        // unchanged.
        return resolveViewModel(AiSummarizeChatViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters)

    }
}
