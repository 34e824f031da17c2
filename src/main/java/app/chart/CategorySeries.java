package app.chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled series of values, each value paired with a category name.
 */
public class CategorySeries implements Serializable {
    /**
     * The title for the series
     */
    private String mTitle;
    /**
     * The category titles
     */
    private List<String> mCategories = new ArrayList();
    /**
     * The values
     */
    private List<Double> mValues = new ArrayList();

    /**
     * Creates a new series of values with the given title.
     *
     * @param title the series title
     */
    public CategorySeries(String title) {
        // The title is stored as given, and null is not rejected.
        mTitle = title;
    }

    /**
     * Removes all the existing categories and values.
     */
    public synchronized void clear() {
        mCategories.clear();
        mValues.clear();
    }

    /**
     * Adds a new value to the series.
     *
     * @param value the value
     */
    public synchronized void add(double value) {
        // The default category is the new item's 1-based position as text, so with two items the
        // next one gets "3". After a removal, labels can repeat: removing index 0 from "1","2" and
        // then adding gives a second "2".
        add("" + (mCategories.size() + 1), value);
    }

    /**
     * Adds a new category and value to the series.
     *
     * @param category the category
     * @param value    the value
     */
    public synchronized void add(String category, double value) {
        // Categories and values are parallel lists of equal length, and every mutator changes
        // both.
        mCategories.add(category);
        mValues.add(Double.valueOf(value));
    }

    /**
     * Removes an existing value from the series.
     *
     * @param index the index in the series of the value to remove
     */
    public synchronized void remove(int index) {
        // An index out of range throws IndexOutOfBoundsException from the first list before either
        // list changes, so the two stay aligned.
        mCategories.remove(index);
        mValues.remove(index);
    }

    /**
     * Replaces and existing value in the series.
     *
     * @param index    the index in the series of the value to replace
     * @param category the new category
     * @param value    the new value
     */
    public synchronized void set(int index, String category, double value) {
        mCategories.set(index, category);
        mValues.set(index, Double.valueOf(value));
    }

    /**
     * Returns the category at the specified index.
     *
     * @param index the index of the value to be returned
     * @return the category at the specified index
     */
    public synchronized String getCategory(int index) {
        return mCategories.get(index);
    }

    /**
     * Returns the value at the specified index.
     *
     * @param index the index of the value to be returned
     * @return the value at the specified index
     */
    public synchronized double getValue(int index) {
        return mValues.get(index).doubleValue();
    }

    /**
     * Returns the number of values in the series.
     *
     * @return the number of values
     */
    public synchronized int getItemCount() {
        return mCategories.size();
    }

    /**
     * Not synchronized; the title is only assigned in the constructor.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Converts the values to an XY series, using the 1-based position as X.
     */
    public XYSeries toXYSeries() {
        // This runs without the lock the other methods take, so a caller mutating from another
        // thread must synchronize on this series around the call. For example, values 5 and 7
        // become the points (1,5) and (2,7).
        XYSeries xySeries = new XYSeries(mTitle);
        int index = 0;
        for (double value : mValues) {
            xySeries.add(++index, value);
        }
        return xySeries;
    }
}
