package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Stand-in for uCrop (com.github.yalantis:ucrop is not served). There is no crop screen here: the
 * image comes back unchanged. [start] opens [UCropActivity], which copies the source image to the
 * destination and returns RESULT_OK with it (RESULT_ERROR if it cannot be copied), as uCrop
 * returns a cropped image.
 */
class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    /** The crop frame would follow the image; the whole image is kept here anyway. */
    fun useSourceImageAspectRatio(): UCrop = this

    /**
     * The options are dropped here, while uCrop passes them on to its crop screen.
     */
    fun withOptions(options: Options): UCrop = this

    fun start(activity: Activity) {
        val intent = Intent(activity, UCropActivity::class.java)
            .putExtra(EXTRA_INPUT_URI, source)
            .putExtra(EXTRA_OUTPUT_URI, destination)
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    /** Options of the crop screen. */
    class Options {
        /**
         * This is ignored here, while in uCrop it lets the user resize the crop frame freely.
         */
        fun setFreeStyleCropEnabled(enabled: Boolean) {}
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96
        internal const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        internal const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        internal const val EXTRA_ERROR = "com.yalantis.ucrop.Error"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        /** The image a finished crop returned, or null. */
        @JvmStatic
        fun getOutput(result: Intent): Uri? = result.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
