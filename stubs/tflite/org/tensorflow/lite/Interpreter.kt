/*
 * Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter, whose native runtime can't load here (and the
 * sources carry no model): creating one fails with IllegalArgumentException, so the callers take their own
 * path for a missing model (DocumentCropper falls back to the full frame).
 */
package org.tensorflow.lite

import java.nio.ByteBuffer

class Interpreter(model: ByteBuffer) : AutoCloseable {
    /**
     * This constructor throws for any buffer, while TensorFlow Lite's builds an interpreter from a
     * valid model.
     */
    init {
        throw IllegalArgumentException("TensorFlow Lite runtime not available")
    }

    fun getInputTensor(index: Int): Tensor = throw IllegalStateException("TensorFlow Lite runtime not available")

    fun getOutputTensor(index: Int): Tensor = throw IllegalStateException("TensorFlow Lite runtime not available")

    fun run(input: Any, output: Any): Unit = throw IllegalStateException("TensorFlow Lite runtime not available")

    override fun close() = Unit
}
