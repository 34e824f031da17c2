/*
 * Uses a ViewPager's own child views as its pages, with the page count fixed when the adapter is
 * built.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class ChildViewPagerAdapter extends PagerAdapter {
    
    public final int count;

    public ChildViewPagerAdapter(int i) {
        count = i;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Returns the child already at index i rather than creating a view, so the container must
        // hold at least count children.
        return viewGroup.getChildAt(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
