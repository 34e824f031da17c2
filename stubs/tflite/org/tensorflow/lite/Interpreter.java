/*
 * Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter, whose native runtime can't load here (and the
 * sources carry no model): creating one fails with IllegalArgumentException, so the callers take their own
 * path for a missing model (DocumentCropper falls back to the full frame).
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public class Interpreter implements AutoCloseable {

    public Interpreter(ByteBuffer model) {
        throw new IllegalArgumentException("TensorFlow Lite runtime not available");
    }

    public Tensor getInputTensor(int index) {
        throw new IllegalStateException("TensorFlow Lite runtime not available");
    }

    public Tensor getOutputTensor(int index) {
        throw new IllegalStateException("TensorFlow Lite runtime not available");
    }

    public void run(Object input, Object output) {
        throw new IllegalStateException("TensorFlow Lite runtime not available");
    }

    @Override
    public void close() {
    }
}
