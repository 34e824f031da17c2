/*
 * One tagged step of an ImageFilter chain that maps a bitmap to a bitmap.
 */
package app.filter;

import android.graphics.Bitmap;

public interface SubFilter {
    Object getTag();

    Bitmap process(Bitmap bitmap);

    void setTag(Object obj);
}
