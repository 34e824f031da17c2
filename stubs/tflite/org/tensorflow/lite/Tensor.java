/*
 * Stand-in for TensorFlow Lite's org.tensorflow.lite.Tensor, part of the Interpreter stand-in.
 */
package org.tensorflow.lite;

public interface Tensor {
    int[] shape();
}
