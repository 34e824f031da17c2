/*
 * Part of the office engine stand-in: text search in the shown document (MainControl.find). Matches are found
 * case-insensitively in the document's text views; the current one is highlighted and scrolled to.
 */
package com.evtavo.office.system

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.widget.TextView
import com.evtavo.office.common.HighlightDetail

class DocumentFinder internal constructor(private val view: DocumentView, private val frame: IMainFrame) {
    private val matches = ArrayList<Pair<TextView, HighlightDetail>>()
    private val highlight = BackgroundColorSpan(Color.YELLOW)
    private var current = -1

    /** Finds query from the start; true when it occurs. */
    fun find(query: String?): Boolean {
        resetSearchResult()
        if (query.isNullOrEmpty()) return false
        val needle = query.lowercase()
        for (textView in view.textViews) {
            val haystack = textView.text.toString().lowercase()
            var at = haystack.indexOf(needle)
            while (at >= 0) {
                matches.add(textView to HighlightDetail(at, needle.length))
                at = haystack.indexOf(needle, at + needle.length)
            }
        }
        if (matches.isEmpty()) return false
        select(0)
        return true
    }

    /** Goes to the next match; false when there is none. */
    fun findForward(): Boolean {
        if (current < 0 || current + 1 >= matches.size) return false
        select(current + 1)
        return true
    }

    /** Goes to the previous match; false when there is none. */
    fun findBackward(): Boolean {
        if (current <= 0) return false
        select(current - 1)
        return true
    }

    fun resetSearchResult() {
        if (current >= 0) clearHighlight(matches[current].first)
        matches.clear()
        current = -1
    }

    private fun select(index: Int) {
        if (current >= 0) clearHighlight(matches[current].first)
        current = index
        val (textView, match) = matches[index]
        val text = SpannableString(textView.text)
        text.setSpan(highlight, match.index, match.index + match.queryLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        view.reveal(textView, match.index)
        frame.setFindBackForwardState(matches.size > 1)
    }

    private fun clearHighlight(textView: TextView) {
        val text = SpannableString(textView.text)
        text.removeSpan(highlight)
        textView.text = text
    }
}
