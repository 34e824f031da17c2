/*
 * Builds the list of filters for the filters screen from the photofilters library's Filter class
 * and its brightness, contrast and saturation subfilters.
 */
package imagefilters

import android.content.Context
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter

/**
 * The filters offered on the filters screen, the first being the unfiltered image.
 */
object FiltersLoader {

    /**
     * Every call returns new Filter instances, so lists from two calls share no objects. Normal
     * has no subfilters and stands for the image left as it is.
     */
    fun getFilterPack(context: Context): ArrayList<Filter> = arrayListOf(
        Filter("Normal"),
        Filter("Bright").apply { addSubFilter(BrightnessSubFilter(30)) },
        Filter("Contrast").apply { addSubFilter(ContrastSubFilter(1.3f)) },
        Filter("Vivid").apply { addSubFilter(SaturationSubfilter(1.5f)) },
        Filter("Mono").apply { addSubFilter(SaturationSubfilter(0f)) },
        Filter("Document").apply {
            // Document combines Mono's saturation of 0 with a stronger contrast than Contrast (1.5
            // against 1.3) and a smaller brightness step than Bright (20 against 30).
            addSubFilter(SaturationSubfilter(0f))
            addSubFilter(ContrastSubFilter(1.5f))
            addSubFilter(BrightnessSubFilter(20))
        }
    )
}
