/*
 * Feeds a list of onboarding pages to a RecyclerView, inflating the same item layout for every
 * position. Each bind picks one of two views in that layout. When the item carries ad data, the
 * Lottie view is hidden and the ad container is shown and filled. Otherwise the ad container is
 * hidden and the item's animation plays.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.model2.ViewSize
import app.ui.binding.OnboardingItemBinding
import com.dorrodex.ad_managers.showDisplayAd
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds

class OnboardingPagerAdapter(val items: ArrayList<OnboardingItem>) :
    RecyclerView.Adapter<OnboardingPagerAdapter.OnBoardingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_onboarding, parent, false)
        return OnBoardingViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class OnBoardingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = OnboardingItemBinding.bind(view)
        fun bind(onBoardingItem: OnboardingItem) {
            binding.apply {

                // Ad data takes priority over lottieRes, so an item with both shows only the ad.
                // Holders are recycled, so each branch must show its own view and also hide the
                // other. The ad is filled only when the view's context is an AppCompatActivity;
                // otherwise the container is shown but left empty.
                if (onBoardingItem.adData != null) {
                    lottieView.hide()
                    includedAdLayout.root.show()
                    (root.context as? AppCompatActivity)
                        ?.let { activity ->
                            activity.showDisplayAd(
                                adData = onBoardingItem.adData,
                                llContainerAd = includedAdLayout.root,
                                nativeAdSize = ViewSize.FULLSCREEN
                            )
                        }
                } else {
                    includedAdLayout.root.hide()
                    lottieView.show()
                    lottieView.apply {
                        speed = 0.75F
                        // The item's lottieRes is passed as it is, including its default of -1
                        // when the item was built without one.
                        setAnimation(onBoardingItem.lottieRes)
                    }
                }
            }
        }
    }
}
