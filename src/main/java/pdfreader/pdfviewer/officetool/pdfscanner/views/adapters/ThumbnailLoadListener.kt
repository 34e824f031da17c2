/*
 * Passes each Glide image load result back to the pager adapter. The adapter's callback gets an
 * empty string on both failure and success, so the two outcomes look the same to the callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ThumbnailLoadListener(
    private val adapter: ImagesPagerAdapter
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        adapter.callback?.invoke("")
        // Returning false leaves Glide to handle the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        adapter.callback?.invoke("")
        return false
    }
}
