/*
 * Stand-in for TensorFlow Lite's org.tensorflow.lite.Tensor, part of the Interpreter stand-in.
 */
package org.tensorflow.lite

interface Tensor {
    fun shape(): IntArray
}
