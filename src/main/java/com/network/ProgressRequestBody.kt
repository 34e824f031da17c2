/*
 * Wraps a file as an OkHttp request body that streams it in 2048-byte chunks and calls onProgress
 * with the percentage sent after each chunk. contentLength reports the file size, and writeTo uses
 * that same length to scale the percentage.
 */
package com.network

import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
    private val file: File,
    private val contentType: MediaType?,
    private val onProgress: (Int) -> Unit
) : RequestBody() {

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        FileInputStream(file).use { fis ->
            val fileLength = contentLength()
            var uploaded: Long = 0
            var read: Int

            // report upload progress as a percentage after each chunk
            while (fis.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                uploaded += read.toLong()
                // Multiplying before dividing keeps integer precision, e.g. 1024 of 4096 bytes
                // gives 102400 / 4096 = 25.
                val progress = (100 * uploaded / fileLength).toInt()
                onProgress(progress)
            }
        }
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}
