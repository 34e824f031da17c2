/*
 * Pairs each int array of attribute handles with int index constants that point into it, so a
 * value is read as Array[Array_name]. For example, StickerView_showBorder is 3 and selects
 * StickerView[3], which is 2130969870. In each group the indices count from 0 up to the array
 * length minus one, matching element order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

public final class StyleableResources {

    private StyleableResources() {
    }

    /**
     * The arrays aren't compile-time constants, so callers read them at run time, but the index
     * constants beside them are inlined. If an array's elements are reordered without renumbering
     * its indices and rebuilding callers, each index picks a different element.
     */
    public static final int[] BrandColors = {
        2130968930
    };

    public static final int BrandColors_colorIconPrimaryAlpha = 0;

    public static final int[] DragRatingView = {
        2130969352, 2130969583, 2130969792
    };

    public static final int DragRatingView_initial_rating = 0;

    public static final int DragRatingView_max_rating = 1;

    public static final int DragRatingView_rating_space = 2;

    public static final int[] SmartViewPager = {
        2130969959
    };

    public static final int SmartViewPager_swipeable = 0;

    /**
     * This array has four entries, so its valid indices are 0 to 3.
     * SpringBackLayout_springBackMode at 3 reads 2130969909.
     */
    public static final int[] SpringBackLayout = {
        2130969818, 2130969819, 2130969820, 2130969909
    };

    public static final int SpringBackLayout_scrollOrientation = 0;

    public static final int SpringBackLayout_scrollableChildView = 1;

    public static final int SpringBackLayout_scrollableView = 2;

    public static final int SpringBackLayout_springBackMode = 3;

    public static final int[] StickerView = {
        2130968708, 2130968709, 2130968732, 2130969870, 2130969874
    };

    public static final int StickerView_borderAlpha = 0;

    public static final int StickerView_borderColor = 1;

    public static final int StickerView_bringToFrontCurrentSticker = 2;

    public static final int StickerView_showBorder = 3;

    public static final int StickerView_showIcons = 4;
}
