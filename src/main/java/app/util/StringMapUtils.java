/*
 * Static helpers that make fixed writes into a caller's map or builder.
 */
package app.util;

import java.util.HashMap;

public abstract class StringMapUtils {

    /**
     * png goes under value, then svg under i; equal keys leave only svg.
     */
    public static Integer putBoth(int i, Integer value, String png, String svg, HashMap<Integer, String> map) {
        map.put(value, png);
        map.put(i, svg);
        return i;
    }

    public static String appendAll(StringBuilder builder, Object document, String s) {
        builder.append(document);
        builder.append(s);
        return builder.toString();
    }
}
