package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.brateRen.core.enums.PrmotionalBannerType
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.AdsUtils.hide
import com.brateRen.core.utils.AdsUtils.show
import com.brateRen.core.utils.BottomSheetListener
import app.ui.binding.ActivityReadPdfFileBinding
import app.res.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchPaywallWithHomeNavigation
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback,
    BottomSheetListener, SummaryPromptClosedListener {

    companion object

    private var exitActivity = false
    var fullScreenCalled = false

    private var isFullscreen = false



    /**
     * Offers a subscription to non-premium users. Without a connection the activity exits instead
     * of showing a paywall.
     */
    private fun showSubscriptionScreen() {
        lifecycleScope.run {


            if (!AdsUtils.isInternetConnected(this@ReadPdfFileActivity)) {
                exitActivity()
                return@run
            }

            // In landscape the view orientation is updated first, with the subscription flag set,
            // before any paywall or dialog opens.
            if (AdsUtils.isLandscape()) {
                updateViewOrientation(binding, forceOrientation = true, fromSubscription = true)
            }

            if (!sharedPreferencesManager.readPremiumStatus()) {

                val paywall = readPdfViewModel.remoteConfig.readerRevenueCatPaywall

                // When the remote paywall is enabled it takes over and the premium dialog below is
                // never shown. Both of its outcomes go through the same after-subscription
                // handler.
                if (paywall.show) {
                    launchPaywallWithHomeNavigation(
                        activity = this@ReadPdfFileActivity,
                        adDetails = readPdfViewModel.remoteConfig.removeInterstitialAdsDialog,
                        entryPoint = paywall.title,
                        onSubscribed = { handelAfterSubscriptionDialog(SubscriptionStatus.SUBSCRIBED) },
                        onDismissed = { handelAfterSubscriptionDialog(SubscriptionStatus.DISMISSED) },
                    )

                    // Ends the whole run block, not only the if branch.
                    return@run
                }

                PremiumDialog.getInstance(
                    plan = readPdfViewModel.newIAPPayWallPlan.reader,
                    from = "ReadPdfFileActivity"
                ).onListenerAttached(object : ClaimClickCallback {
                    override fun onClaimClick(
                        isPremium: Any
                    ) {
                        AdsUtils.log("SplashIssue", "isPremium: $isPremium")

                        // The callback's value is cast to SubscriptionStatus, so anything else
                        // passed to it fails with ClassCastException.
                        handelAfterSubscriptionDialog(
                            isPremium as SubscriptionStatus,
                            false
                        )

                    }
                })
                    .show(
                        supportFragmentManager, "SubscriptionDialog2024"
                    )
            }
        }
    }



    /**
     * Swaps the ad shimmer for a promotional banner inflated into the ad container. Its text,
     * image and background depend on the remotely configured banner position.
     */
    private fun showToolsPromotionBanner(binding: ActivityReadPdfFileBinding) {
        binding.includedAdLayout.shimmer.hide()
        binding.includedAdLayout.shimmer.hideShimmer()
        binding.includedAdLayout.clAds.show()
        val layoutContainer = binding.includedAdLayout.layoutPromoteBanner
        val promotionLayout =
            layoutInflater.inflate(
                R.layout.layout_tools_promotional_banner_small,
                layoutContainer,
                false
            )
        val mBannerPosition =
            readPdfViewModel.remoteConfig.promotionalBannerPDFReader.position

        val tvPremium = promotionLayout.findViewById<View>(R.id.tvPremium) as AppCompatTextView
        val tvEnjoy = promotionLayout.findViewById<View>(R.id.tvEnjoy) as AppCompatTextView
        val ivImage = promotionLayout.findViewById<View>(R.id.iv_Img) as AppCompatImageView
        val layoutPremium =
            promotionLayout.findViewById<View>(R.id.layoutPremium) as ConstraintLayout

        AdsUtils.log("chkBanner", "$mBannerPosition---")

        // A position that matches no banner type leaves the layout's default text, image and
        // background in place, but the banner is still added and clickable.
        when (mBannerPosition) {
            PrmotionalBannerType.IMG_TO_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.convert_img_to_pdf)
                tvEnjoy.text = resources.getString(StringResources.easily_convert_img_to_pdf)
                ivImage.setImageResource(DrawableRes.ic_banner_img_to_pdf)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_img_to_pdf)

            }

            PrmotionalBannerType.TXT_TO_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.convert_txt_to_pdf)
                tvEnjoy.text = resources.getString(StringResources.easily_convert_txt_to_pdf)
                ivImage.setImageResource(DrawableRes.ic_banner_txt_to_pdf)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_txt_to_pdf)
            }

            PrmotionalBannerType.SPLIT_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.split_pdf_small_files)
                tvEnjoy.text = resources.getString(StringResources.divide_pdfs)
                ivImage.setImageResource(DrawableRes.ic_banner_split_pdf)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_split_pdf)

            }

            PrmotionalBannerType.MERGE_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.merge_pdf_in_one)
                tvEnjoy.text = resources.getString(StringResources.combine_pdfs)
                ivImage.setImageResource(DrawableRes.ic_banner_merge_pdf)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_merge_pdf)

            }

            PrmotionalBannerType.SECURE_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.secure_pdf)
                tvEnjoy.text = resources.getString(StringResources.protect_pdf)
                ivImage.setImageResource(DrawableRes.ic_banner_lock)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_secure_pdf)
            }

            PrmotionalBannerType.EDIT_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.edit_pdf_with_ease)
                tvEnjoy.text = resources.getString(StringResources.seamlessly_edit_pdf)
                ivImage.setImageResource(DrawableRes.ic_banner_edit)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_edit_banner_pdf)

            }
        }
        layoutContainer.addView(promotionLayout)

        val rootView = promotionLayout.findViewById<View>(R.id.rootView) as ConstraintLayout
        val layoutPremiumBanner =
            promotionLayout.findViewById<View>(R.id.layoutPremium) as ConstraintLayout

        // Both sizes match the parent. The margins are in raw pixels (top 20, right 20), not dp,
        // so their visible size varies with screen density.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(0, 20, 20, 0)
        }

        layoutPremiumBanner.layoutParams = params
        rootView.setSmartClickListener {
            // The click is routed with the same position value that chose the banner's content.
            performOperation(it, mBannerPosition)
        }
    }

    /**
     * The form is posted on the IO dispatcher. onDone runs on the main thread after the view model
     * call returns, because of the withContext switch.
     */
    private fun submitFormReaderRemote(answers: Map<Int, String?>,onDone: () -> Unit) {
        Log.i(
            "ReadPdfFileActivity",
            "submitFormReaderRemote: starting POST for PdfReadingSurvey form"
        )
        // Tied to lifecycleScope, so the post and the onDone callback are cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            readPdfViewModel.submitFormReaderRemote(answers)

            withContext(Dispatchers.Main){
                onDone()
            }

        }
    }
    /**
     * Mirrors submitFormReaderRemote but sends to the scanner survey. onDone also runs on the main
     * thread after the call returns.
     */
    private fun submitFormScannerRemote(answers: Map<Int, String?>,onDone: () -> Unit) {
        Log.i(
            "ReadPdfFileActivity",
            "submitFormScannerRemote: starting POST for DocScannerSurvey form"
        )
        lifecycleScope.launch(Dispatchers.IO) {
            readPdfViewModel.submitFormScannerRemote(answers)
            withContext(Dispatchers.Main){
                onDone()
            }

        }
    }
    /**
     * Toggles between full screen and normal reading. It returns at once while read mode is
     * checked, so neither the motion layout nor the summarize controls change in that state.
     */
    private fun switchToFullScreenMode(binding: ActivityReadPdfFileBinding) {

        if (binding.ivReadMode.isChecked) return

        // Set before the try block, so it stays true even if the transition below throws.
        fullScreenCalled = true
        try {
            if (!isFullscreen) {
                AdsUtils.log("EventKeys.PDF_READER", "switchToFullScreenMode: transitionToEnd")
                binding.motionLayout.transitionToEnd()
                AdsUtils.log("grouplayoutSummry", "====>switchToFullScreenMode()")
                binding.summarizeLottie.hide()

                setFullscreen(true)
            } else {
                AdsUtils.log(
                    "EventKeys.PDF_READER",
                    readPdfViewModel.remoteConfig.summarize.show.toString()
                )

                binding.motionLayout.transitionToStart()
                // Coming back from full screen, the summarize animation shows only when AI is
                // enabled, audio is not active, the device is portrait and the summarize button is
                // allowed. Otherwise the AI animation shows if the last three of those conditions
                // hold.
                if (readPdfViewModel.isAiEnabled() && !binding.bottomFlow.labelAudio.isChecked && !AdsUtils.isLandscape() && shouldShowSummarizeButton()) {
                    AdsUtils.log("grouplayoutSummry", "====>switchToFullScreenMode():else")
                    binding.summarizeLottie.showIf(shouldShowSummarizeButton())
                    binding.lottieAi.hide()
                } else if (!AdsUtils.isLandscape() && shouldShowSummarizeButton() && !binding.bottomFlow.labelAudio.isChecked) {

                    binding.lottieAi.show()
                }
            }
            setFullscreen(!isFullscreen)
            handleSummarizeBtn()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The back-to-listening button shows only while the player layout is visible and the visible
     * page differs from the page being listened to. For example, with listening on page 3 and page
     * 5 in view, it shows. At page 3 it hides.
     */
    fun updateBackToListeningVisibility(binding: ActivityReadPdfFileBinding, currentVisiblePage: Int) {
        val shouldShowBacktolisteningButton =
            binding.playerLayout.root.visibility == View.VISIBLE && currentVisiblePage != currentListeningPageIndex
        binding.backToListening.showIf(shouldShowBacktolisteningButton)
    }
}
