/*
 * Shows a survey, read from a JSON argument, as a bottom sheet with one question per step, and
 * reports either the collected answers or how many questions were attempted. bindViews parses the
 * JSON and shows step 0. Each refreshQuestionUi call clears the per-step selection state, builds
 * the card or list UI for the question type, and puts back any answer already saved for that
 * question. Next validates the current selection and commits it to submittedAnswers keyed by
 * question id, then either advances or submits. Close and a double back press dismiss the sheet
 * and report the attempted count.
 */
package survey

import android.os.SystemClock
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.galvonor.ColorRes
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson

import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show

import app.res.StringResources

import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import app.ui.binding.FeedbackFormSheetBinding as SheetFeedbackFormRemoteBinding
import pdfreader.pdfviewer.officetool.pdfscanner.models.RemoteSurvey
import pdfreader.pdfviewer.officetool.pdfscanner.models.RemoteSurveyQuestion
import com.galvonor.view.curveFromTop16sdp
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ExperienceAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ChoiceAnswerAdapter

class SurveyDialog : BaseBottomSheetFragment<SheetFeedbackFormRemoteBinding>(SheetFeedbackFormRemoteBinding::inflate) {

    companion object {
        /**
         * Bundle key under which newInstance stores the raw survey JSON; bindViews reads it back.
         */
        private const val ARG_JSON = "survey_json"
        /**
         * Up to four options fit the four fixed cards of the inline layouts; five or more go into
         * rvExtendedAnswers through ChoiceAnswerAdapter.
         */
        private const val MAX_INLINE_CHOICES = 4
        /** A second back press within this interval dismisses the survey and reports the attempted count. */
        private const val BACK_DOUBLE_TAP_EXIT_MS = 2500L

        fun newInstance(survey: String): SurveyDialog = SurveyDialog().apply {
            arguments = bundleOf(ARG_JSON to survey)
        }
    }

    /**
     * Elapsed-realtime timestamp of the last first back press; it is set back to 0 once the second
     * press dismisses the sheet.
     */
    private var lastExitBackPressElapsed: Long = 0L

    /**
     * Assigned in bindViews; bindListeners also reads it, which would throw if it had not been
     * assigned yet.
     */
    private lateinit var questions: List<RemoteSurveyQuestion>
    /**
     * Zero-based position in questions, kept within 0..questions.lastIndex by the Previous and
     * Next handlers.
     */
    private var questionIndex = 0
    private var onSubmit: ((Map<Int, String>?) -> Unit)? = null
    /** Fired when the user dismisses the survey without submitting. [Int] = count of questions answered so far (questions with valid selections). */
    private var onCloseOrLater: ((Int) -> Unit)? = null

    /**
     * Committed answers keyed by question id, in insertion order. Single choices are stored as the
     * option label, ratings as a decimal string and multi choices as labels joined with ", ".
     * Committing the same question again overwrites its entry.
     */
    private val submittedAnswers = linkedMapOf<Int, String>()
    /** In-memory selection while the current step is visible (cleared when the step is refreshed). */
    private var localSingleAnswer: String? = null
    /**
     * Inline multi-select picks in tap order; the set form ignores a repeated add of the same
     * label.
     */
    private val localMultiAnswers = linkedSetOf<String>()
    /**
     * Chosen rating, 1 to 10, or null while nothing is picked on the current rating step.
     */
    private var ratingSelection: Int? = null

    /**
     * Both adapters are non-null only while the current step uses them; refreshQuestionUi nulls
     * them so the read helpers fall back to the local fields.
     */
    private var extendedAdapter: ChoiceAnswerAdapter? = null
    private var linkenessAdapter: ExperienceAdapter? = null

    /**
     * Returns this dialog so it can be chained after newInstance; a callback that is left out is
     * set to null.
     */
    fun setListeners(
        onSubmit: ((Map<Int, String>?) -> Unit)? = null,
        onCloseOrLater: ((Int) -> Unit)? = null
    ) = apply {
        this.onSubmit = onSubmit
        this.onCloseOrLater = onCloseOrLater
    }

    /**
     * Counts the committed ids plus the current question if it holds a valid selection that is not
     * committed yet; the set stops a question from being counted twice. Example: committed ids {3,
     * 7}, current step id 9 with a rating picked gives 3; if the current step were id 7 the result
     * would stay 2.
     */
    private fun getAttemptedQuestionsCount(): Int {
        val keys = submittedAnswers.keys.toMutableSet()
        val q = questions.getOrNull(questionIndex) ?: return keys.size
        val qid = q.questionId ?: return keys.size
        if (isCurrentQuestionAttempted()) keys.add(qid)
        return keys.size
    }

    private fun dismissSurveyAndNotifyClose() {
        // The count is taken before dismiss, and the close callback runs only after the dismiss
        // call.
        val attempted = getAttemptedQuestionsCount()
        dismiss()
        onCloseOrLater?.invoke(attempted)
    }

    /**
     * The first back press only shows a hint; a second one within [BACK_DOUBLE_TAP_EXIT_MS]
     * dismisses the survey and reports the attempted questions.
     */
    override fun onBackPress() {
        // elapsedRealtime is monotonic, so changes to the wall clock don't affect the double-press
        // window.
        val now = SystemClock.elapsedRealtime()
        // Example: a first press at 10000 ms and a second at 11800 ms differ by 1800, which is
        // within 2500, so the sheet closes. A second press at 13000 ms differs by 3000, so it
        // counts as a new first press and shows the hint again.
        if (now - lastExitBackPressElapsed <= BACK_DOUBLE_TAP_EXIT_MS) {
            lastExitBackPressElapsed = 0L
            dismissSurveyAndNotifyClose()
            return
        }
        lastExitBackPressElapsed = now
        Toast.makeText(
            requireContext(),
            getString(StringResources.press_again_to_exit_survey),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun getTheme() = StyleResources.AppBottomSheetDialogTransparentTheme

    override fun SheetFeedbackFormRemoteBinding.bindViews() {
        // Tapping outside doesn't cancel the sheet, so it is left through the close button, back
        // press or Submit.
        dialog?.setCanceledOnTouchOutside(false)
        ivBg.curveFromTop16sdp()
        val json = arguments?.getString(ARG_JSON).orEmpty()
        // A parse failure is caught and becomes a null survey, which leads to the empty-questions
        // dismissal below.
        val survey: RemoteSurvey? = try {
            Gson().fromJson(json, RemoteSurvey::class.java)
        } catch (_: Exception) {
            null
        }
        questions = survey?.questions.orEmpty()
        // Clears answers from any earlier binding so a rebind starts a fresh survey.
        submittedAnswers.clear()
        if (questions.isEmpty()) {
            // dismissAllowingStateLoss doesn't throw when the fragment's state has already been
            // saved.
            dismissAllowingStateLoss()
            return
        }
        // The seek bar's progress is the step index, so max is the last index. Five questions give
        // a max of 4; a single question gives 0.
        seekBar.max = maxOf(questions.size - 1, 0)
        questionIndex = 0
        refreshQuestionUi(this)
    }

    override fun SheetFeedbackFormRemoteBinding.bindListeners() {
        // Close is wired even when there are no questions; Previous and Next are wired only when
        // there is something to step through.
        ivBack.setSmartClickListener() { onCloseClick() }
        if (questions.isEmpty()) return
        ivPrevious.setSmartClickListener() { onPreviousClick() }
        btnNext.setSmartClickListener() { onNextClick() }
    }

    private fun onCloseClick() {
        dismissSurveyAndNotifyClose()
    }

    private fun onPreviousClick() {
        val b = binding ?: return
        if (questionIndex <= 0) return
        questionIndex--
        refreshQuestionUi(b)
    }

    private fun onNextClick() {
        val b = binding ?: return
        // A failed validation shows a toast and keeps the user on the current step.
        if (!validateCurrent(b)) return
        // Committing before moving on keeps the answer both for the final map and for restoring it
        // when the user goes back with Previous.
        commitCurrentAnswerToMap()
        if (questionIndex >= questions.lastIndex) {
            dismiss()
            // toMap passes a separate map, so the callback doesn't hold the dialog's mutable map.
            onSubmit?.invoke(submittedAnswers.toMap())
        } else {
            questionIndex++
            refreshQuestionUi(b)
        }
    }

    private fun refreshQuestionUi(b: SheetFeedbackFormRemoteBinding) {
        val q = questions[questionIndex]
        // The step caption is 1-based, e.g. step index 2 of 5 questions shows 3 and 5.
        b.tvStepsDesc.text = getString(StringResources.remote_survey_step, questionIndex + 1, questions.size)
        b.tvQuestion.text = q.question.orEmpty()
        b.seekBar.progress = questionIndex
        b.btnNext.text = if (questionIndex >= questions.lastIndex) {
            getString(StringResources.submit)
        } else {
            getString(StringResources.next)
        }

        // Clears the previous step's selection so it can't leak into the validation or commit of
        // this step.
        ratingSelection = null
        localSingleAnswer = null
        localMultiAnswers.clear()
        extendedAdapter = null
        linkenessAdapter = null

        // An unrecognised question type shows no answer UI; validateCurrent passes it and commit
        // stores nothing for it.
        hideAllSurvey(b)
        val options = q.answers.orEmpty()

        when (q.questionType) {
            "MULTIPLE_CHOICE_SINGLE_SELECT" -> showSingleSelect(b, options)
            "RATING_1_TO_10" -> showRating(b)
            "MULTIPLE_CHOICE_MULTI_SELECT" -> showMultiSelect(b, options)
        }

        // Runs after the show functions because it pushes saved values into the adapters and cards
        // they just created.
        restoreSubmittedAnswersForCurrentStep(b)
        updatePreviousNavVisibility(b)
    }

    /** When returning via Previous, reflect [submittedAnswers] in the UI so [validateCurrent] and [commitCurrentAnswerToMap] stay consistent. */
    private fun restoreSubmittedAnswersForCurrentStep(b: SheetFeedbackFormRemoteBinding) {
        // Does nothing for the first visit to a step or for a question without an id.
        val q = questions.getOrNull(questionIndex) ?: return
        val qid = q.questionId ?: return
        val saved = submittedAnswers[qid] ?: return
        when (q.questionType) {
            "MULTIPLE_CHOICE_SINGLE_SELECT" -> {
                localSingleAnswer = saved
                val options = q.answers.orEmpty()
                // Uses the same threshold as the show functions, so the saved value goes to
                // whichever UI was built. If the saved label is no longer among the options, idx
                // is -1 and no card is highlighted, but localSingleAnswer is still set.
                if (options.size > MAX_INLINE_CHOICES) {
                    extendedAdapter?.restoreSingleSelection(saved)
                } else {
                    val idx = options.indexOf(saved)
                    if (idx >= 0) {
                        applySurvey2Selection(b, idx)
                    }
                }
            }
            "RATING_1_TO_10" -> {
                // A saved rating that isn't numeric is skipped, and the step stays unselected.
                val n = saved.toIntOrNull() ?: return
                ratingSelection = n
                linkenessAdapter?.restoreSelection(n)
            }
            "MULTIPLE_CHOICE_MULTI_SELECT" -> {
                // Reverses the ", " join from readMultiAnswer: "Speed, Price" becomes ["Speed",
                // "Price"].
                val parts = saved.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                localMultiAnswers.clear()
                localMultiAnswers.addAll(parts)
                val options = q.answers.orEmpty()
                if (options.size > MAX_INLINE_CHOICES) {
                    extendedAdapter?.restoreMultiSelection(parts)
                } else {
                    // Matches the labels shown on the cards against the restored set and repaints
                    // each card.
                    for ((i, card) in b.survey3.let {
                        listOf(it.answer1, it.answer2, it.answer3, it.answer4)
                    }.withIndex()) {
                        // Cards beyond the option count are hidden and are left unpainted.
                        if (i >= options.size) continue
                        val label = card.answerLabel().text.toString()
                        card.setSurvey3CardSelected(localMultiAnswers.contains(label))
                    }
                }
            }
        }
    }

    private fun updatePreviousNavVisibility(b: SheetFeedbackFormRemoteBinding) {
        if (questionIndex > 0) b.ivPrevious.show() else b.ivPrevious.hide()
    }

    private fun hideAllSurvey(b: SheetFeedbackFormRemoteBinding) {
        b.survey1.root.hide()
        b.survey2.root.hide()
        b.survey3.root.hide()
        b.rvExtendedAnswers.hide()
    }

    private fun showRating(b: SheetFeedbackFormRemoteBinding) {
        b.survey1.root.show()
        // The callback's value is cast to Int before it is stored as the rating.
        linkenessAdapter = ExperienceAdapter(
            callback = { n ->
                ratingSelection = n as Int
            }
        )
        // Six columns for the values 1 to 10 lay out as one row of six and one row of four.
        b.survey1.rvLikeness.layoutManager = GridLayoutManager(requireContext(), 6)
        b.survey1.rvLikeness.adapter = linkenessAdapter
        linkenessAdapter?.updateList(ArrayList((1..10).toList()))
    }

    private fun showSingleSelect(b: SheetFeedbackFormRemoteBinding, options: List<String>) {
        if (options.size > MAX_INLINE_CHOICES) {
            b.rvExtendedAnswers.show()
            b.rvExtendedAnswers.layoutManager = LinearLayoutManager(requireContext())
            extendedAdapter = ChoiceAnswerAdapter(options, multiSelect = false)
            b.rvExtendedAnswers.adapter = extendedAdapter
        } else {
            // With no options, no answer UI is shown for the step.
            if (options.isEmpty()) return
            b.survey2.root.show()
            val cards = listOf(
                b.survey2.answer1 to b.survey2.tvAnswer1,
                b.survey2.answer2 to b.survey2.tvAnswer2,
                b.survey2.answer3 to b.survey2.tvAnswer3,
                b.survey2.answer4 to b.survey2.tvAnswer4
            )
            for ((index, pair) in cards.withIndex()) {
                val (card, tv) = pair
                if (index < options.size) {
                    card.visibility = View.VISIBLE
                    tv.text = options[index]
                    // A tap records the label and repaints all four cards so that only this one is
                    // highlighted.
                    card.setSmartClickListener() {
                        localSingleAnswer = options[index]
                        applySurvey2Selection(b, index)
                    }
                } else {
                    card.visibility = View.GONE
                    // Unused cards are hidden and lose any click listener left from an earlier
                    // step.
                    card.setOnClickListener(null)
                }
            }
            // -1 matches no index, so every card starts out drawn as unselected.
            applySurvey2Selection(b, -1)
        }
    }

    /**
     * Repaints all four single-select cards each time. The selected card gets the accent stroke, a
     * tinted fill and the selected icon on its label; the others get the neutral stroke, the card
     * background and the unselected icon.
     */
    private fun applySurvey2Selection(b: SheetFeedbackFormRemoteBinding, selectedIndex: Int) {
        val s2 = b.survey2
        val cards = listOf(s2.answer1, s2.answer2, s2.answer3, s2.answer4)
        val labels = listOf(s2.tvAnswer1, s2.tvAnswer2, s2.tvAnswer3, s2.tvAnswer4)
        cards.forEachIndexed { index, card ->
            val selected = index == selectedIndex
            val stroke = if (selected) {
                ContextCompat.getColor(card.context, ColorResources.colorWord)
            } else {
                ContextCompat.getColor(card.context, ColorResources.snackbar_stroke)
            }
            val fill = if (selected) {
                ContextCompat.getColor(card.context, ColorResources.colorWordHandleTrans)
            } else {
                ContextCompat.getColor(card.context, ColorResources.color_cardBackground)
            }
            card.strokeColor = stroke
            card.setCardBackgroundColor(fill)
            labels[index].setCompoundDrawablesWithIntrinsicBounds(
                if (selected) DrawableRes.ic_selected else DrawableRes.ic_unselected, 0, 0, 0
            )
        }
    }

    /**
     * Inline cards toggle their label in and out of localMultiAnswers and repaint only the card
     * that was tapped.
     */
    private fun showMultiSelect(b: SheetFeedbackFormRemoteBinding, options: List<String>) {
        if (options.size > MAX_INLINE_CHOICES) {
            b.rvExtendedAnswers.show()
            b.rvExtendedAnswers.layoutManager = LinearLayoutManager(requireContext())
            extendedAdapter = ChoiceAnswerAdapter(options, multiSelect = true)
            b.rvExtendedAnswers.adapter = extendedAdapter
        } else {
            if (options.isEmpty()) return
            b.survey3.root.show()
            val cards = listOf(b.survey3.answer1, b.survey3.answer2, b.survey3.answer3, b.survey3.answer4)
            for ((index, card) in cards.withIndex()) {
                if (index < options.size) {
                    card.visibility = View.VISIBLE
                    card.answerLabel().text = options[index]
                    card.setSmartClickListener() {
                        val opt = options[index]
                        if (localMultiAnswers.contains(opt)) {
                            localMultiAnswers.remove(opt)
                            card.setSurvey3CardSelected(false)
                        } else {
                            localMultiAnswers.add(opt)
                            card.setSurvey3CardSelected(true)
                        }
                    }
                    // New cards start unselected; restoreSubmittedAnswersForCurrentStep repaints
                    // any saved picks afterwards.
                    card.setSurvey3CardSelected(false)
                } else {
                    card.visibility = View.GONE
                    card.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Expects the label to be the card's first child; any other view there makes the cast throw.
     */
    private fun MaterialCardView.answerLabel(): AppCompatTextView = getChildAt(0) as AppCompatTextView

    /**
     * Multi-select styling: a blue stroke and tinted fill when selected, the neutral stroke and
     * card background when not.
     */
    private fun MaterialCardView.setSurvey3CardSelected(selected: Boolean) {
        val stroke = if (selected) {
            ContextCompat.getColor(context, ColorRes.colorBlue)
        } else {
            ContextCompat.getColor(context, ColorResources.snackbar_stroke)
        }
        val fill = if (selected) {
            ContextCompat.getColor(context, ColorResources.colorWordHandleTrans)
        } else {
            ContextCompat.getColor(context, ColorResources.color_cardBackground)
        }
        strokeColor = stroke
        setCardBackgroundColor(fill)
    }

    private fun readMultiAnswer(): String {
        // A non-empty adapter selection wins; otherwise the inline set is used. Example: picks
        // "Speed" and then "Price" give "Speed, Price", and no picks give an empty string.
        val ext = extendedAdapter?.getMultiAnswers().orEmpty()
        if (ext.isNotEmpty()) return ext.joinToString(", ")
        return localMultiAnswers.joinToString(", ")
    }

    private fun readSingleAnswer(): String? {
        // localSingleAnswer is set by inline card taps or by restore; the adapter's own selection
        // takes priority over it.
        extendedAdapter?.getSingleAnswer()?.let { return it }
        return localSingleAnswer
    }

    /**
     * Each known type shows its own hint toast when nothing is chosen; unknown types pass without
     * a check.
     */
    private fun validateCurrent(b: SheetFeedbackFormRemoteBinding): Boolean {
        val q = questions[questionIndex]
        return when (q.questionType) {
            "MULTIPLE_CHOICE_SINGLE_SELECT" -> {
                val ok = readSingleAnswer() != null
                if (!ok) {
                    Toast.makeText(requireContext(), getString(StringResources.remote_survey_pick_option), Toast.LENGTH_SHORT).show()
                }
                ok
            }
            "RATING_1_TO_10" -> {
                val ok = ratingSelection != null
                if (!ok) {
                    Toast.makeText(requireContext(), getString(StringResources.remote_survey_pick_rating), Toast.LENGTH_SHORT).show()
                }
                ok
            }
            "MULTIPLE_CHOICE_MULTI_SELECT" -> {
                val ok = readMultiAnswer().isNotBlank()
                if (!ok) {
                    Toast.makeText(requireContext(), getString(StringResources.remote_survey_pick_multi), Toast.LENGTH_SHORT).show()
                }
                ok
            }
            else -> true
        }
    }

    /**
     * Follows validateCurrent but shows no toasts, treats a blank single answer as unanswered and
     * returns false for unknown types; it feeds only the attempted count.
     */
    private fun isCurrentQuestionAttempted(): Boolean {
        val q = questions.getOrNull(questionIndex) ?: return false
        return when (q.questionType) {
            "MULTIPLE_CHOICE_SINGLE_SELECT" -> !readSingleAnswer().isNullOrBlank()
            "RATING_1_TO_10" -> ratingSelection != null
            "MULTIPLE_CHOICE_MULTI_SELECT" -> readMultiAnswer().isNotBlank()
            else -> false
        }
    }

    /**
     * A question without an id is never stored. An empty selection leaves any earlier entry for
     * that id as it was.
     */
    private fun commitCurrentAnswerToMap() {
        val q = questions[questionIndex]
        val qid = q.questionId ?: return
        when (q.questionType) {
            "MULTIPLE_CHOICE_SINGLE_SELECT" -> {
                val s = readSingleAnswer() ?: return
                submittedAnswers[qid] = s
            }
            "MULTIPLE_CHOICE_MULTI_SELECT" -> {
                val s = readMultiAnswer()
                if (s.isNotEmpty()) submittedAnswers[qid] = s
            }
            "RATING_1_TO_10" -> {
                val r = ratingSelection ?: return
                submittedAnswers[qid] = r.toString()
            }
            else -> { }
        }
    }
}
