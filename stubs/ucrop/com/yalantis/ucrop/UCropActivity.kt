package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.IOException

/**
 * Stand-in for uCrop's UCropActivity (not served): shows no crop screen; it copies the source
 * image to the destination unchanged and finishes with RESULT_OK and the destination, or with
 * [UCrop.RESULT_ERROR] when the copy fails.
 */
class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        val destination = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        // The image is copied byte for byte, so nothing is cropped or re-encoded, unlike uCrop,
        // which writes the image the user cropped.
        try {
            if (source == null || destination == null) throw IOException("no source or destination")
            val input = contentResolver.openInputStream(source) ?: throw IOException("cannot read $source")
            input.use {
                val output = contentResolver.openOutputStream(destination) ?: throw IOException("cannot write $destination")
                output.use { input.copyTo(it) }
            }
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        } catch (e: Exception) {
            setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        }
        finish()
    }
}
