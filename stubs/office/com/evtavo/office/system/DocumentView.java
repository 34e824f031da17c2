/*
 * Part of the office engine stand-in: the view MainControl gives the frame. It shows the document's text in a
 * vertical scroll - one section per page, sheet or slide (Word paragraphs as text, sheets and tables as rows
 * of cells) - and tells MainControl which section is current while it scrolls.
 */
package com.evtavo.office.system;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class DocumentView extends ScrollView {
    /** Called with the 0-based index of the section that became current. */
    public interface PageListener {
        void onPageChanged(int page);
    }

    private final LinearLayout content;
    private final List<View> sections = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    private int currentPage = -1;
    private int pendingPage = -1;
    private PageListener pageListener;

    public DocumentView(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        content.setPadding(padding, padding, padding, padding);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Builds the sections; background is a colour (Integer) or Drawable, or null for the default. */
    void show(DocumentText text, boolean darkMode, boolean pageLabels, Object background) {
        int textColor = darkMode ? Color.rgb(230, 230, 230) : Color.rgb(33, 33, 33);
        if (background instanceof Integer) {
            setBackgroundColor((Integer) background);
        } else if (background instanceof Drawable) {
            setBackground((Drawable) background);
        } else {
            setBackgroundColor(darkMode ? Color.rgb(30, 30, 30) : Color.WHITE);
        }
        for (int i = 0; i < text.blocks.size(); i++) {
            DocumentText.Block block = text.blocks.get(i);
            LinearLayout section = new LinearLayout(getContext());
            section.setOrientation(LinearLayout.VERTICAL);
            section.setPadding(0, i == 0 ? 0 : dp(16), 0, 0);
            String label = block.title != null ? block.title : pageLabels && text.blocks.size() > 1 ? String.valueOf(i + 1) : null;
            if (label != null) {
                TextView title = new TextView(getContext());
                title.setText(label);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(textColor);
                section.addView(title);
            }
            if (!block.paragraphs.isEmpty()) {
                section.addView(textView(String.join("\n", block.paragraphs), textColor, 16));
            }
            if (!block.rows.isEmpty()) {
                TableLayout table = new TableLayout(getContext());
                for (List<String> cells : block.rows) {
                    TableRow row = new TableRow(getContext());
                    for (String cell : cells) {
                        TextView cellView = textView(cell, textColor, 14);
                        cellView.setPadding(dp(6), dp(3), dp(6), dp(3));
                        row.addView(cellView);
                    }
                    table.addView(row);
                }
                HorizontalScrollView horizontal = new HorizontalScrollView(getContext());
                horizontal.addView(table);
                section.addView(horizontal);
            }
            content.addView(section);
            sections.add(section);
        }
    }

    private TextView textView(String text, int color, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textViews.add(view);
        return view;
    }

    void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /** The views holding the document's text, in reading order (for the finder and for callers). */
    public List<TextView> getTextViews() {
        return textViews;
    }

    public int getPageCount() {
        return sections.size();
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    /** Scrolls so that section page (0-based) starts at the top. */
    public void goToPage(int page) {
        if (sections.isEmpty()) {
            return;
        }
        int target = Math.max(0, Math.min(page, sections.size() - 1));
        if (!isLaidOut()) {
            pendingPage = target;
            return;
        }
        scrollTo(0, sections.get(target).getTop() + content.getPaddingTop());
        setCurrentPage(target);
    }

    /** Scrolls to a fraction (0..1) of the document. */
    public void setPositionOffset(float offset) {
        int range = Math.max(0, content.getHeight() - getHeight());
        scrollTo(0, Math.round(Math.max(0f, Math.min(1f, offset)) * range));
    }

    /** Scrolls so that child (a view inside this document) is shown near the top. */
    void reveal(View child) {
        int top = 0;
        for (View v = child; v != null && v != this; v = (View) v.getParent()) {
            top += v.getTop();
        }
        scrollTo(0, Math.max(0, top - getHeight() / 3));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPage >= 0) {
            int page = pendingPage;
            pendingPage = -1;
            goToPage(page);
        } else if (currentPage < 0 && !sections.isEmpty()) {
            setCurrentPage(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int line = t + getHeight() / 3;
        int page = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getTop() <= line) {
                page = i;
            }
        }
        setCurrentPage(page);
    }

    private void setCurrentPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageChanged(page);
            }
        }
    }

    /** Drops the document's views. */
    public void dispose() {
        content.removeAllViews();
        sections.clear();
        textViews.clear();
        pageListener = null;
    }
}
