package models

import android.graphics.Bitmap
import com.zomato.photofilters.imageprocessors.Filter

/**
 * A page of the filters screen: the bitmap shown ([image], with [filter] applied), the unfiltered
 * bitmap the filter is applied to ([original]), and the filter's name ([description]).
 */
class ImageItem(
    var description: String? = null,
    var image: Bitmap? = null,
    var filter: Filter = Filter(description),
    var original: Bitmap? = image
)
