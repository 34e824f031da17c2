/*
 * Supplies the AI summarize chat view model on demand as a function object, resolving it through
 * Koin against a chosen store owner and the fragment's Koin scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiSummarizeChatViewModel

// Resolves the chat view model through Koin for the given fragment.
internal class ChatViewModelLazy(
    private val func: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,

    ) : () -> AiSummarizeChatViewModel {
    override fun invoke(): AiSummarizeChatViewModel {
        // The owner producer is called on every invoke, so the store comes from whichever owner it
        // returns at that moment; extras fall back to the fragment's default creation extras only
        // when no extras producer was passed.
        return resolveViewModel(
            AiSummarizeChatViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: func.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = func.getKoinScope(),
            parameters = parameters
        )
    }
}
