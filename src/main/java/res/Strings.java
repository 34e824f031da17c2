package res;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * String ids of the image filter presets that ImageFilter compares a filter's name with. The ids
 * are the generated R ones, so no number is pinned here.
 */
public final class Strings {
    private Strings() {}

    public static final int magic = R.string.magic;
    public static final int grey = R.string.grey;
    public static final int polish = R.string.polish;
    public static final int b_w = R.string.b_w;
}
