/*
 * Builds an AiSummarizeChatViewModel for one activity. It asks Koin to resolve the view model
 * against that activity's ViewModelStore and Koin scope, so it can serve as a no-argument producer
 * of the view model.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiSummarizeChatViewModel

/**
 * Resolves AiSummarizeChatViewModel through Koin for the given activity.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AiSummarizeViewModelProvider(
    private val viewModelOwner: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: Function0<ParametersHolder>?
) : kotlin.jvm.functions.Function0<AiSummarizeChatViewModel> {

    override fun invoke(): AiSummarizeChatViewModel {
        val viewModelStoreOwner = viewModelOwner.viewModelStore
        // Because as? binds before ?:, a missing producer or one that returns null both fall back
        // to the activity's default creation extras.
        val extras = extrasProducer?.invoke() as? CreationExtras ?: viewModelOwner.defaultViewModelCreationExtras
        val scope: Scope = viewModelOwner.getKoinScope()
        // The key argument is null, so the store's default key is used, and later calls on the
        // same activity get the instance the store already holds.
        return resolveViewModel(
            AiSummarizeChatViewModel::class,
            viewModelStoreOwner,
            null,
            extras,
            qualifier,
            scope,
            parameters
        ) as AiSummarizeChatViewModel
    }
}
