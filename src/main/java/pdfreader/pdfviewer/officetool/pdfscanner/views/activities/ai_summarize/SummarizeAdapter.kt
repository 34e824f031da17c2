/*
 * Shows a chat of user queries and AI responses in a RecyclerView, choosing one of four row
 * layouts from each ChatModel's type string. Response and error rows render their text through
 * formatText, which turns a small Markdown-like syntax (headings, bullets, asterisk emphasis, bare
 * URLs) into spans. Every user action on a row is reported by calling performOperation with an
 * action name and the row's current adapter position; the adapter also updates the row's speaking
 * or userOpinion flag so a later rebind shows the same state. The loading row cycles its label on
 * timers that are cancelled on rebind and on recycle.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import callbacks.BinaryCallback
import app.ui.binding.ErrorInResponseItemBinding
import app.ui.binding.ItemChatResponseBinding
import app.ui.binding.ResponseLoadingBinding
import app.ui.binding.UserQueryItemBinding
import app.res.StringResources

import com.brateRen.core.utils.AdsUtils
import com.evtavo.office.wp.control.Word

import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.isDefaultThemeDark
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.applyGradientText
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.dimBehind
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

/**
 * All row actions leave the adapter through performOperation as a string command such as "SPEAK"
 * or "EDIT_QUERY" plus the row position; the receiver decides what the command does.
 */
class SummarizeAdapter(
    var performOperation: BinaryCallback,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any ChatModel
     * type other than the three known strings maps to VIEW_TYPE_MESSAGE_SENT.
     */
    private val VIEW_TYPE_MESSAGE_SENT = 1

    private val VIEW_TYPE_MESSAGE_RECEIVED = 2
    private val VIEW_TYPE_MESSAGE_LOADING = 3
    private val VIEW_TYPE_ERROR_IN_RESPONSE = 4

    private var type = "CHAT_WITH_PDF"
    /**
     * Backing list for all rows; code that changes it directly must also call the matching notify
     * method, as the helper methods below do.
     */
    var fileList: ArrayList<ChatModel> = ArrayList()
    /**
     * Shared by all ResponseViewHolders because they are inner classes; only onSpeakClick writes
     * it, so the guards in the report, like, dislike and stop handlers ignore taps within 500 ms
     * of the most recent speak tap on any row.
     */
    private var mLastClickTime: Long = 0
    private val CLICK_TIME_INTERVAL = 500L

    /**
     * Appends to the end, so a new message always becomes the last row.
     */
    fun addSingleItem(recentWord: ChatModel) {
        var size = fileList.size
        Log.e("isRename", "=>addSingleItem " + (recentWord) + "---" + size)
        fileList.add(recentWord)
        // After the add the list holds at least one item, so the new row's index is size - 1, e.g.
        // 4 for a list that held 4 items.
        if (fileList.size > 0) {
            notifyItemInserted((fileList.size - 1))
        } else {
            notifyItemInserted(0)
        }
    }

    /**
     * Uses a full data-set change because every row disappears at once.
     */
    fun clearItems() {
        fileList.clear()
        notifyDataSetChanged()
    }

   

    /**
     * Builds the styled text one input line at a time; every line, including the last and an empty
     * input, gets a trailing newline. color is used only for bullet dots.
     */
    fun formatText(input: String, color: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // A URL ends at the first character outside word characters and ./?=&%-, so a trailing ')'
        // or ',' is left out of the link.
        val urlRegex = Regex("(https?://[\\w./?=&%-]+)")

        input.lines().forEach { line ->
            val lineStart = builder.length
            val trimmed = line.trim()

            // Heading detection
            val headingLevel = when {
                trimmed.startsWith("### ") -> 3
                trimmed.startsWith("## ") -> 2
                trimmed.startsWith("# ") -> 1
                else -> 0
            }
            // The marker must be followed by a space: "## Title" becomes "Title" at level 2 (drop
            // 3 characters), while "##Title" stays plain text.
            val rawLine = if (headingLevel > 0) trimmed.drop(headingLevel + 1) else trimmed

            // Bullet detection
            val isBullet = rawLine.startsWith("* ")
            // Bullets are checked after heading removal, so "# * x" is both a heading and a
            // bullet.
            val contentLine = if (isBullet) rawLine.drop(2) else rawLine

            // Emphasis markers are stripped in a per-line builder first, so the offsets used for
            // spans on the whole text below refer to text without asterisks.
            val tempBuilder = SpannableStringBuilder(contentLine)

            // Bold italic - flatten and apply ****text****, then bold for **text**
            applyFormatting(tempBuilder, Regex("\\*\\*\\*\\*(.+?)\\*\\*\\*\\*"), Typeface.BOLD_ITALIC)
            // Two-asterisk emphasis runs before the single-asterisk pass, so "**a**" is consumed
            // here and never read as two italic markers.
            applyFormatting(tempBuilder, Regex("\\*\\*(.+?)\\*\\*"), Typeface.BOLD)

            // Italic - flatten and apply *text*
            applyFormatting(tempBuilder, Regex("\\*(.+?)\\*"), Typeface.ITALIC)

            // The heading and bullet spans below run from lineStart to lineEnd, which includes
            // this newline.
            builder.append(tempBuilder).append("\n")
            val lineEnd = builder.length

            // Apply heading size
            if (headingLevel > 0) {
                // Level 1 is 1.8 times the normal size, level 2 is 1.5 and level 3 is 1.3.
                val sizeFactor = when (headingLevel) {
                    1 -> 1.8f
                    2 -> 1.5f
                    else -> 1.3f
                }
                builder.setSpan(
                    RelativeSizeSpan(sizeFactor),
                    lineStart,
                    lineEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(StyleSpan(Typeface.BOLD), lineStart, lineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Apply bullet point
            if (isBullet) {
                builder.setSpan(
                    BulletSpan(20, color),
                    lineStart,
                    lineEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Make links clickable; match against the text as it was appended
            val displayedLine = tempBuilder.toString()
            // URLs are matched on the line after markers were removed, which is exactly the text
            // appended at lineStart, so match ranges plus lineStart land on the link in the full
            // text.
            if (urlRegex.containsMatchIn(displayedLine)) {
                val offset = lineStart
                urlRegex.findAll(displayedLine).forEach { match ->
                    val start = match.range.first + offset
                    val end = match.range.last + offset + 1
                    // The click only takes effect because the binding view holders set
                    // LinkMovementMethod on the TextView; the click opens the matched text as a
                    // URI with ACTION_VIEW.
                    builder.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(match.value))
                            widget.context.startActivity(intent)
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    builder.setSpan(ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        return builder
    }

    /**
     * Replaces each delimited run with its inner text and styles it, searching again from the
     * start after every change.
     */
    private fun applyFormatting(builder: SpannableStringBuilder, pattern: Regex, style: Int) {
        var match = pattern.find(builder)
        while (match != null) {
            // Group 1 is the text between the delimiters; the span covers only that text once the
            // delimiters are gone.
            val inner = match.groupValues[1]
            val start = match.range.first
            val end = start + inner.length
            // The match is longer than its inner text by at least two characters, so the builder
            // shrinks on every pass and the loop ends. Example: "a **b** c" matches at 2..6 and
            // becomes "a b c" with bold on 2..3.
            builder.replace(match.range.first, match.range.last + 1, inner)
            builder.setSpan(StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            match = pattern.find(builder)
        }
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    /**
     * The type string decides the layout; a missing or unknown type is drawn as a user query.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val messageType = fileList[position].type) {
            "LOADING_RESPONSE" -> VIEW_TYPE_MESSAGE_LOADING
            "RESPONSE" -> VIEW_TYPE_MESSAGE_RECEIVED
            "ERROR_IN_RESPONSE" -> VIEW_TYPE_ERROR_IN_RESPONSE
            else -> VIEW_TYPE_MESSAGE_SENT
        }
    }

    /**
     * Marks the row's feedback as given; the rebind from notifyItemChanged hides all three
     * feedback icons. Positions outside the list are ignored.
     */
    fun hideReportFlag(position: Int) {
        if (fileList.isNotEmpty()) {
            if (position > -1 && position < fileList.size) {
                fileList[position].userOpinion = "DONE"
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Removes the reported row completely; out-of-range positions are ignored.
     */
    fun offensiveReportFlag(position: Int) {
        if (fileList.isNotEmpty()) {
            if (position > -1 && position < fileList.size) {
                fileList.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The holder's current absolute position is used to read the list rather than the position
        // parameter.
        if (holder is ResponseViewHolder) {
            holder.bind(fileList[holder.absoluteAdapterPosition])
        } else if (holder is LoadingViewHolder) {
            holder.bind()
        } else if (holder is ErrorViewHolder) {
            holder.bind(fileList[holder.absoluteAdapterPosition])
        } else if (holder is QueryViewHolder) {
            holder.bind(fileList[holder.absoluteAdapterPosition])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            ResponseViewHolder(
                ItemChatResponseBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else if (viewType == VIEW_TYPE_MESSAGE_LOADING) {
            LoadingViewHolder(
                ResponseLoadingBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else if (viewType == VIEW_TYPE_ERROR_IN_RESPONSE) {
            ErrorViewHolder(
                ErrorInResponseItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            QueryViewHolder(
                UserQueryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }

    /**
     * Stops a loading row's pending label changes so they do not fire after the holder is reused
     * for another row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is LoadingViewHolder) {
            holder.cancelLoadingTextRotation()
        }
        super.onViewRecycled(holder)
    }

    /**
     * Removes the last row only when it is the loading placeholder; otherwise the list is left
     * unchanged.
     */
    fun removeSingleItem() {
        if (fileList.size > 0) {
            val item = fileList[fileList.size - 1]
            if (item.type == "LOADING_RESPONSE") {
                fileList.removeAt(fileList.size - 1)
                // the removed item sat at the old last index, which equals the new size
                notifyItemRemoved(fileList.size)
            }
        }
    }

    /**
     * Clears the speaking flag so the rebind shows the speak icon instead of the animation.
     */
    fun updateAdapterPosWhenDoneSpeak(position: Int) {
        if (fileList.isNotEmpty()) {
            if (position > -1 && position < fileList.size) {
                fileList[position].speaking = false
                notifyItemChanged(position)
            }
        }
    }

    inner class QueryViewHolder(itemBinding: UserQueryItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        var binding: UserQueryItemBinding = itemBinding

        /**
         * Builds a new popup on every bind, tied to this holder, and shows it when the message
         * bubble is tapped.
         */
        fun bind(data: ChatModel) {
            binding.textGchatMessageMe.text = data.text.trim()
            val inflater = LayoutInflater.from(binding.root.context)

            val popupView =
                inflater.inflate(LayoutResources.query_menu, null)
            val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true

            // The view with id tvCopy sends COPY_QUERY and the view with id tvDate sends
            // EDIT_QUERY.
            val edit = popupView.findViewById<TextView>(ViewIds.tvCopy)
            val copy = popupView.findViewById<TextView>(ViewIds.tvDate)

            edit.setOnClickListener {
                onCopyQueryClick(popupWindow)
            }
            copy.setOnClickListener {
                onEditQueryClick(popupWindow)
            }
            // Measuring with UNSPECIFIED gives the popup's natural width before it is shown, which
            // the horizontal offset needs.
            popupView.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
            )
            val popupWidth = popupView.measuredWidth

            val root = binding.root
            val location = IntArray(2)
            root.getLocationOnScreen(location)

            // showAsDropDown places the popup's left edge at root.width + xOffset, so its right
            // edge sits 10 px past the row's right edge: a 1000 px row and a 300 px popup give x =
            // 710.
            val xOffset = -(popupWidth - 10)
            val yOffset = 0

            binding.layoutGchatContainerMe.setOnClickListener {
                hideKeyboard(root)
                popupWindow.showAsDropDown(root, root.width + xOffset, yOffset)

                dimBehind(popupWindow)
            }
        }

        /**
         * The position is read when the popup item is tapped, so it matches the row's current
         * place in the list.
         */
        private fun onCopyQueryClick(popupWindow: PopupWindow) {
            performOperation.invoke("COPY_QUERY",absoluteAdapterPosition)
            popupWindow.dismiss()
        }

        private fun onEditQueryClick(popupWindow: PopupWindow) {
            performOperation.invoke("EDIT_QUERY",absoluteAdapterPosition)
            popupWindow.dismiss()
        }

    }

    inner class ResponseViewHolder(private val binding: ItemChatResponseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Click listeners are set again on every bind so each one acts on this holder's current
         * position.
         */
        fun bind(data: ChatModel) {
            val context = binding.root.context
            // This color is used only for the bullet dots from formatText; links get the
            // theme-based color set below.
            val userIconColor = context.getColor(ColorResources.icon_color_)

            val formattedText = formatText(data.text, userIconColor)
            binding.tvResponse.text = formattedText

            // Enable click
            binding.tvResponse.movementMethod = LinkMovementMethod.getInstance()

            // Change the default link color
            val defaultLinkColor = if (isDefaultThemeDark()) {
                "#64b5f6"
            } else {
                "#0000EE"
            }
            binding.tvResponse.setLinkTextColor(Color.parseColor(defaultLinkColor))

            // The speaking flag selects the speak icon or the speaking animation, so a recycled
            // view shows this row's state.
            if (!data.speaking) {
                AdsUtils.hide(binding.lvSpeakAnim)
                AdsUtils.show(binding.ivSpeak)
            } else {
                AdsUtils.show(binding.lvSpeakAnim)
                AdsUtils.hide(binding.ivSpeak)
            }
            Word.log("userOpinion : ==== ${absoluteAdapterPosition} :: ${data.userOpinion }")
            // For "DONE" all three feedback icons are hidden. Otherwise all three are shown
            // again, so a recycled view does not keep a previous row's hidden state.
            if (data.userOpinion == "DONE") {
                AdsUtils.hide(binding.ivLike)
                AdsUtils.hide(binding.ivDislike)
                AdsUtils.hide(binding.ivFlag)
            } else {
                AdsUtils.show(binding.ivLike)
                AdsUtils.show(binding.ivDislike)
                AdsUtils.show(binding.ivFlag)
            }
            binding.ivRegenerate.setSmartClickListener {
                onRegenerateClick(it)
            }
            binding.ivCopyResponse.setSmartClickListener {
                onCopyClick(it)
            }
            binding.ivShareResponse.setSmartClickListener {
                onShareClick(it)
            }
            binding.ivSpeak.setSmartClickListener {
                onSpeakClick(it)
            }
            binding.lvSpeakAnim.setSmartClickListener {
                onStopSpeakClick(it)
            }
            binding.ivLike.setSmartClickListener {
                onLikeClick(it)
            }
            binding.ivDislike.setSmartClickListener {
                onLikeClickAgain(it)
            }
            binding.ivFlag.setSmartClickListener {
                onReportClick(it)
            }


        }

        /**
         * Only sends REPORT; the row is changed only if the receiver later calls hideReportFlag or
         * offensiveReportFlag.
         */
        private fun onReportClick(it: View) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return
            }
            performOperation.invoke("REPORT",absoluteAdapterPosition)
        }

        /**
         * Stores "DONE" and hides like and dislike at once; the flag icon stays visible until the
         * row is bound again, when bind hides all three.
         */
        private fun onLikeClick(it: View) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                Log.e("ivSpeak", "returned")
                return
            }
            performOperation.invoke("LIKE",absoluteAdapterPosition)
            fileList[absoluteAdapterPosition].userOpinion = "DONE"
            AdsUtils.hide(binding.ivLike)
            AdsUtils.hide(binding.ivDislike)
           }

        private fun onLikeClickAgain(it: View) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                Log.e("ivSpeak", "returned")
                return
            }

            performOperation.invoke("DISLIKE",absoluteAdapterPosition)
            fileList[absoluteAdapterPosition].userOpinion = "DONE"
            AdsUtils.hide(binding.ivLike)
            AdsUtils.hide(binding.ivDislike)
        }

        /**
         * The only handler that records mLastClickTime, which starts the 500 ms window checked by
         * the other guarded handlers.
         */
        private fun onSpeakClick(it: View) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                Log.e("ivSpeak", "returned")
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            performOperation.invoke("SPEAK",absoluteAdapterPosition)
            fileList[absoluteAdapterPosition].speaking = true
            AdsUtils.show(binding.lvSpeakAnim)
            AdsUtils.hide(binding.ivSpeak)


        }

        /**
         * Copy, share and regenerate are not time-guarded, and each one returns the row to its
         * not-speaking state.
         */
        private fun onCopyClick(it: View) {
            performOperation.invoke("COPY_RESPONSE",absoluteAdapterPosition)
            binding.lvSpeakAnim.visibility = View.GONE
            binding.ivSpeak.visibility = View.VISIBLE
            fileList[absoluteAdapterPosition].speaking = false

        }

        private fun onShareClick(it: View) {
            performOperation.invoke("SHARE_RESPONSE",absoluteAdapterPosition)
            binding.lvSpeakAnim.visibility = View.GONE
            binding.ivSpeak.visibility = View.VISIBLE
            fileList[absoluteAdapterPosition].speaking = false

        }

        private fun onStopSpeakClick(it: View) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                Log.e("ivSpeak", "returned")
                return
            }
            performOperation.invoke("STOP_SPEAK",absoluteAdapterPosition)
            fileList[absoluteAdapterPosition].speaking = false

            AdsUtils.hide(binding.lvSpeakAnim)
            AdsUtils.show(binding.ivSpeak)
        }

        private fun onRegenerateClick(it: View) {
            Log.e("regenrate","clicked")

            performOperation.invoke("REGENERATE_RESPONSE",absoluteAdapterPosition)
            fileList[absoluteAdapterPosition].speaking = false
            binding.lvSpeakAnim.visibility = View.GONE
            binding.ivSpeak.visibility = View.VISIBLE

        }
    }

    /**
     * Renders error text with the same formatting and link handling as a response, without action
     * icons.
     */
    inner class ErrorViewHolder(private val binding: ErrorInResponseItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: ChatModel) {
            val context = binding.root.context
            val userIconColor = context.getColor(ColorResources.icon_color_)
            val formattedText = formatText(data.text, userIconColor)
            binding.tvResponse.text = formattedText
            binding.tvResponse.movementMethod = LinkMovementMethod.getInstance()

            val defaultLinkColor = if (isDefaultThemeDark()) {
                "#64b5f6"
            } else {
                "#0000EE"
            }
            binding.tvResponse.setLinkTextColor(Color.parseColor(defaultLinkColor))

        }
    }

    /**
     * Rotates the placeholder label: the first text right away, the second after 3 s and the third
     * after 6 s.
     */
    inner class LoadingViewHolder(val binding: ResponseLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * All posts go to the main looper, so label changes run on the UI thread.
         */
        private val loadingTextHandler = Handler(Looper.getMainLooper())
        /**
         * Remembers the pending label steps so they can be removed from the handler later.
         */
        private val loadingTextRunnables = mutableListOf<Runnable>()

        fun bind() {
 
            // Clears steps posted by an earlier bind so rebinding does not run two timers on the
            // same label.
            cancelLoadingTextRotation()
 
            binding.tvLoadingText.setText(StringResources.speed_rating)

            val tv = binding.tvLoadingText
            // The gradient is applied right away only when the view already has a finished layout;
            // otherwise it waits for the next layout pass.
            if (tv.isLaidOut && !tv.isLayoutRequested) {
 
                applyLoadingGradient()
            } else {
   
                tv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself so the gradient is applied once per bind,
                        // not after every later layout change.
                        tv.removeOnLayoutChangeListener(this)
                        applyLoadingGradient()
                    }
                })
            }

            val tip2 = Runnable { showWaitingText() }
            val tip3 = Runnable { showExtractingText() }

            loadingTextRunnables.add(tip2)
            loadingTextRunnables.add(tip3)

            // Delays are counted from bind, so the third label appears 6 s after binding.
            loadingTextHandler.postDelayed(tip2, 3000)
            loadingTextHandler.postDelayed(tip3, 6000)
        }


        private fun applyLoadingGradient() {
             binding.tvLoadingText.applyGradientText()
        }


        private fun showExtractingText() {
            // A holder that is no longer bound to a row keeps its current label.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                binding.tvLoadingText.setText(StringResources.extractibg_stuff)
                // The gradient is posted so it runs after the view has handled the new text.
                binding.tvLoadingText.post {
                    applyGradientText()
                }
            }
        }

        private fun applyGradientText() {
            binding.tvLoadingText.applyGradientText()
        }


        private fun showWaitingText() {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                binding.tvLoadingText.setText(StringResources.worth_wait)
                binding.tvLoadingText.post {
                    applyLoadingGradient()
                }
            }
        }


        /**
         * Called from bind and from onViewRecycled; removes only the steps this holder posted.
         */
        fun cancelLoadingTextRotation() {
            loadingTextRunnables.forEach { loadingTextHandler.removeCallbacks(it) }
            loadingTextRunnables.clear()
        }
    }

    private companion object {
        private const val LOADING_TEXT_STEP_MS = 3000L
    }
}
