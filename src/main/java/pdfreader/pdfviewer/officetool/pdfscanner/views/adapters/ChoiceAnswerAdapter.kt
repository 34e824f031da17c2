/*
 * Lists answer strings as selectable cards for one question, in single-choice or multi-choice mode
 * fixed at construction. Selection is kept as item indices: singleIndex in single mode and an
 * insertion-ordered set in multi mode. Every change rebinds all rows through notifyDataSetChanged,
 * so the colours and click listener each row got at bind time match that state. The restore
 * methods map saved answer strings to indices, and the get methods map indices back to strings.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.ui.binding.RemoteSurveyAnswerBinding
import pdfreader.pdfviewer.officetool.pdfscanner.R

@SuppressLint("NotifyDataSetChanged")
class ChoiceAnswerAdapter(
    private val items: List<String>,
    private val multiSelect: Boolean
) : RecyclerView.Adapter<
        ChoiceAnswerAdapter.ChoiceViewHolder
        >() {

    // RecyclerView.NO_POSITION (-1) means nothing is chosen.
    private var singleIndex: Int = RecyclerView.NO_POSITION
    // A linked set keeps click order, so getMultiAnswers returns answers in the order they were
    // picked, and adding the same index again has no effect.
    private val multiIndices = linkedSetOf<Int>()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ChoiceViewHolder {
        val binding = RemoteSurveyAnswerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChoiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val item = items[position]
        val b = holder.binding
        b.tvAnswer.text = item
        val lp = b.root.layoutParams as ViewGroup.MarginLayoutParams
        val spacing =
            b.root.resources.getDimensionPixelSize(R.dimen.margin_buttons)
        // The first card gets no top margin, so the spacing appears only between cards.
        lp.topMargin = if (position == 0) 0 else spacing
        b.root.layoutParams = lp
        val isSelected = if (multiSelect) {
            position in multiIndices
        } else {
            singleIndex == position
        }
        applySelection(b, isSelected)
        // The listener uses the position captured at bind, which stays correct because every click
        // rebinds all rows. In multi mode a click toggles the card; in single mode clicking the
        // chosen card keeps it chosen.
        b.root.setOnClickListener {
            if (multiSelect) {
                if (position in multiIndices)
                    multiIndices.remove(position)
                else
                    multiIndices.add(position)
                notifyDataSetChanged()
            } else {
                singleIndex = position
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = items.size

    private fun applySelection(
        b: RemoteSurveyAnswerBinding,
        selected: Boolean
    ) {
        val card = b.root as MaterialCardView
        val ctx = card.context
        // All unselected cards share one stroke. A selected card gets a blue stroke in multi mode
        // and another colour in single mode, while the background and leading icon depend only on
        // selection.
        val strokeColor =
            if (!selected) {
                ContextCompat.getColor(ctx, R.color.snackbar_stroke)
            } else if (multiSelect) {
                ContextCompat.getColor(ctx, R.color.colorBlue)
            } else {
                ContextCompat.getColor(ctx, R.color.colorWord)
            }
        val bg =
            if (selected) {
                ContextCompat.getColor(ctx, R.color.colorWordHandleTrans)
            } else {
                ContextCompat.getColor(ctx, R.color.color_cardBackground)
            }
        card.strokeColor = strokeColor
        card.setCardBackgroundColor(bg)
        b.tvAnswer.setCompoundDrawablesWithIntrinsicBounds(
            if (selected) R.drawable.ic_selected else R.drawable.ic_unselected,
            0, 0, 0
        )
    }

    fun getSingleAnswer(): String? =
        if (singleIndex in items.indices) items[singleIndex] else null

    fun getMultiAnswers(): List<String> =
        multiIndices
            .filter { it in items.indices }
            .map { items[it] }

    // indexOf gives -1 for an answer not in items, which equals NO_POSITION, so an unknown answer
    // clears the choice. The answer is matched as given, without trimming.
    fun restoreSingleSelection(answer: String?) {
        singleIndex =
            if (answer.isNullOrBlank())
                RecyclerView.NO_POSITION
            else items.indexOf(answer)
        notifyDataSetChanged()
    }

    // Answers are trimmed before matching and unknown ones are skipped; with duplicate items,
    // indexOf picks the first.
    fun restoreMultiSelection(answers: List<String>) {
        multiIndices.clear()
        answers.filter { it.isNotBlank() }.forEach {
            val index = items.indexOf(it.trim())
            if (index >= 0) {
                multiIndices.add(index)
            }
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        singleIndex = RecyclerView.NO_POSITION
        multiIndices.clear()
        notifyDataSetChanged()
    }

    class ChoiceViewHolder(
        val binding: RemoteSurveyAnswerBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
