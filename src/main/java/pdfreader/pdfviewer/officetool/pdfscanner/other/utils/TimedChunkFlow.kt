package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Groups upstream values into lists emitted every duration milliseconds; a tick with nothing
 * buffered still emits an empty list unless upstream has completed.
 */
class TimedChunkFlow(
    private val upstream: Flow<*>,
    private val duration: Long
) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) = coroutineScope {
        val mutex = Mutex()
        val values = mutableListOf<Any?>()
        var isFlowCompleted = false // Track if the upstream flow has completed

        // Upstream is collected in a child of this coroutineScope and the timer runs in collect's own
        // coroutine, so every chunk is emitted from the collector's coroutine, the last one before
        // collect returns, and both stop with the collector.
        launch {
            upstream.collect { value ->
                mutex.withLock {
                    values.add(value)
                }
            }
            isFlowCompleted = true // Mark the upstream flow as completed
        }
        while (true) {
            delay(duration)
            mutex.withLock {
                // Ends the timer only once upstream is done and the buffer has drained.
                if (isFlowCompleted && values.isEmpty()) {
                    // End collect if the upstream flow is completed and no pending values
                    return@coroutineScope
                }
                // A copy is emitted so clearing the buffer cannot change the list the
                // collector received.
                val valuesToEmit = values.toList()
                collector.emit(valuesToEmit)
                values.clear()
            }
        }
    }
}
