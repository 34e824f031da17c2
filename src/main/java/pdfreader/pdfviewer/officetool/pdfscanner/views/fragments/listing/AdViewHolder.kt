/*
 * Shows a display ad inside a recycler list row. The row's root view is made visible and passed to
 * the ad manager's showDisplayAd at the small native size.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.binding.AdmobListAdBinding
import app.model2.ViewSize
import ads.DisplayAd
import com.dorrodex.ad_managers.showDisplayAd
import com.brateRen.core.utils.show
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds

class AdViewHolder(private val binding: AdmobListAdBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * If the row's context is not an AppCompatActivity, nothing happens and the row keeps whatever
     * visibility it had.
     */
    fun showDisplayAd(ad: DisplayAd) {
        (binding.root.context as? AppCompatActivity)?.let { context ->
            binding.root.show()
            context.showDisplayAd(
                ad,
                binding.root,
                nativeAdSize = ViewSize.SMALL
            )
        }
    }
}
