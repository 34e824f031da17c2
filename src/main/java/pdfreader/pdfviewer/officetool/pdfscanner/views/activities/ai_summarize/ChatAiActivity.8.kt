package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.network.FaqsModel
import com.network.NetworkConfig
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.handleGetPro
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import app.ui.binding.QnaBinding
import app.res.StringResources
import kotlinx.coroutines.flow.collectLatest
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeNavigationListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.removeFileExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds

class ChatAiActivity : BaseActivity(), BottomSheetListener {
    var responseCount = 0
    var totalFreeHits = 0
    private var reloadTimer = -1
    var mIntentData = IntentData.default_(this)
    private var isLoadingDisplayAd = false
    var faqList = ArrayList<FaqsModel>()
    var toolType = "SUMMARIZE"

    override fun QnaBinding.bindObservers() {
        //handling network listener
        networkListener.listenForNetworkChanges()

        checkInternet()


        launchIO {
            val response =
                chatViewModel.getAllFaqs(mIntentData.filePath)
            // A null response or a null faqs field leaves an empty list instead of null, so
            // readers of faqList never see null.
            faqList = response?.faqs?.let { it.toFaqsModelList() } ?: ArrayList()
        }

        launchDefault {
            sharedFlow.collectLatest {
            }
        }
    }

    private val sharedFlow = _sharedFlow

    override fun QnaBinding.bindViews() {

        includedProgressLayout.tvProgressMessage.text =
            getString(StringResources.extract_text_please_wait)
        includedProgressLayout.root.hide()

        setStatusBarColor(
            this@ChatAiActivity,
            if (isDarkModeEnabled(this@ChatAiActivity)) ColorResources.actionbarcolor else ColorResources.colorBackgroundLight,
            true, true
        )
        mIntentData.filePath.getLast().removeFileExtension()
        if (!chatViewModel.remoteConfig.summarize.isQueryEnable) {
            contetDescp.hide()
        }
        // Overwrites a global base URL from remote config. Every later summary request in the
        // process uses it, not only this screen.
        NetworkConfig.SUMMARY_BASE_URL =
            chatViewModel.remoteConfig.summarize.baseUrl
    }



    override fun QnaBinding.bindListeners() {
        ivBack.setSmartClickListener {
            finish()
        }
        includedGetProLayout.root.setSmartClickListener {
            log("getPRO====", "GET PRO onCreate", false)
            val intent = Intent()
            intent.setClass(
               this@ChatAiActivity,
                PremiumActivity::class.java
            )
            startActivity(intent)
        }

        ivSendQuery.setSmartClickListener {
            sendQuery()
        }
        ivMoveToBottom.setSmartClickListener {
            // Delay lets pending adapter updates land before scrolling. The item count is read
            // inside the runnable so it matches the list at scroll time.
            mainHandler.postDelayed({
                if ((rvChatUser.adapter?.itemCount ?: 0) > 0) {
                    rvChatUser.scrollToPosition(
                        rvChatUser.adapter?.itemCount!! - 1
                    )
                }
            }, 150)
        }
        contetSend.setSmartClickListener {
            sendQuery()
        }
        ivMenu.setSmartClickListener {

            // The menu opens only when the chat has at least one item.
            if (rvChatUser.adapter?.itemCount ?: 0 > 0) {
                val modalSheet = BottomSheetMenu.newInstance(mIntentData.filePath)
                // Showing a dialog fragment after state is saved throws, so the sheet is skipped
                // in that case instead.
                if (!supportFragmentManager!!.isStateSaved) {
                    modalSheet.show(
                        supportFragmentManager!!,
                        BottomSheetMenu::class.java.simpleName
                    )
                }
            }
        }

        ivReport.setSmartClickListener {
            // Same guard as the menu, plus finishing/destroyed checks, because the report sheet
            // can be tapped during teardown.
            if (!isFinishing && !isDestroyed && supportFragmentManager?.isStateSaved == false) {
                val modalSheet = BottomSheetReport.newInstance(mIntentData.filePath)
                modalSheet.show(
                    supportFragmentManager!!,
                    BottomSheetReport::class.java.simpleName
                )
            }
        }

        // text change listener
        etQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


                // Send icon shows the premium variant and returns early, before the empty check,
                // once the free quota is used up. A negative totalFreeHits skips this gate, so the
                // icon follows only the text. Premium users also skip it.
                if (responseCount >= totalFreeHits && totalFreeHits >= 0 && !sharedPreferencesManager.readPremiumStatus()) {
                    ivSendQuery.setImageResource(DrawableRes.ic_premium_send)
                    return
                }


                if (s.isEmpty())
                    ivSendQuery.setImageResource(DrawableRes.ic_send_disabled)
                else
                    ivSendQuery.setImageResource(DrawableRes.ic_send_able)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Add scroll listener to rvChatUser
        rvChatUser.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The jump-to-bottom button shows only while scrolling up. It is hidden on a
                // downward or zero scroll.
                if (dy < 0) {
                    // Scrolling up
                    ivMoveToBottom.show()
                } else if (dy > 0) {
                    // Scrolling down
                    ivMoveToBottom.hide()
                }
                else{
                    ivMoveToBottom.hide()
                }
            }
        })

        noSummaryFilePlaceholder.root.setSmartClickListener {
            // When remote config requires premium, the placeholder opens the premium screen
            // instead of the file selector sheet.
            if (chatViewModel.remoteConfig.summarize.isPremiumRequired) {
                log("getPRO====", "GET PRO onCreate", false)
                val intent = Intent()
                intent.setClass(
                   this@ChatAiActivity,
                    PremiumActivity::class.java
                )
                startActivity(intent)
            } else {
                val modalSheet = SummarizeSelectorBottomSheet()
                if (!supportFragmentManager.isStateSaved) {
                    modalSheet.show(
                        supportFragmentManager,
                        SummarizeSelectorBottomSheet::class.java.simpleName
                    )
                }
            }
        }

        setKeyboardVisibilityListener { isVisible ->
            handleKeyboardVisibility(this, isVisible)
        }


    }

    override fun QnaBinding.loadAds() {
        val interstitialInfo: RemoteAdDetails =
            chatViewModel.remoteConfig.summarizeInterstitial
        // The interstitial loads only if ads are enabled for this slot, one was not already shown
        // for this intent, and the view model does not already hold one. This prevents duplicate
        // loads.
        if (isAdEnabled(
                this@ChatAiActivity,
                chatViewModel.sharedPreferenceManager,
                interstitialInfo
            )
            && mIntentData.adShown != true
            && chatViewModel.interstitialAd == null
        ) {
            val activity = weakActivity?.get()
            // The activity comes from a weak reference, so it may already be collected or closing.
            // In that case the load is skipped.
            if (activity != null && !activity!!.isFinishing && !activity.isDestroyed) {
                val startTime = System.currentTimeMillis()
                // Computed right after startTime, so the requested event logs a near-zero
                // duration.
                val completeLoadTime = toCalculateSeconds(startTime)
                logEvent(
                    underscore(toolType, AnalyticsEvent.INTERSTITIAL_REQUESTED),
                    completeLoadTime,
                    FlowCategory.APPS_FLOW
                )
                val adId: String = interstitialInfo.intAdId
                val adSDKType: Int = chatViewModel.remoteConfig.adSDK.type
                val listener = SummarizeNavigationListener(this@ChatAiActivity, startTime, interstitialInfo, 6)
                loadInterstitialAd(
                    activity!!,
                    adId,
                    chatViewModel.shouldNotLoadInAppInterstitialAd(),
                    adSDKType,
                    listener,
                    ChatAiLongCallbackDispatcher(this@ChatAiActivity, startTime, 0)
                )
            }
        }
        val adInfo: RemoteAdDetails = chatViewModel.remoteConfig.summarizeNative
        // isLoadingDisplayAd blocks a second concurrent display-ad request. It is set before
        // loadDisplayAd, and reloadTimer is reset to -1 at the same time.
        if (!isLoadingDisplayAd && isAdEnabled(
                this@ChatAiActivity,
                chatViewModel.sharedPreferenceManager,
                adInfo
            )
        ) {
            logEvent(
                underscore(
                    toolType,
                    AnalyticsEvent.DISPLAY_AD_REQUESTED
                ), 1, FlowCategory.APPS_FLOW
            )
            isLoadingDisplayAd = true
            reloadTimer = -1
            val startTime = System.currentTimeMillis()
            val nativeId: String? = adInfo.nativeAdId
            val bannerId: String? = adInfo.bannerAdId
            val impLevel: Int = adInfo.type
            val adSdk: Int = chatViewModel.remoteConfig.adSDK.type
            loadDisplayAd(
                this@ChatAiActivity, nativeId, bannerId, impLevel, includedAdLayout.root,
                adSdk,
                androidx.compose.ui.text.s_2(this@ChatAiActivity, startTime, adInfo, this@loadAds, 3),
                ChatAiLongCallbackDispatcher(this@ChatAiActivity, startTime, 1),
                ChatAiCallbackDispatcher(this@ChatAiActivity, 24)
            )
            return
        }

    }

    private fun updateLayout() {

        // Any exception while updating the layout is printed and swallowed, so a null binding from
        // getBinding()!! cannot crash the activity.
        try {
            // Layout work is skipped once the activity is finishing or destroyed, since the views
            // may already be gone.
            if (isFinishing || isDestroyed) {

            } else {
                log(
                    "updateFreeHitsCount",
                    "updateLayout called " + responseCount.toString()
                )
                val includedGetProLayout = getBinding()!!.includedGetProLayout
                // Marquee text scrolls only while the view is selected and focusable, so these
                // three flags are set together.
                includedGetProLayout.tvPro.isSelected = true
                includedGetProLayout.tvPro.isFocusable = true
                includedGetProLayout.tvPro.isFocusableInTouchMode = true
                log("chkquery", "if called " + totalFreeHits.toString())

                // Premium users, or a negative totalFreeHits, take the else branch. It hides the
                // get-pro strip and sets the send icon from whether the query text is empty.
                if (!chatViewModel.sharedPreferences.readPremiumStatus() && totalFreeHits >= 0) {
                    // With zero free hits left, the send button is rewired to handleGetPro. It
                    // replaces any earlier send click listener on ivSendQuery, and nothing here
                    // restores it.
                    if (totalFreeHits <= 0) {

                        includedGetProLayout.tvPro.text = getString(StringResources.get_pro_)
                        includedGetProLayout.tvGetProWithBg.show()
                        includedGetProLayout.tvGetPro.hide()

                        // Always true at this point, since totalFreeHits is both >= 0 and <= 0
                        // here, so it is exactly 0. The return that follows means the else branch
                        // and the remaining-count text are never reached.
                        if (totalFreeHits >= 0) {
                            getBinding()!!.ivSendQuery.setImageResource(DrawableRes.ic_premium_send)
                            getBinding()!!.ivSendQuery.setSmartClickListener {
                                // Handle getPro click
                                 handleGetPro(this,2)
                            }

                            return
                        } else {
                            // Remaining count is totalFreeHits minus the stored query count. For
                            // example, 5 allowed and 3 used gives "2" followed by the
                            // remaining-requests text. A negative result falls back to the get-pro
                            // label.
                            val remainingFreeHits =
                                totalFreeHits - sharedPreferencesManager.getQueryCount()

                            log(
                                "updateFreeHitsCount",
                                "remainingFreeHits called " + responseCount.toString()
                            )
                            if (remainingFreeHits == 0) {
                                includedGetProLayout.tvPro.text = getString(StringResources.get_pro_)
                                includedGetProLayout.tvGetProWithBg.show()
                                includedGetProLayout.tvGetPro.hide()

                                getBinding()!!.ivSendQuery.setImageResource(DrawableRes.ic_premium_send)

                                getBinding()!!.ivSendQuery.setSmartClickListener {
                                    // Handle getPro click
                                    handleGetPro(this,2)
                                }
                            } else {
                                if (totalFreeHits - sharedPreferencesManager.getQueryCount() < 0) {
                                    includedGetProLayout.tvPro.text =
                                        getString(StringResources.get_pro_)
                                } else {
                                    includedGetProLayout.tvPro.text =
                                        (totalFreeHits - sharedPreferencesManager.getQueryCount()).toString() + " " + getString(
                                            StringResources.reqremaining
                                        )
                                }
                            }
                        }
                    }
                } else {
                    includedGetProLayout.root.hide()
                    if (getBinding()!!.etQuery.text.toString().isEmpty())
                        getBinding()!!.ivSendQuery.setImageResource(DrawableRes.ic_send_disabled)
                    else
                        getBinding()!!.ivSendQuery.setImageResource(DrawableRes.ic_send_able)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    companion object
}
