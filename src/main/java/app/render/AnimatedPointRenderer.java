/*
 * Declares drawing a point with a radius and paint on a canvas, plus the duration, interpolator
 * and repeat mode for animating it.
 */
package app.render;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface AnimatedPointRenderer {

    void draw(Canvas canvas, PointF point, float radius, Paint paint);

    long getDuration();

    TimeInterpolator getInterpolator();

    int getRepeatMode();
}
