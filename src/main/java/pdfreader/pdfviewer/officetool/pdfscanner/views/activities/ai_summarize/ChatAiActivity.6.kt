package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import androidx.constraintlayout.widget.ConstraintLayout
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.show
import com.network.QueryResponse
import app.ui.binding.QnaBinding
import app.res.StringResources

class ChatAiActivity: BaseActivity<QnaBinding>(), BottomSheetListener {
    private var mIntentData: ChatAiIntentHandler = ChatAiIntentHandler.default(this)

    private var responseCount = 0
    var sessionId: String? = null
    private var totalFreeHits: Int = 0

    fun updateEditTxtParams() {
        val contetSend = binding.contetSend
        val prms = contetSend.layoutParams as ConstraintLayout.LayoutParams
        val params = binding.contetSend.layoutParams as ConstraintLayout.LayoutParams
        // setMargins takes pixels, so these vertical margins are 22 px whatever the screen
        // density.
        params.setMargins(
            prms.leftMargin,
            22,
            prms.rightMargin,
            22
        )
        binding.contetSend.layoutParams = params
        prms.startToStart = binding.root.id
        prms.bottomToTop = binding.tvDescription.id
        contetSend.layoutParams = prms
    }

    private fun updateFreeHitsCount() {
        launchMain {

            // Premium resets the stored count to 0; otherwise each response uses up one more free
            // query.
            responseCount = if (chatViewModel.readPremiumStatus()) {

                0
            } else {

                sharedPreferencesManager.queryCount + 1
            }

            log("updateFreeHitsCount", "called $responseCount")

            // The count is persisted before the layout reads it back from preferences.
            sharedPreferencesManager.queryCount = responseCount

            updateLayout(binding)
        }
    }

    private fun updateLayout(binding: QnaBinding) {
        try {
            // This runs from a coroutine after the activity may have closed, so views are not
            // touched once it is finishing or destroyed.
            if (isFinishing || isDestroyed) return

            log("updateFreeHitsCount", "updateLayout called ${responseCount}")

            val includedBinding = binding.includedGetProLayout
            includedBinding.tvPro.isSelected = true
            includedBinding.tvPro.isFocusable = true
            includedBinding.tvPro.isFocusableInTouchMode = true

            log("chkquery", "if called $totalFreeHits")

            val hasPremium = chatViewModel.sharedPreferences.readPremiumStatus()

            when {
                // Free-hit limits apply only without premium and with a non-negative total;
                // premium users and a negative total both fall through to the plain send button
                // below.
                !hasPremium && totalFreeHits >= 0 -> {
                    when {
                        // A total of zero or less means there are no free queries at all, so the
                        // send button leads to the upgrade sheet instead of sending.
                        totalFreeHits <= 0 -> {
                            includedBinding.tvPro.text = getString(StringResources.get_pro_)
                            includedBinding.tvGetProWithBg.show()
                            includedBinding.tvGetPro.hide()
                            binding.ivSendQuery.setImageResource(DrawableRes.ic_premium_send)
                            binding.ivSendQuery.setSmartClickListener {
                                onGetProClickFirst()
                            }
                            log("updateFreeHitsCount", "elseif called $responseCount")
                        }

                        else -> {
                            // Uses the persisted count, not responseCount. For example, a total of
                            // 5 with 3 queries used leaves 2, shown as "2" plus the
                            // remaining-requests text.
                            val remainingFreeHits = totalFreeHits - sharedPreferencesManager.queryCount
                            log("updateFreeHitsCount", "remainingFreeHits called $responseCount")
                            when {
                                // Exactly used up: the send button switches to the upgrade sheet,
                                // via a different handler from the zero-total case.
                                remainingFreeHits == 0 -> {
                                    includedBinding.tvPro.text = getString(StringResources.get_pro_)
                                    includedBinding.tvGetProWithBg.show()
                                    includedBinding.tvGetPro.hide()
                                    binding.ivSendQuery.setImageResource(DrawableRes.ic_premium_send)
                                    binding.ivSendQuery.setSmartClickListener {
                                        onGetProClickSecond()
                                    }
                                }
                                // Count past the total only changes the label; the send icon and
                                // listener stay as they were.
                                totalFreeHits - sharedPreferencesManager.queryCount < 0 ->
                                    includedBinding.tvPro.text = getString(StringResources.get_pro_)

                                else ->
                                    includedBinding.tvPro.text =
                                        "${totalFreeHits - sharedPreferencesManager.queryCount} ${getString(StringResources.reqremaining)}"
                            }
                        }
                    }
                }

                else -> {
                    // The upgrade banner is hidden, and the send icon reflects whether the query
                    // box is empty.
                    includedBinding.root.hide()
                    if (binding.etQuery.text.toString().isEmpty()) {
                        binding.ivSendQuery.setImageResource(DrawableRes.ic_send_disabled)
                    } else {
                        binding.ivSendQuery.setImageResource(DrawableRes.ic_send_able)
                    }

                    binding.ivSendQuery.setSmartClickListener {
                        onSendQueryFirst()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Stores the question and answer as a QUERY row followed by a RESPONSE row, keyed by file
     * path, so the chat replays in that order.
     */
    private fun updateSessionIdInDb(id: String, queryResponse: QueryResponse) {
        launchIO {
            val summary = chatViewModel.getSummary(mIntentData.filePath)
            if (summary != null) {
                chatViewModel.addQnA(
                    QnAEntity(
                        path = mIntentData.filePath,
                        query = queryResponse.question,
                        type = "QUERY"
                    )
                )
                chatViewModel.addQnA(
                    QnAEntity(
                        path = mIntentData.filePath,
                        query = queryResponse.answer,
                        type = "RESPONSE"
                    )
                )
                // An existing summary means the file already has a chat entry, so only its session
                // id is updated with the given id.
                chatViewModel.updateSessionIdByPath(id, mIntentData.filePath)
            } else {
                // No summary stored for this file yet: create its chat entry first
                chatViewModel.addChatDataToDb(
                    ChatEntity(
                        System.currentTimeMillis(),
                        mIntentData.filePath
                    )
                )
                log("queryResponse", "updateSessionIdInDb $sessionId")
                // This branch takes the session id from the sessionId field, not the id parameter,
                // and skips the update when the field is null.
                sessionId?.let {
                    chatViewModel.updateSessionIdByPath(
                        it, mIntentData.filePath
                    )
                }
                chatViewModel.addQnA(
                    QnAEntity(
                        path = mIntentData.filePath,
                        query = queryResponse.question,
                        type = "QUERY"
                    )
                )
                chatViewModel.addQnA(
                    QnAEntity(
                        path = mIntentData.filePath,
                        query = queryResponse.answer,
                        type = "RESPONSE"
                    )
                )
            }

        }

    }

    fun updateViews() {
        // Posts to the UI thread so this can be called from background work.
        runOnUiThread {
            binding.rvChatUser.show()
            // The query input is shown only when the remote config enables queries.
            if (chatViewModel.remoteConfig.summarize.isQueryEnable) {
                binding.contetDescp.show()
            }
            // The input is moved under the description only once the list has files.
            if (adapterSummarize.fileList.isNotEmpty()) {
                updateEditTxtParams()
            }
        }
    }

    /**
     * Sending proceeds only after the file check passes; a failed check leaves the listener
     * unchanged.
     */
    private val onSendQueryFirst = onClick@{
        checkFileValidity {
            if (it) {
                resetSendQueryListener()

            }
        }
    }

    /**
     * Both upgrade handlers check the file first, so an invalid file never opens the sheet.
     */
    private fun onGetProClickFirst() {
        checkFileValidity {
            if (it) {
                openGetProBottomSheet {

                }
            }
        }
    }

    private fun onGetProClickSecond() {
        checkFileValidity {
            if (it) {
                openGetProBottomSheet {

                }
            }
        }
    }

    companion object


}
