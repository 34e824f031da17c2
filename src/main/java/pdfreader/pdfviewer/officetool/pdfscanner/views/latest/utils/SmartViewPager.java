/*
 * A ViewPager whose pages are the child views declared inside it, with a flag that can switch off
 * swipe paging. After inflation it installs a ChildViewPagerAdapter sized to the child count. Both
 * touch overrides read swipeable on every event, so setSwipeable takes effect at once.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

public final class SmartViewPager extends ViewPager {

    public boolean swipeable;

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinkedHashMap();
        boolean z = true;
        if (attrs != null) {
            // The swipeable attribute defaults to true, and a pager built without attributes is
            // swipeable too.
            z = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "swipeable", true);
        }
        swipeable = z;
    }

    public final boolean getSwipeable() {
        return swipeable;
    }

    // The inflated children are the pages; keep all of them attached.
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // With 3 children the limit is 2, which keeps every page in memory from either end.
        setOffscreenPageLimit(childCount - 1);
        setAdapter(new ChildViewPagerAdapter(childCount));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves gestures to the child views instead of the pager.
        return swipeable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeable ? super.onTouchEvent(ev) : false;
    }

    public final void setSwipeable(boolean z) {
        swipeable = z;
    }
}
