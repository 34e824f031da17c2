/*
 * Part of the office engine stand-in: text search in the shown document (MainControl.getFind()). Matches are
 * found case-insensitively in the document's text views; the current one is highlighted and scrolled to.
 */
package com.evtavo.office.system;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;
import com.evtavo.office.common.HighlightDetail;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DocumentFinder {
    private final DocumentView view;
    private final IMainFrame frame;
    private final List<TextView> matchViews = new ArrayList<>();
    private final List<HighlightDetail> matches = new ArrayList<>();
    private final BackgroundColorSpan highlight = new BackgroundColorSpan(Color.YELLOW);
    private int current = -1;

    DocumentFinder(DocumentView view, IMainFrame frame) {
        this.view = view;
        this.frame = frame;
    }

    /** Finds query from the start; true when it occurs. */
    public boolean find(String query) {
        resetSearchResult();
        if (query == null || query.isEmpty()) {
            return false;
        }
        String needle = query.toLowerCase(Locale.ROOT);
        for (TextView textView : view.getTextViews()) {
            String haystack = textView.getText().toString().toLowerCase(Locale.ROOT);
            for (int at = haystack.indexOf(needle); at >= 0; at = haystack.indexOf(needle, at + needle.length())) {
                matchViews.add(textView);
                matches.add(new HighlightDetail(at, needle.length()));
            }
        }
        if (matches.isEmpty()) {
            return false;
        }
        select(0);
        return true;
    }

    /** Goes to the next match; false when there is none. */
    public boolean findForward() {
        if (current < 0 || current + 1 >= matches.size()) {
            return false;
        }
        select(current + 1);
        return true;
    }

    /** Goes to the previous match; false when there is none. */
    public boolean findBackward() {
        if (current <= 0) {
            return false;
        }
        select(current - 1);
        return true;
    }

    public void resetSearchResult() {
        if (current >= 0) {
            clearHighlight(matchViews.get(current));
        }
        matchViews.clear();
        matches.clear();
        current = -1;
    }

    private void select(int index) {
        if (current >= 0) {
            clearHighlight(matchViews.get(current));
        }
        current = index;
        TextView textView = matchViews.get(index);
        HighlightDetail match = matches.get(index);
        SpannableString text = new SpannableString(textView.getText());
        text.setSpan(highlight, match.getIndex(), match.getIndex() + match.getQueryLen(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        view.reveal(textView);
        frame.setFindBackForwardState(matches.size() > 1);
    }

    private void clearHighlight(TextView textView) {
        SpannableString text = new SpannableString(textView.getText());
        text.removeSpan(highlight);
        textView.setText(text);
    }
}
