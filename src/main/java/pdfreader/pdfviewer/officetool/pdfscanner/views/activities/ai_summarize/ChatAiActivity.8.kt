/*
 * Runs an AI chat screen over a document. A request starts from a preset in the menu or from a
 * typed question sent with btnSend; either way hitApi is called and a placeholder row is added to
 * adapterSummarize while the answer is pending. Answers and errors arrive on sharedFlow, which
 * QnaBinding.updateLayout collects only once, and it adds a success row or swaps in a fallback row
 * plus dialogs and toasts. Several pieces of state are shared by these paths: clickedPos,
 * lastClickedPos, lastQuery and the regenerate flags. Separately, the private updateLayout
 * switches the pro banner and the send icon according to premium status and totalFreeHits.
 */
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
    /**
     * Sets up the free-hits banner and the send button. Premium users, and anyone with a negative
     * totalFreeHits, get the banner hidden and an enabled or disabled send icon. A non-premium
     * user with zero free hits gets the get-pro banner, and the send button opens the purchase
     * flow.
     */
    private fun updateLayout() {

        try {
            // A finishing or destroyed activity skips all view work, so late callbacks cannot
            // touch a dead layout.
            if (isFinishing || isDestroyed) {

            } else {
                log(
                    "updateFreeHitsCount",
                    "updateLayout called " + responseCount.toString()
                )
                // getBinding()!! throws NullPointerException when no binding exists, and the outer
                // catch swallows it, so the method quietly does nothing in that case.
                val includedGetProLayout = getBinding()!!.includedGetProLayout
                // A TextView has to be selected before a marquee ellipsize will scroll, which is
                // why tvPro is made selected and focusable.
                includedGetProLayout.tvPro.isSelected = true
                includedGetProLayout.tvPro.isFocusable = true
                includedGetProLayout.tvPro.isFocusableInTouchMode = true
                log("chkquery", "if called " + totalFreeHits.toString())

                // The banner logic runs only for non-premium users whose totalFreeHits is zero or
                // more. Everyone else goes to the else branch, which hides the banner.
                if (!chatViewModel.sharedPreferences.readPremiumStatus() && totalFreeHits >= 0) {
                    // A positive totalFreeHits fails this test, so in that case the block leaves
                    // the banner and the send button as they were. For example, totalFreeHits = 3
                    // changes nothing here.
                    if (totalFreeHits <= 0) {

                        includedGetProLayout.tvPro.text = getString(StringResources.get_pro_)
                        includedGetProLayout.tvGetProWithBg.show()
                        includedGetProLayout.tvGetPro.hide()

                        if (totalFreeHits >= 0) {
                            getBinding()!!.ivSendQuery.setImageResource(DrawableRes.ic_premium_send)
                            // The send icon is swapped for the premium one, and tapping it now
                            // calls handleGetPro instead of sending a query. The return then skips
                            // the rest of the method.
                            getBinding()!!.ivSendQuery.setSmartClickListener {
                                // Handle getPro click
                                 handleGetPro(this,2)
                            }

                            return
                        } else {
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
                    // The send icon follows the query field: with an empty etQuery it shows the
                    // disabled drawable, and with any text it shows the enabled one.
                    includedGetProLayout.root.hide()
                    if (getBinding()!!.etQuery.text.toString().isEmpty())
                        getBinding()!!.ivSendQuery.setImageResource(DrawableRes.ic_send_disabled)
                    else
                        getBinding()!!.ivSendQuery.setImageResource(DrawableRes.ic_send_able)
                }
            }
        } catch (ex: Exception) {
            // Any exception during the layout update is printed and dropped, so a failure here
            // never closes the screen.
            ex.printStackTrace()
        }

    }


    companion object

    /**
     * Guards the single collector on sharedFlow. A new activity instance starts with false, so a
     * recreated screen starts its own collector.
     */
    private var responseCollectorStarted = false

    /**
     * Only the first resume runs the connectivity check. Every later resume reloads the smart
     * banner into bannerAdContainer.
     */
    public override fun onResume() {
        super.onResume()
        if (isFirstTime) {
            checkInternet()
        }
        else {
            AdUtils.loadSmartBanner(this@ChatAiActivity, adRemoteId = CommonAds.BANNER_CHAT, binding?.bannerAdContainer, getFalsePriorityBanner())
        }
    }


    override fun context(): Context = this

    /**
     * Wires all of the screen's listeners. These include the preset menu, the query field, back,
     * new chat, and the adapter's regenerate, copy, share, TTS and valid-response callbacks.
     */
    override fun bindListeners() {
        super.bindListeners()
        adsArray(this@ChatAiActivity, binding)

        binding?.apply {


            // Opens a popup of faqList entries anchored to ivMenu. Choosing an entry runs the
            // callback below with the chosen FaqsModel and its position.
            ivMenu.setOnClickListener {
                binding?.root?.let {
                    showPopUpMenu(
                        anchor = ivMenu,
                        list = this@ChatAiActivity.faqList
                    ) { faqsModel, pos ->

                        lastClickedPos= pos
                        // clickedPos now holds a menu position instead of -1, and btnSend only
                        // sends while clickedPos is -1. After a menu pick, a typed send is ignored
                        // until clickedPos goes back to -1.
                        clickedPos = pos
                        clearAdapter()

                        // Each preset apart from AskQuestion starts a request at once with
                        // hitApi(1, 0, preset). The first argument is 1 here, against 0 for typed
                        // questions.
                        when (faqsModel) {
                            FaqsModel.Summarize -> {
                                hitApi(1, 0, FaqsModel.Summarize)
                            }

                            FaqsModel.CreateBullets -> {
                                hitApi(1, 0, FaqsModel.CreateBullets)
                            }

                            FaqsModel.MainTopic -> {
                                hitApi(1, 0, FaqsModel.MainTopic)
                            }

                            FaqsModel.Recap -> {
                                hitApi(1, 0, FaqsModel.Recap)
                            }

                            // AskQuestion sends no request. It resets lastClickedPos to 3, clears
                            // the input and adds a DISPLAY_TEXT placeholder row, which leaves the
                            // user to type a question.
                            FaqsModel.AskQuestion -> {
                                lastClickedPos = 3
                                binding?.etQuery?.text?.clear()
                                addItemToList(
                                    AppConstants.DISPLAY_TEXT,
                                    from = AppConstants.ORDERED_BY_OTHERS,
                                    type = AppConstants.DISPLAY_RESPONSE
                                )

                            }

                            FaqsModel.Translate -> {
                                hitApi(1, 0, FaqsModel.Translate)
                            }

                            FaqsModel.Bullets -> {
                                hitApi(1, 0, FaqsModel.Bullets)

                            }

                            FaqsModel.Paraphrase -> {
                                hitApi(1, 0, FaqsModel.Paraphrase)

                            }

                            else -> {
                                // Any preset not listed above is handled like AskQuestion:
                                // placeholder row, cleared input, lastClickedPos 3.
                                lastClickedPos = 3
                                binding?.etQuery?.text?.clear()
                                addItemToList(
                                    AppConstants.DISPLAY_TEXT,
                                    from = AppConstants.ORDERED_BY_OTHERS,
                                    type = AppConstants.DISPLAY_RESPONSE
                                )
                            }
                        }
                    }
                }
            }

            // Every edit of the query refreshes the send button through controlButtonSend and
            // clears the adapter, so the old rows are dropped as soon as the user types.
            binding?.etQuery?.doAfterTextChanged {
                controlButtonSend()
                clearAdapter()
            }
            // Back first passes a button-click event to adsNative and then runs the normal back
            // handling.
            btnBack.setOnClickSingleTimeClickListener {
                adsNative(null, AppConstants.buttonClick)
                onBackPressed()
            }
            // The first regenerate or show click also starts the shared-flow collector through the
            // QnaBinding extension. Later clicks find responseCollectorStarted set and skip that
            // step.
            adapterSummarize.setRegenrateClickListener { regenerate, showOnly ->
                (binding as QnaBinding).updateLayout()
                this@ChatAiActivity.regenerate = regenerate
                this@ChatAiActivity.isResponseInProgress = regenerate
                // Any click that is not show-only reaches the block below, and the nested
                // "if (regenerate)" inside it picks the regenerate path or the plain one.
                if (showOnly.not()) {
                    // This background work runs on both the regenerate path and the plain path. It
                    // asks the view model for another single item and drops the adapter's last
                    // row.
                    launchIO {
                        chatViewModel.addSingleItem(regenerate = true)
                        adapterSummarize.removeLast()
                    }

                    // Regenerate hides the options bar and appends a LOADING placeholder, then
                    // scrolls to the end after 100 ms. The plain path shows the options bar and
                    // scrolls after 400 ms. In both delayed runnables fileList.size is read only
                    // when they run, so the scroll reaches rows added in the meantime.
                    if (regenerate) {
                        MyApplication.AppEvents.logEvent(AppConstants.CHAT_OPTION_REGENERATE)
                        (binding as QnaBinding).llOptions.isVisible = false
                        adapterSummarize.addSingleItem(
                            ChatModel(
                                text = AppConstants.DISPLAY_TEXT,
                                "LOADING"
                            )
                        )
                        launchIO {
                            // The trimmed input becomes lastQuery, which btnSend compares against
                            // to drop duplicate sends.
                            lastQuery = (binding as QnaBinding).etQuery.text.toString().trim()
                            this@ChatAiActivity.launchMain {
                                (binding as QnaBinding).root.postDelayed({
                                    (binding as QnaBinding).rvChatUser.scrollToPosition(adapterSummarize.fileList.size - 1)
                                }, 100)
                            }
                        }
                    } else {
                        (binding as QnaBinding).root.postDelayed({
                            (binding as QnaBinding).llOptions.isVisible = true

                            (binding as QnaBinding).rvChatUser.scrollToPosition(adapterSummarize.fileList.size - 1)

                        }, 400)
                    }
                }
                this@ChatAiActivity.isResponseInProgress = !regenerate

            }
            // New chat goes through startNewChat with true and this activity.
            ivNewChat.setOnClickSingleTimeClickListener {startNewChat(true, this@ChatAiActivity) }
            // Copy makes textDetail selectable again, since TTS turns selection off, and then
            // passes the row's text to FragmentUtils.copyText.
            adapterSummarize.setCopyClickListener { text ->
                (textDetail as TextView).setTextIsSelectable(true)

                FragmentUtils.copyText(this@ChatAiActivity, text as String, this@ChatAiActivity)
            }
            adapterSummarize.setValidResponseListener {
                controlButtonChat(it)
            }
            // The TTS state is kept as a button id per row. Id 0 starts speaking and sets the
            // button to 4, and id 4 stops tts and sets the button back to 0, so each tap toggles.
            // Any other id is ignored.
            adapterSummarize.setTTSListener { ttsId, pos ->
                val msg = text
                (textDetail as TextView).setTextIsSelectable(false)
                if (ttsId == 0) {
                    speak(msg, false)
                    setButton(4, pos)
                    // The row refresh is posted to rvChatUser, so it runs after the current pass
                    // over the list rather than inside the adapter callback.
                    this@ChatAiActivity.binding!!.rvChatUser.post {
                        adapterSummarize.notifyItemChanged(pos)
                    }
                } else if (ttsId == 4) {
                    tts!!.stop()
                    setButton(0, pos)
                    this@ChatAiActivity.binding!!.rvChatUser.post {
                        adapterSummarize.notifyItemChanged(pos)
                    }
                }
            }
            // Share also restores text selection, then sends the row's text with
            // chat_gpt_ai_tool_only_summarizer as the share title.
            adapterSummarize.setShareClickListener {
                (textDetail as TextView).setTextIsSelectable(true)

                FragmentUtils.shareText(
                    this@ChatAiActivity,
                    it as String,
                    getString(R.string.chat_gpt_ai_tool_only_summarizer)
                )
            }
            // Sends a typed question. The order is: add the user row, store lastQuery, clear the
            // input, log analytics, add a placeholder, and only then call hitApi. Doing it in that
            // order puts the pending row under the user's question.
            btnSend.setOnClickListener {
                adsNative(null, AppConstants.buttonClick)
                binding?.root?.let {
                    show()
                    val queryText =
                        binding?.etQuery?.text.toString().trim()

                    // The adapter is cleared before any check, so even an ignored press removes
                    // the current rows.
                    clearAdapter()
                    // Only a free-form session sends. After a menu preset, clickedPos holds that
                    // position and the press ends here.
                    if (clickedPos == -1) {
                        // Sending the same trimmed text twice in a row does nothing. For example,
                        // "what is this?" followed by "what is this? " trims to the same string
                        // and returns.
                        if (queryText == lastQuery) {
                            return@setOnClickListener
                        }
                        clearAdapter()

                        addItemToList(queryText, from = AppConstants.ORDERED_BY_USER, type = AppConstants.USER_QUERY)

                        lastQuery = queryText
                        binding?.etQuery?.text?.clear()

                        // The analytics event name depends on the tool: CHAT_WITH_PDF logs INPUTS
                        // plus QUES_INT, and any other tool logs INPUTS plus QUES_SUM. Each name
                        // is sent twice, through send and through sendFireBasePremium.
                        if (mIntentData.toolType== AppConstants.CHAT_WITH_PDF) {
                            "${AppConstants.INPUTS}${AppConstants.QUES_INT}"
                                .send()

                            "${AppConstants.INPUTS}${AppConstants.QUES_INT}".sendFireBasePremium(
                                this@ChatAiActivity,
                                packageName
                            )
                        } else {
                            "${AppConstants.INPUTS}${AppConstants.QUES_SUM}"
                                .send()

                            "${AppConstants.INPUTS}${AppConstants.QUES_SUM}".sendFireBasePremium(
                                this@ChatAiActivity,
                                packageName
                            )
                        }

                        addItemToList(
                            AppConstants.DISPLAY_TEXT,
                            from = AppConstants.ORDERED_BY_OTHERS,
                            type = AppConstants.DISPLAY_RESPONSE
                        )

                        // Typed questions use 0 as the first argument, against 1 for menu presets,
                        // and pass the raw query text instead of a FaqsModel.
                        hitApi(0, 0, queryText)
                    }
                }
            }
        }
    }


    /**
     * Turns each Event on sharedFlow into a list change. String content is treated as a successful
     * answer and ErrorModel as a failure; any other content type is ignored.
     */
    private fun QnaBinding.updateLayout() {
        // Only the first call starts a collector on the shared flow; this method is called from
        // addResponseToDb and from every regenerate click, so later calls return early.
        if (responseCollectorStarted) return
        responseCollectorStarted = true
        sharedFlow.launchWhenCreated {
            when (it) {
                is AppConstants.Event<*> -> {
                    when (val data = it.getContent()) {
                        is String -> {
                            MyApplication.AppEvents.logEvent(
                               EventLog.EVENT_CHAT_RESULT_SUCCESSFUL)
                            // A successful answer is stored through addResponseToDb before its
                            // SUCCESS_RESPONSE row is added.
                            addResponseToDb(data)
                            addItemToList(
                                data,
                                from = AppConstants.ORDERED_BY_OTHERS,
                                type = AppConstants.SUCCESS_RESPONSE
                            )
                        }

                        is AppConstants.ErrorModel -> {
                            // The event name joins the message, "---", the last position (or "_"
                            // when it is null) and the error code. For example, message "Timeout",
                            // lastClickedPos null and code "500" give "Timeout---_500".
                            MyApplication.AppEvents.logEvent(
                                data.message + "---"+  (lastClickedPos ?: "_" ) + data.errorCode)

                            clearAdapter()

                            // Dialogs appear only for code "401", while the activity is not
                            // finishing and one of the two remote flags is on. Every other case
                            // goes straight to the fallback placeholder row with lastClickedPos 3.
                            if (data.errorCode == "401") {
                                if (this@ChatAiActivity.isFinishing.not()) {
                                    if (isNetworkBackendEmptyRemote_inApp() || isAiViewAccessRemote()) {
                                        // A message containing API_FULL, in any letter case, gets
                                        // the provider-busy text, and any other 401 gets the
                                        // unsuccessful-response text. In both dialogs, accepting
                                        // opens the in-app purchase screen and declining adds the
                                        // fallback placeholder row.
                                        if (data.message.contains(AppConstants.API_FULL, true)) {
                                            AlertDialogAi(this@ChatAiActivity).openDialogGoPremiumInter(
                                                messageRes = R.string.error_provider_busy_ai,
                                                adRemoteId = CommonAds.INTER_PREMIUM, onTrue = {
                                                startInAppActivity(from = BaseActivity.InAppOrigins.CHAT_AI_INTER)
                                            }, onFalse = {
                                                lastClickedPos = 3
                                                binding?.etQuery?.text?.clear()

                                                addItemToList(
                                                    AppConstants.DISPLAY_TEXT,
                                                    from = AppConstants.ORDERED_BY_OTHERS,
                                                    type = AppConstants.DISPLAY_RESPONSE
                                                )
                                            })
                                        }
                                        else{
                                            MyApplication.AppEvents.logEvent("ERROR_RESPONSE_DISPLAYED")
                                            AlertDialogAi(
                                                this@ChatAiActivity,
                                            ).openDialogGoPremiumInter(
                                                messageRes = R.string.unsuccessful_response, adRemoteId = CommonAds.INTER_PREMIUM, onTrue = {
                                                startInAppActivity(from = BaseActivity.InAppOrigins.CHAT_AI_INTER)
                                            }, onFalse = {
                                                lastClickedPos = 3
                                                binding?.etQuery?.text?.clear()

                                                addItemToList(
                                                    AppConstants.DISPLAY_TEXT,
                                                    from = AppConstants.ORDERED_BY_OTHERS,
                                                    type = AppConstants.DISPLAY_RESPONSE
                                                )
                                            })
                                        }

                                    } else {
                                        lastClickedPos = 3
                                        binding?.etQuery?.text?.clear()

                                        addItemToList(
                                            AppConstants.DISPLAY_TEXT,
                                            from = AppConstants.ORDERED_BY_OTHERS,
                                            type = AppConstants.DISPLAY_RESPONSE
                                        )
                                    }


                                } else {
                                    lastClickedPos = 3
                                    binding?.etQuery?.text?.clear()

                                    addItemToList(
                                        AppConstants.DISPLAY_TEXT,
                                        from = AppConstants.ORDERED_BY_OTHERS,
                                        type = AppConstants.DISPLAY_RESPONSE
                                    )
                                }
                            }
                            else {
                                lastClickedPos = 3
                                binding?.etQuery?.text?.clear()

                                addItemToList(
                                    AppConstants.DISPLAY_TEXT,
                                    from = AppConstants.ORDERED_BY_OTHERS,
                                    type = AppConstants.DISPLAY_RESPONSE
                                )
                            }
                            // This toast follows every error path, so it appears even when one of
                            // the dialogs was opened.
                            makeToast(getString(R.string.unsuccessful_response))
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls rvChatUser to its last row, but only when relativeLayout is true. The scroll is
     * animated when smooth is set and a direct jump otherwise.
     */
    fun scrollToLastPosition(smooth: Boolean = false) {
        if (relativeLayout) {
            // The two-second wait runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed before the scroll happens.
            lifecycleScope.launch {
                delay(2000L) // 2 seconds delay
                launchMain {
                    // An empty adapter gets no scroll. With five rows the target is position 4.
                    if (adapterSummarize.itemCount > 0) {
                        val zLastPos= adapterSummarize.itemCount - 1
                        if (smooth) {
                            binding?.rvChatUser?.smoothScrollToPosition(zLastPos)
                        } else {
                            binding?.rvChatUser?.scrollToPosition(zLastPos)
                        }
                    }
                }
            }
        }
    }

}
