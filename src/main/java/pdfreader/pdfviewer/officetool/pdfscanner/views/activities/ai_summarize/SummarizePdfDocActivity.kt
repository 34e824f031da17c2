/*
 * Shows an AI summary of the PDF whose path arrives in the launch intent, and lets the user share,
 * copy, regenerate, rate or listen to it. Every button logs an analytics event and passes a fixed
 * operation name to performOperation, which runs the matching action. A free-request allowance is
 * read in onViewBindingCreated and compared with the response count stored in preferences. That
 * comparison drives the pro banner in updateLayout and can block regeneration, sending the user to
 * a bottom sheet or a paywall dialog. Listening creates a TextToSpeech engine that speaks the
 * entries of sentences starting at currentSentenceIndex. highlightSentence and speakSentence are
 * exposed for the progress listener, and stopTTS undoes the speaking UI on pause, destroy or a
 * stop tap.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import databinding.ActivitySummarizePdfDocBinding
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.BackgroundColorSpan
import android.util.Log
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.galvonor.utils.SubscriptionStatus as SubscriptionResult
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.galvonor.view.SubscriptionDialog
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.belrivio.firebase.utils.RemoteAdDetails
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ads.SubscriptionType
import pdfreader.pdfviewer.officetool.pdfscanner.ads.findSubscriptionSequence
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.enjoy_rate.EnjoyRateBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProBottomSheet
import com.brateRen.core.utils.BottomSheetListener
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatModel
import pdfreader.pdfviewer.officetool.pdfscanner.enums.DialogeType
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.removeFileExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import com.brateRen.core.utils.disappear
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getIntentString
import com.brateRen.core.utils.hide
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import com.brateRen.core.utils.show
import com.brateRen.core.utils.toast
import com.brateRen.core.utils.underscore
import app.model2.AnalyticsEvent as AnalyticsEvents
import app.model2.IntentExtra as IntentKeys
import app.model2.FlowCategory as AnalyticsFlow

class SummarizePdfDocActivity : BaseActivity<ActivitySummarizePdfDocBinding>(ActivitySummarizePdfDocBinding::inflate) {



    /**
     * Created anew by textToSpeech on each SPEAK request and stopped and shut down by stopTTS. It
     * stays null until speech is first requested.
     */
    private var tts: TextToSpeech? = null
    private val chatViewModel: ChatViewModel by viewModel()
    /**
     * Free request allowance taken from remote config in onViewBindingCreated. A negative value
     * turns off both the limit check and the countdown banner.
     */
    private var totalFreeHits = 0
    private var chatList: ArrayList<ChatModel> = arrayListOf()
    /**
     * Index of the sentence to speak when the engine finishes initialising. It is reset to 0
     * whenever a regeneration is started.
     */
    internal var currentSentenceIndex = 0
    /**
     * Must be assigned before speakSentence or highlightSentence runs, because reading an
     * uninitialized lateinit property throws.
     */
    internal lateinit var sentences: List<String>
    /**
     * Plain summary text. stopTTS writes it back to tvResponse, which removes any highlight span.
     */
    internal var text = ""
    /**
     * Holds "LIKE", "DISLIKE" or an empty string before the first tap. A repeated tap on the same
     * choice is ignored, so it logs no second event.
     */
    private var lastSelected = ""
    /**
     * Cached copy of sharedPreferencesManager.responseCount. It is refreshed in onResume and again
     * just before each regeneration check.
     */
    private var responseCount = 0
    internal val filePath by lazyAndroid {
        getIntentString(IntentKeys.PATH)
    }
    /**
     * Matched in addEvent against "CHOOSE_FILE" and "PDF_READER". Any other value logs nothing.
     */
    private val from by lazyAndroid {
        getIntentString(IntentKeys.FROM)
    }
    internal val filePassword by lazyAndroid {
        getIntentString(IntentKeys.FILE_PASSWORD)
    }

    /**
     * Sets the starting view state: the progress overlay is hidden with its extraction message
     * already set, the response scrolls inside its TextView, and the status bar colour follows
     * dark mode.
     */
    override fun ActivitySummarizePdfDocBinding.bindViews() {
        includedProgressLayout.tvProgressMessage.text = getString(R.string.extract_text_please_wait)
        includedProgressLayout.root.hide()
        tvResponse.movementMethod = ScrollingMovementMethod()
        setStatusBarColor(
            if (isDarkModeEnabled()) R.color.actionbarcolor else R.color.colorBackgroundLight,
            true,
            true
        )
        tvSummarizeHead.text = filePath.getLast().removeFileExtension()
    }

    override fun ActivitySummarizePdfDocBinding.bindListeners() {
        ivBack.setSmartClickListener {
            chatViewModel.sharedPreferences.setDefaultRatingShow(true)
            onBackPress()
        }

        ivShareResponse.setSmartClickListener {
            logEvent(
                AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.SHARE),
                65,
                AnalyticsFlow.APPS_FLOW
            )
            performOperation("SHARE_RESPONSE")
        }
        ivCopyResponse.setSmartClickListener {
            logEvent(
                AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.COPY),
                65,
                AnalyticsFlow.APPS_FLOW
            )
            performOperation("COPY_RESPONSE")
        }

        ivRegenerate.setSmartClickListener {
            logEvent(
                AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.REGENERATE),
                65,
                AnalyticsFlow.APPS_FLOW
            )
            // Reloads the stored count so the limit check in performOperation sees changes saved
            // since the last resume.
            responseCount = sharedPreferencesManager.responseCount
            performOperation("REGENERATE_RESPONSE")
        }
        ivSpeak.setSmartClickListener {
            logEvent(
                AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.AUDIO),
                65,
                AnalyticsFlow.APPS_FLOW
            )
            performOperation("SPEAK")
        }

        // The speaking animation also serves as the stop button. onBackPress triggers it by a
        // programmatic click.
        lvSpeakAnim.setSmartClickListener {
            logEvent(
                AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.STOP),
                65,
                AnalyticsFlow.APPS_FLOW
            )
            stopTTS()
        }

        ivLike.setSmartClickListener {
            if (lastSelected == "LIKE") return@setSmartClickListener
            updateThumbsIconsOnClick("LIKE")
            logEvent(
                AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.LIKE),
                65,
                AnalyticsFlow.APPS_FLOW
            )
        }


        ivDislike.setSmartClickListener {
            if (lastSelected == "DISLIKE") return@setSmartClickListener
            updateThumbsIconsOnClick("DISLIKE")
            logEvent(
                AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.DISLIKE),
                65,
                AnalyticsFlow.APPS_FLOW
            )
        }
        includedGetProLayout.root.setSmartClickListener {
            openPremiumScreen()
        }
    }

    /**
     * Fills exactly one thumb icon and resets the other to its outline, so changing the choice
     * swaps the two icons.
     */
    private fun updateThumbsIconsOnClick(status: String) {
        lastSelected = status
        if (status == "LIKE") {
            binding.ivLike.setImageResource(R.drawable.ic_like_filled)
            binding.ivDislike.setImageResource(R.drawable.ic_dislike)
        } else {
            binding.ivLike.setImageResource(R.drawable.ic_like)
            binding.ivDislike.setImageResource(R.drawable.ic_dislike_filled)
        }
    }

    /**
     * Dispatches on a string name. Names without a branch do nothing, and "COPY_QUERY" copies the
     * response text just as "COPY_RESPONSE" does.
     */
    private fun performOperation(operation: String) {
        when (operation) {
            "SHARE_RESPONSE" -> {
                shareText(binding.tvResponse.text.toString())
            }

            "COPY_QUERY", "COPY_RESPONSE" -> {
                copyTextToClipboard(binding.tvResponse.text.toString())
            }

            "REGENERATE_RESPONSE" -> {
                // Blocks only non-premium users whose allowance is used up. For example,
                // totalFreeHits 3 and responseCount 3 sets the limit text, shows a toast and opens
                // the get-pro sheet with an empty callback. With responseCount 2 it regenerates
                // instead.
                if (responseCount >= totalFreeHits && totalFreeHits >= 0 && !sharedPreferencesManager.readPremiumStatus()) {
                    binding.includedGetProLayout.tvPro.text = getString(R.string.reqlimitreached)
                    customErrorToast(R.string.reqlimitreached)
                    openGetProBottomSheet { }
                } else {
                    // Re-adds the current text through addSummaryToView. Resetting the index makes
                    // any later speech start from the first sentence.
                    openBottomSheet()
                    currentSentenceIndex = 0
                }
            }

            "SPEAK" -> {
                // Enters speaking mode: the animation replaces the speaker icon, the other actions
                // are hidden, and the "preparing" label and progress overlay appear. stopTTS
                // reverses each of these changes.
                binding.lvSpeakAnim.show()
                binding.ivSpeak.disappear()
                binding.ivShareResponse.hide()
                binding.ivRegenerate.hide()
                binding.ivCopyResponse.hide()
                binding.ivLike.hide()
                binding.ivDislike.hide()
                binding.tvReading.show()
                binding.tvReading.text = getString(R.string.preparing)
                binding.includedProgressLayout.root.show()
                textToSpeech()
            }

            else -> Unit
        }
    }


    private fun copyTextToClipboard(text: String) {
        val clipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboardManager.setPrimaryClip(clip)
        toast(R.string.copied)
    }
    /**
     * Wraps the send intent in a chooser, so the user picks the target app each time.
     */
    private fun shareText(sendAbleText: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, sendAbleText)
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, "Share text via")
        startActivity(shareIntent)
    }

    override fun ActivitySummarizePdfDocBinding.bindObservers() {
        // Runs observeChatState on the default dispatcher and passes updateLayout as its callback.
        launchDefault { observeChatState(this, ::updateLayout) }
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Any exception thrown during the
     * view updates is printed and swallowed.
     */
    internal fun updateLayout() = if (!isFinishing && !isDestroyed) {
        try {
            with(binding.includedGetProLayout) {
                tvPro.isSelected = true
                tvPro.isFocusable = true
                tvPro.isFocusableInTouchMode = true
                // For a non-premium user with a non-negative allowance, totalFreeHits 5 and a
                // stored count of 2 shows "3" followed by the remaining-requests text. At 5 used,
                // or when the allowance is 0, it shows the get-pro label with the background
                // button. Premium users get the banner and premium icon hidden.
                if (!chatViewModel.sharedPreferences.readPremiumStatus() && totalFreeHits >= 0) {
                    when {
                        totalFreeHits <= 0 -> {
                            tvPro.text = getString(R.string.get_pro_)
                            tvGetProWithBg.show()
                            tvGetPro.hide()
                            binding.ivPremium.show()
                        }

                        totalFreeHits - sharedPreferencesManager.responseCount == 0 -> {
                            tvPro.text = getString(R.string.get_pro_)
                            tvGetProWithBg.show()
                            tvGetPro.hide()
                            binding.ivPremium.show()
                        }

                        else -> tvPro.text =
                            "${totalFreeHits - sharedPreferencesManager.responseCount} ${getString(R.string.reqremaining)}"
                    }
                } else {
                    root.hide()
                    binding.ivPremium.hide()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    } else Unit

    /**
     * Premium users skip the sheet and callBack receives true at once. In the sheet, "GET_PRO"
     * opens the paywall, "GET_RESPONSE" invokes callBack(true), and any other click does nothing.
     */
    private fun openGetProBottomSheet(callBack: ((Boolean) -> Unit)) {
        Log.e("openGetProBottomSheet", "=====> responseCount : $totalFreeHits")
        // hasFreeRequests compares the cached responseCount field, while requestRemaining uses the
        // count currently stored in preferences.
        val hasFreeRequests = responseCount < totalFreeHits
        val requestRemaining = totalFreeHits - sharedPreferencesManager.responseCount
        if (sharedPreferencesManager.readPremiumStatus()) {
            callBack(true)
        } else {
            GetProBottomSheet.getInstance(
                hasFreeRequests,
                requestRemaining
            ).apply { listener = object : BottomSheetListener { override fun onBottomSheetCallback(click: Any) {
                val response = (click as? GetProAction.Operation)?.type
                if (response == "GET_PRO") {
                    openPremiumScreen()
                } else if (response == "GET_RESPONSE") {
                    callBack(true)
                }
            } } }.show(supportFragmentManager, "")
        }
    }
    /**
     * Ends any speech and restores the action buttons before a paywall is chosen. Without a
     * connection it only shows a toast.
     */
    private fun openPremiumScreen() {
        ::stopTTS.invoke()
        if (isInternetConnected()) {
            logEvent(
                AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.PREMIUM),
                65,
                AnalyticsFlow.APPS_FLOW
            )
            // The sequence picks the paywall. Subscription opens SubscriptionDialog, both rewarded
            // variants open PremiumDialog, and a null result becomes NoSubscription, which shows
            // nothing.
            val subscriptionSequence = findSubscriptionSequence(
                chatViewModel.sharedPreferenceManager,
                RemoteAdDetails(true),
                RemoteAdDetails(true),
                chatViewModel.getRemoteAdSettings().inAppRewardedAd
            ) ?: SubscriptionType.NoSubscription
            printLine("Billing openGetProDialog findSequenceSubscription: ${subscriptionSequence.name}")
            when (subscriptionSequence) {
                SubscriptionType.NoSubscription -> Unit
                SubscriptionType.Subscription -> {
                    printLine("Billing openGetProDialog Subscription")
                    oldSubscriptionDialog()
                }

                SubscriptionType.SubscriptionRewarded, SubscriptionType.SubscriptionRewardedOnly -> newSubscriptionDialog()
            }
        } else {
            toast(R.string.nointernet)
        }
    }

    private fun newSubscriptionDialog() {
        // The claim response is cast to SubscriptionResult, so a value of any other type throws
        // ClassCastException.
        PremiumDialog.getInstance(plan = chatViewModel.getNewIAPPayWallPlan().chatAi, from = "SummarizePdfDocActivity").onListenerAttached(
            ClaimClickCallback { response ->
                handleSubscriptionScreen(response as SubscriptionResult)
            }
        ).show(supportFragmentManager, "SubscriptionDialogInaappRewarded")
    }

    private fun oldSubscriptionDialog() {
        SubscriptionDialog.getInstance(0) {
            handleSubscriptionScreen(it)
        }.show(supportFragmentManager, "SubscriptionDialog2024")
    }

    private fun handleSubscriptionScreen(result: SubscriptionResult, dialog: DialogFragment? = null) {
        // Premium status is saved as true only for SUBSCRIBED and as false for every other result.
        // dialog defaults to null, so the dismiss calls do nothing for the two callers in this
        // class.
        chatViewModel.savePremiumStatus(result == SubscriptionResult.SUBSCRIBED, "SummarizePdfDocActivity")
        when (result) {
            SubscriptionResult.DISMISSED -> {
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }

            SubscriptionResult.SUBSCRIBED -> {
                // On purchase, the view and response counters are reset and the banner is
                // refreshed at once through updateLayout.
                chatViewModel.sharedPreferences.savePremiumStatus(true, "SummarizePdfDocActivity")
                chatViewModel.sharedPreferences.setAiViewCount(0)
                chatViewModel.sharedPreferences.setResponseCount(0)
                updateLayout()
                sendBroadcast("premium_listener")
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")
            }

            SubscriptionResult.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }

            SubscriptionResult.PLAY_STORE_UNAVAILABLE -> {}
        }
    }

    private fun openBottomSheet() = launchMain { addSummaryToView(text, "") }


    /**
     * Restores chatList from the "chat_list" key, or uses an empty list when the key is absent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        chatList =
            savedInstanceState.getParcelableArrayList("chat_list") ?: arrayListOf()

    }

    /**
     * When the view model asks for a rating, the exit is deferred to the rating sheet's callback.
     * Otherwise the base back handling runs immediately.
     */
    private fun showDialogOrExit() {
        if (chatViewModel.shouldShowRating()) {
            EnjoyRateBottomSheet.newInstance(DialogeType.SUMMARY) {
                super.onBackPress()
            }.show(supportFragmentManager, "Summary")
        } else
            super.onBackPress()
    }

    override fun onBackPress() {
        // While reading is in progress, back acts as a stop tap, which logs STOP and calls
        // stopTTS, instead of leaving the screen.
        if (binding.tvReading.isVisible) {
            binding.lvSpeakAnim.performClick()
        } else {
            chatViewModel.sharedPreferences.setDefaultRatingShow(true)
            logEvent(AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.BACK_PRESSED), 65, AnalyticsFlow.APPS_FLOW)
            super.onBackPress()
        }
    }

    /**
     * Picks up response counts changed by other screens each time this one returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        responseCount = sharedPreferencesManager.responseCount
        log(
            "SummarizePdfLogs",
            "filePath: $responseCount"
        )
    }

    private fun addEvent() {
        when (from) {
            "CHOOSE_FILE" -> {
                logEvent(
                    AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.CHOOSE_FILE),
                    65,
                    AnalyticsFlow.APPS_FLOW
                )
            }

            "PDF_READER" -> {
                logEvent(
                    AnalyticsEvents.SUMMARIZE.underscore(AnalyticsEvents.PDF_READER),
                    65,
                    AnalyticsFlow.APPS_FLOW
                )
            }
        }
    }

    override fun onViewBindingCreated(bundle: Bundle?) {
        super.onViewBindingCreated(bundle)
        // totalFreeHits must be set before updateLayout runs, because every banner branch depends
        // on it.
        totalFreeHits = chatViewModel.remoteConfig.summarize.timer
        updateLayout()
        addEvent()
    }

    /**
     * Engine initialisation is asynchronous, and the lambda runs once it completes. On success it
     * sets English, a 0.8 speech rate and a progress listener bound to this activity, then speaks
     * from currentSentenceIndex. On failure nothing is spoken, and the speaking UI stays until
     * stopped.
     */
    private fun textToSpeech() {
        tts = TextToSpeech(this) {
            if (it == TextToSpeech.SUCCESS) {
                Log.e("speakSentence", "success")
                tts?.language = Locale("en")
                tts?.setOnUtteranceProgressListener(SpeechProgressListener(this))
                tts?.setSpeechRate(0.8f)
                speakSentence(currentSentenceIndex)

            }
        }
    }


    /**
     * Highlights the first occurrence of the sentence in text. For example, text "A. B." with
     * sentence "B." gives start 3 and end 5. A sentence not found gives start -1, so setSpan
     * throws IndexOutOfBoundsException. That exception, like one from an out-of-range index, is
     * caught and leaves the view unchanged.
     */
    internal fun highlightSentence(index: Int) {
        val spannable = SpannableString(text)
        Log.e("Sentence", "====index $index}")
        try {
            val start = text.indexOf(sentences[index])
            val end = start + sentences[index].length
            Log.e("Sentence", "==== $start===$end")
            Log.e("Sentence", "==== ${sentences[index]}")
            val backgroundColorSpan = BackgroundColorSpan(getColor(R.color.txt_highlight_color))
            spannable.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvResponse.setText(spannable)
        } catch (e: IndexOutOfBoundsException) {

        }
    }

    /**
     * An index past the end speaks nothing. QUEUE_FLUSH drops any queued speech, and every
     * sentence uses the same constant utterance id.
     */
    internal fun speakSentence(index: Int) {
        Log.e("speakSentence", "Index:$index====${sentences.size}")
        if (index < sentences.size) {
            tts?.speak(sentences[index], TextToSpeech.QUEUE_FLUSH, null, TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED)
        }
    }

    /**
     * type is ignored. summaryBlock is launched on the main dispatcher with the message.
     */
    internal fun addSummaryToView(message: String, type: String) {
        launchMain {
            summaryBlock(message)
        }
    }

    /**
     * Stop and shutdown are skipped while no engine exists. After shutdown the engine cannot be
     * reused, which is why textToSpeech builds a new one for each SPEAK.
     */
    fun stopTTS() {
        tts?.stop()
        tts?.shutdown()
        binding.ivSpeak.show()
        binding.lvSpeakAnim.hide()
        binding.ivShareResponse.show()
        binding.ivRegenerate.show()
        binding.ivCopyResponse.show()
        binding.ivLike.show()
        binding.ivDislike.show()
        binding.tvReading.hide()
        binding.includedProgressLayout.root.hide()
        binding.tvResponse.text = text
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTTS()
    }

    /**
     * Pausing ends speech, so leaving the screen always stops reading and resets the buttons.
     * onDestroy repeats the same reset.
     */
    override fun onPause() {
        super.onPause()
        stopTTS()
    }

}
