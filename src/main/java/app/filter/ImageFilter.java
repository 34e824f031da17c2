/*
 * Turns a Bitmap into a filtered copy. When a Context is present and the name matches one of four
 * preset string resources, a single SmartCropper call does the work. Otherwise the ordered
 * SubFilter list runs as a chain, each step taking the previous step's output. Sub-filters are
 * added, removed and looked up by tag. A null input gives null, and an exception gives back the
 * original bitmap.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.pqpo.smartcropperlib.SmartCropper;

public class ImageFilter {
    public static String DEFAULT_FILTER = "Original";
    private Context context;
    private String name = DEFAULT_FILTER;
    private List<SubFilter> subFilters;

    public ImageFilter(String name) {
        this.context = null;
        this.subFilters = null;
        this.subFilters = new ArrayList<>();
        this.name = name;
    }

    /**
     * Only this constructor sets a Context; without one, processFilter skips the presets and
     * always runs the sub-filter chain.
     */
    public ImageFilter(Context context) {
        this.context = null;
        this.subFilters = null;
        this.subFilters = new ArrayList<>();
        this.context = context;
    }

    public ImageFilter() {
        this.context = null;
        this.subFilters = null;
        this.subFilters = new ArrayList<>();
    }

    public void setName(String str) {
        this.name = str;
    }

    public void addSubFilter(SubFilter subFilter) {
        this.subFilters.add(subFilter);
    }

    public void addSubFilters(@NonNull List<SubFilter> list) {
        this.subFilters.addAll(list);
    }

    public void clearSubFilters() {
        this.subFilters.clear();
    }

    /**
     * Removes every sub-filter whose tag equals the string, not just the first. Removing through
     * the iterator keeps the loop valid, and a sub-filter with a null tag throws
     * NullPointerException here.
     */
    public void removeSubFilterWithTag(String str) {
        Iterator<SubFilter> it = this.subFilters.iterator();
        while (it.hasNext()) {
            if (it.next().getTag().equals(str)) {
                it.remove();
            }
        }
    }

    /**
     * Returns the first match in insertion order, or null when no tag is equal.
     */
    public SubFilter getSubFilterByTag(String str) {
        for (SubFilter subFilter : this.subFilters) {
            if (subFilter.getTag().equals(str)) {
                return subFilter;
            }
        }
        return null;
    }

    @NonNull
    public List<SubFilter> getSubFilters() {
        List<SubFilter> list = this.subFilters;
        // Hands out a new list on each call, so changes made to it never reach this filter's
        // chain.
        return (list == null || list.isEmpty()) ? new ArrayList<>(0) : new ArrayList<>(this.subFilters);
    }

    public String getName() {
        return this.name;
    }

    // Named presets go through SmartCropper; anything else runs the sub-filters in sequence.
    public Bitmap processFilter(Bitmap bitmap) {
        Bitmap bitmap2 = null;
        if (bitmap == null) {
            return null;
        }
        try {
            Context context = this.context;
            if (context != null) {
                // The name must exactly equal the resource text resolved through this Context to
                // select a preset.
                if (this.name.equals(context.getString(res.Strings.magic))) {
                    bitmap2 = SmartCropper.getMagicImage(bitmap);
                } else if (this.name.equals(this.context.getString(res.Strings.grey))) {
                    bitmap2 = SmartCropper.getBlackAndWhiteImage(bitmap);
                } else if (this.name.equals(this.context.getString(res.Strings.polish))) {
                    bitmap2 = SmartCropper.getPolishImage(bitmap);
                } else if (this.name.equals(this.context.getString(res.Strings.b_w))) {
                    bitmap2 = SmartCropper.getBandWImage(bitmap);
                } else {
                    int i = 0;
                    Bitmap current = bitmap;
                    // With sub-filters A then B, A turns the input into x, B turns x into y, x is
                    // recycled, and y is returned while the input is kept.
                    while (i < this.subFilters.size()) {
                        Bitmap processed = this.subFilters.get(i).process(current);
                        // The caller's bitmap is never recycled; later
                        // intermediates are recycled once replaced, unless a sub-filter returned
                        // the same object.
                        if (current != bitmap && current != processed) {
                            current.recycle();
                        }
                        i++;
                        current = processed;
                    }
                    bitmap2 = current;
                }
            } else {
                // Same chain as above, used when no Context was given.
                int i2 = 0;
                Bitmap current = bitmap;
                while (i2 < this.subFilters.size()) {
                    Bitmap processed = this.subFilters.get(i2).process(current);
                    if (current != bitmap && current != processed) {
                        current.recycle();
                    }
                    i2++;
                    current = processed;
                }
                bitmap2 = current;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from a preset or a sub-filter returns the untouched input bitmap.
            return bitmap;
        }
        // A null result from a preset or the last sub-filter falls back to the input, and an empty
        // chain returns the input itself.
        return bitmap2 != null ? bitmap2 : bitmap;
    }
}
