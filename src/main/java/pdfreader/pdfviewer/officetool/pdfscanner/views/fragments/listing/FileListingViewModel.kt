package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

open class FileListingViewModel : ViewModel() {
    private val loadingShownAlready = MutableLiveData(false)

    // Passes every state through, except loading states once loading has already been shown.
    inner class FilteredFlow(private val upstream: Flow<Pair<*, *>>) : Flow<Pair<*, *>> {

        override suspend fun collect(collector: FlowCollector<Pair<*, *>>) {
            // Each collection wraps its own collector, so filtering applies per collector while
            // the flag is shared across the whole view model.
            upstream.collect(FilteringCollector(collector))
        }

        private inner class FilteringCollector(
            private val downstream: FlowCollector<Pair<*, *>>,
        ) : FlowCollector<Pair<*, *>> {
            override suspend fun emit(value: Pair<*, *>) {
                // Loading states are dropped only while the flag is true, so a later Loading is
                // not re-shown after the first; the cast throws if the flag's value is ever null.
                val isDuplicateLoading = value.second is DataStates.Loading &&
                    (loadingShownAlready.value as Boolean)
                if (!isDuplicateLoading) {
                    downstream.emit(value)
                }
            }
        }
    }

    // Emits the states loaded for the given type, logging each one.
    inner class FlowMergeLambda {
        suspend operator fun invoke(publisher: FlowCollector<Pair<*, *>>, type: FileCollectionType) {
            // Every state from the type loader is forwarded in order and the caller's flow
            // completes only after the loader's flow does.
            publisher.emitAll(
                flow(FilesTypeLoader(type, this@FileListingViewModel))
                    .onEach { FileTypeLogger(type).log(it) },
            )
        }
    }

    class FileTypeLogger(private val type: FileCollectionType) {
        fun log(pair: Pair<*, *>) {
            // Only the type is logged; the state pair itself is ignored.
            Log.i("FileListingViewModel", "flow: tyoe $type")
        }
    }
}
