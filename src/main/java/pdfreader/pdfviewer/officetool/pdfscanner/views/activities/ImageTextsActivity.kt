/*
 * Shows the repository's page bitmaps in a swipeable pager with previous and next buttons and an
 * "n/total" counter, and opens an editor for the current page in text, date or signature mode.
 * When the editor returns RESULT_OK, the page at that index is rebuilt from
 * filesRepository.bitmapsList. Pages and editor results share that list by index. A native display
 * ad is loaded into includedAdLayout and stored in filesRepository.nativeAdTextImage. It is shown
 * through an observer whose completion callback requests the next ad while the activity is
 * resumed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import ads.DisplayAd
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.dorrodex.ad_managers.destroyAd
import com.dorrodex.ad_managers.loadDisplayAd as loadAdsDisplayAd
import com.dorrodex.ad_managers.showDisplayAd as showAdsDisplayAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import app.model.ThumbnailItem
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import app.ui.binding.ImageTextsBinding as ActivityImageTextsBinding
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature.ImageTextIntent
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ImagesPagerAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

class ImageTextsActivity : BaseActivity<ActivityImageTextsBinding>(ActivityImageTextsBinding::inflate) {

    private val filesRepository by inject<FilesRepository>()
    private val sharedPreferences by inject<SharedPreferencesManager>()

    /**
     * Assigned in onCreate before any listener can fire; the result callback reassigns it to the
     * pager to force the pages to be rebuilt.
     */
    private lateinit var viewPagerImagesAdapter: ImagesPagerAdapter

    /**
     * Read lazily on first use, which is the editNative.position check in onCreate.
     */
    private val remoteConfig: RemoteAdSettings by lazy { filesRepository.remoteAdSettings }
    /**
     * Blocks overlapping ad requests: loadDisplayAd sets it before requesting, and onAdLoaded
     * (only while the activity is alive) or onAdFailed clears it.
     */
    private var isLoadingDisplayAd = false

    /**
     * Wraps filesRepository.bitmapsList one item per bitmap, so indices here and in the repository
     * line up; the activity-result callback depends on that.
     */
    val imagesList = arrayListOf<ThumbnailItem>()

    /**
     * A value of -1 means no timer has been chosen yet. loadDisplayAd resets it to -1 and
     * onAdLoaded sets editNative.timer. showDisplayAd replaces a negative value with that timer,
     * then sets 0 once the ad is handed over.
     */
    private var reloadTimer = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(ColorResources.bg_base, true)
        // Updated before the SHOWN event so every logEvent in this screen reads the same
        // "EDIT_PDF" counter.
        sharedPreferences.updateScreenCounter("EDIT_PDF")
        // Falls back to page 0 when the extra is absent or the intent is null.
        val position = intent?.getIntExtra("POSITION", 0) ?: 0


        // The broadcasts arrive in onReceivedBroadcast, which refreshes the premium icon;
        // onDestroy unregisters the receiver.
        registerReceiver("premium_listener")

        binding.apply {
            logEvent(
                underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.SHOWN),
                sharedPreferences.getScreenCounter("EDIT_PDF"),
                FlowCategory.APPS_FLOW
            )

            setContentView(root)

            // Position 0 moves the ad below the toolbar. It unsets the ad's bottom anchor, pins
            // tvAddDate to the parent bottom and hangs the pager under the ad; any other value
            // keeps the layout as inflated.
            if(remoteConfig.editNative.position == 0){
                includedAdLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = includedToolbarLayout.root.id                }
                tvAddDate.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                viewPager.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToBottom = includedAdLayout.root.id
                }
            }


            loadDisplayAd()

            // The list is filled once here, so bitmaps added to the repository later are not
            // picked up.
            filesRepository.bitmapsList.forEach {
                imagesList.add(ThumbnailItem(it))
            }


            // Initial button state, for example 3 images opened at position 2: lastIndex is 2, so
            // next is disabled and previous stays enabled. With no images lastIndex is -1, so both
            // get disabled.
            if (position == 0) {
                ivPrevious.isEnabled = false
            }
            if (position >= imagesList.lastIndex) {
                ivNext.isEnabled = false
            }

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Starts at 0 whatever page the screen opened on, so the first callback for a
                // start position above 0 is logged as a right scroll.
                private var previousPosition = 0

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Runs on every scroll frame; position is the leftmost visible page, so the
                    // label follows the drag.
                    tvImages.text = "${position + 1}/${imagesList.size}"

                    // Scroll events are logged only when the page index changes between callbacks,
                    // not once per frame.
                    if (position > previousPosition) {
                        logEvent(
                            underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.SCROLL_RIGHT),
                            sharedPreferences.getScreenCounter("EDIT_PDF"),
                            FlowCategory.APPS_FLOW
                        )
                    }
                    else if (position < previousPosition) {
                        logEvent(
                            underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.SCROLL_LEFT),
                            sharedPreferences.getScreenCounter("EDIT_PDF"),
                            FlowCategory.APPS_FLOW
                        )
                    }
                    previousPosition = position
                }

                override fun onPageSelected(position: Int) {}

                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        // Buttons are re-evaluated only once scrolling settles; for example, with
                        // 3 images settled on item 1 both are enabled, and on item 2 only previous
                        // is.
                        ViewPager.SCROLL_STATE_IDLE -> {
                            // The transition has settled/completed.
                            ivNext.isEnabled = viewPager.currentItem != imagesList.lastIndex
                            ivPrevious.isEnabled = viewPager.currentItem > 0
                        }
                    }
                }
            })

            viewPagerImagesAdapter = ImagesPagerAdapter()
            // Keeps up to three pages on each side of the current one alive.
            viewPager.offscreenPageLimit = 3
            viewPager.adapter = viewPagerImagesAdapter

            // The adapter is filled before currentItem is set, so the requested page exists when
            // the pager moves to it.
            viewPagerImagesAdapter.updateImageList(imagesList)
            viewPager.currentItem = position

            tvImages.text = "${position + 1}/${imagesList.size}"

            // Numbering is shown only when there is more than one page.
            if (imagesList.size > 1) {
                clViewPagerNumbering.show()
            } else {
                clViewPagerNumbering.hide()
            }

            updateView()
            clickListeners()
        }
    }

    private fun ActivityImageTextsBinding.clickListeners() {
        includedToolbarLayout.ivBack.setSmartClickListener { onBackPressed() }

        ivPrevious.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.PREVIOUS),
                sharedPreferences.getScreenCounter("EDIT_PDF"),
                FlowCategory.APPS_FLOW
            )
            // At the first page this button is disabled by the idle handler, so it is not expected
            // to step below 0.
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }

        ivNext.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.NEXT),
                sharedPreferences.getScreenCounter("EDIT_PDF"),
                FlowCategory.APPS_FLOW
            )
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }

        tvAddText.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.ADD_TEXT),
                sharedPreferences.getScreenCounter("EDIT_PDF"),
                FlowCategory.APPS_FLOW
            )
            // Text mode for the current page; safeIntent can yield null, in which case nothing is
            // launched.
            ImageTextIntent(
                weakReference(this@ImageTextsActivity),
                hasResultCode = true,
                position = viewPager.currentItem,
                isText = true
            ).safeIntent()?.run {
                registerActivityForResult.launch(this)
            }
        }

        tvAddDate.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.ADD_DATE),
                sharedPreferences.getScreenCounter("EDIT_PDF"),
                FlowCategory.APPS_FLOW
            )
            // No isText is passed here, so ImageTextIntent's default applies for the date option.
            ImageTextIntent(
                weakReference(this@ImageTextsActivity),
                hasResultCode = true,
                position = viewPager.currentItem
            ).safeIntent()?.run {
                registerActivityForResult.launch(this)
            }
        }

        tvSignature.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.ADD_SIGNATURE),
                sharedPreferences.getScreenCounter("EDIT_PDF"),
                FlowCategory.APPS_FLOW
            )
            // Signature mode, selected by isText = false.
            ImageTextIntent(
                weakReference(this@ImageTextsActivity),
                hasResultCode = true,
                position = viewPager.currentItem,
                isText = false
            ).safeIntent()?.run {
                registerActivityForResult.launch(this)
            }
        }

    }

    /**
     * Requests an ad only when none is in flight and isAdEnabled allows it; the ad events log a
     * fixed counter rather than the screen counter.
     */
    fun ActivityImageTextsBinding.loadDisplayAd() {
        val editNative = remoteConfig.editNative
        if (!isLoadingDisplayAd && isAdEnabled(this@ImageTextsActivity, sharedPreferencesManager, editNative)) {
            logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_REQUESTED), 88, FlowCategory.APPS_FLOW)
            isLoadingDisplayAd = true
            reloadTimer = -1
            this@ImageTextsActivity.loadAdsDisplayAd(
                editNative.nativeAdId,
                editNative.bannerAdId,
                editNative.type,
                includedAdLayout.root,
                adId = remoteConfig.adSDK.type,
                onAdLoaded = { ad ->
                    logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_SUCCESS), 88, FlowCategory.APPS_FLOW)
                    val currentActivity = weakActivity?.get()
                    if(currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                        // Runs only if the activity is still alive.
                        isLoadingDisplayAd = false
                        reloadTimer = editNative.timer

                        (filesRepository.nativeAdTextImage.getValue() as? DisplayAd)?.run { destroyAd() }
                        filesRepository.nativeAdTextImage.removeObservers(this@ImageTextsActivity)
                        filesRepository.nativeAdTextImage.setValue(ad)
                        logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_SHOWN), 88, FlowCategory.APPS_FLOW)
                        // The ad is shown 300 ms after it is stored.
                        delay(300) {
                            showDisplayAd()
                        }

                    }
                },
                onAdFailed = {
                    isLoadingDisplayAd = false
                    logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_FAILED), 88, FlowCategory.APPS_FLOW)
                },
                onAdOpened = {
                    logEvent(underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.DISPLAY_AD_CLICKED), 88, FlowCategory.APPS_FLOW)
                }
            )
        }
    }

    private fun ActivityImageTextsBinding.showDisplayAd() {
        // In landscape or for premium users the ad container is hidden and no observer is
        // attached.
        if (isLandscape() || sharedPreferencesManager.readPremiumStatus()) {
            includedAdLayout.root.hide()
            return
        }

        // Each call attaches an observer bound to this activity's lifecycle, and the previous one
        // is removed when a new ad loads; the ad is kept in
        // the repository so it can be replaced and destroyed across loads.
        filesRepository.nativeAdTextImage.observe(this@ImageTextsActivity) {
            it?.run {
                includedAdLayout.root.show()
                // A negative timer means the stored ad arrived without onAdLoaded setting one; the
                // remote timer is used instead.
                if(reloadTimer < 0){
                    reloadTimer = remoteConfig.editNative.timer
                }
                this@ImageTextsActivity.showAdsDisplayAd(this, includedAdLayout.root, reloadTimer) {
                    val currentActivity = weakActivity?.get()
                    if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                        // Deferred until the activity is resumed, and premium status is checked
                        // again at that point before requesting another ad.
                        lifecycleScope.launchWhenResumed {
                           if (!sharedPreferencesManager.readPremiumStatus())
                                loadDisplayAd()
                        }
                    }
                }
                // Later emissions to this observer pass 0 as the timer.
                reloadTimer = 0
            }
        }
    }

    /**
     * Hides the toolbar actions this screen does not use and starts with the premium icon hidden;
     * the broadcast handler may show it again.
     */
    private fun ActivityImageTextsBinding.updateView() {
        includedToolbarLayout.run {
            ivCrop.hide()
            ivDelete.hide()
            tvDone.hide()
        }

        ivPremium.hideIf(true)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Any exception from unregistering is caught and printed so it cannot interrupt teardown.
        try {
            unregisterReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun ActivityImageTextsBinding.onReceivedBroadcast(intent: Intent) {
        // The icon is touched only while the activity is alive, and is hidden for premium users.
        this@ImageTextsActivity.isActivityAlive {
            ivPremium.hideIf(sharedPreferences.readPremiumStatus())
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val registerActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            val position = binding.viewPager.currentItem
            // Replaces the current item with a copy holding the repository's bitmap at the same
            // index, which the editor is expected to have rewritten.
            imagesList[position] = imagesList[position]
                .copy(filesRepository.bitmapsList[position])
            // Setting the adapter again rebuilds the pages but resets the pager to the first item,
            // so the position is restored on the next line.
            binding.viewPager.adapter = viewPagerImagesAdapter
            binding.viewPager.currentItem = position
        }
    }

    override fun onBackPressed() {
        logEvent(
            underscore(AnalyticsEvent.EDIT_PDF, AnalyticsEvent.BACK_PRESSED),
            sharedPreferences.getScreenCounter("EDIT_PDF"),
            FlowCategory.APPS_FLOW
        )
        // Always reports RESULT_OK with an empty intent, whether or not any page was edited.
        setResult(RESULT_OK, Intent())
        finish()
    }
}
