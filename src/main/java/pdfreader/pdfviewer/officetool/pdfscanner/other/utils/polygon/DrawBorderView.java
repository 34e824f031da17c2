/*
 * Draws a filled and stroked four-cornered outline over corner points supplied from outside.
 * setPoints keeps the old corners in mPointArray and the new ones in mPointTwoArray, and copies
 * the new ones into mPointList. When both sets hold at least four points, it also starts an
 * animator that rewrites mPointList each frame with points moved from old to new. onDraw turns
 * mPointList into a closed path, but only after setDrawBorderEnable(true).
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils.polygon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawBorderView extends View {
    private Paint mPaintArea;
    private Paint mPaintLines;
    /**
     * Start corners of the current animation: the previous target, not any mid-animation position.
     */
    public Point[] mPointArray;
    /**
     * Points actually drawn, either the target corners or the animator's in-between corners.
     */
    public List<Point> mPointList = new ArrayList();
    public Point[] mPointTwoArray;
    private ValueAnimator mValueAnimator;

    public DrawBorderView(Context context) {
        this(context, null);
    }

    // Animates the border from the previous corner points to the new ones.
    private void drawRectangleAnimator() {
        // Runs from 0 to 1 over 200 ms, and each frame uses that fraction to blend every corner.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.mValueAnimator = animator;
        animator.setDuration(200L);
        this.mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ArrayList arrayList = new ArrayList();
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Reads indices 0 to 3 of both arrays, relying on setPoints having checked that
                // both lengths are at least four.
                for (int i = 0; i < 4; i++) {
                    DrawBorderView drawBorderView = DrawBorderView.this;
                    arrayList.add(drawBorderView.interpolatePoint(drawBorderView.mPointArray[i], DrawBorderView.this.mPointTwoArray[i], floatValue));
                }
                DrawBorderView.this.mPointList.clear();
                DrawBorderView.this.mPointList.addAll(arrayList);
                DrawBorderView.this.postInvalidate();
            }
        });
        this.mValueAnimator.start();
    }

    private Path getPath() {
        if (this.mPointList != null && !this.mPointList.isEmpty()) {
            // Any count other than four gives no path, so onDraw skips drawing.
            if (this.mPointList.size() != 4) {
                return null;
            }
            try {
                Path path = new Path();
                // Joins the corners in list order 0, 1, 2, 3 and back to 0, so the list order
                // decides whether the edges cross.
                path.moveTo(this.mPointList.get(0).x, this.mPointList.get(0).y);
                path.lineTo(this.mPointList.get(1).x, this.mPointList.get(1).y);
                path.lineTo(this.mPointList.get(2).x, this.mPointList.get(2).y);
                path.lineTo(this.mPointList.get(3).x, this.mPointList.get(3).y);
                path.lineTo(this.mPointList.get(0).x, this.mPointList.get(0).y);
                return path;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private void initAreaPaint() {
        this.mPaintArea = new Paint();
        this.mPaintArea.setAntiAlias(true);
        this.mPaintArea.setStyle(Paint.Style.FILL);
        this.mPaintArea.setColor(Color.parseColor("#401fa363"));
    }

    private void initLinesPaint() {
        this.mPaintLines = new Paint();
        this.mPaintLines.setAntiAlias(true);
        this.mPaintLines.setStyle(Paint.Style.STROKE);
        this.mPaintLines.setStrokeWidth(0.0f);
        this.mPaintLines.setColor(Color.parseColor("#1fa363"));
    }

    private void initPaint() {
        initLinesPaint();
        initAreaPaint();
    }

    /**
     * Linear blend from point toward point2 by fraction f, truncated to int: from (0,0) to
     * (100,50) at f 0.5 it gives (50,25), and 0.3 of the way from x 0 to 7 gives 2.1, stored as 2.
     * A null at either end returns null.
     */
    public Point interpolatePoint(Point point, Point point2, float f) {
        if (point != null && point2 != null) {
            Point result = new Point();
            int x = point.x;
            result.x = (int) ((f * (point2.x - x)) + x);
            int y = point.y;
            result.y = (int) ((f * (point2.y - y)) + y);
            return result;
        }
        return null;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Path path;
        super.onDraw(canvas);
        // Draws only when the target has exactly four corners, border drawing is on, and
        // mPointList yields a path.
        if (this.mPointTwoArray == null || this.mPointTwoArray.length != 4 || !this.drawBorderEnable || this.mPointList.isEmpty() || (path = getPath()) == null) {
            return;
        }
        // The fill goes first so the outline is drawn on top of it.
        canvas.drawPath(path, this.mPaintArea);
        canvas.drawPath(path, this.mPaintLines);
    }

    public void setDrawBorderEnable(boolean enable) {
        this.drawBorderEnable = enable;
        // After a toggle nothing is drawn until setPoints supplies points again.
        if (this.mPointList != null) {
            this.mPointList.clear();
        }
        postInvalidate();
    }

    public synchronized void setPoints(Point[] points) {
        ValueAnimator valueAnimator = this.mValueAnimator;
        // Cancelling first keeps two animators from writing mPointList at once; the new animation
        // starts from the previous target, not from where the cancelled one stopped.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.mValueAnimator.cancel();
        }
        Point[] previousPoints = this.mPointTwoArray;
        this.mPointArray = this.mPointTwoArray;
        this.mPointTwoArray = points;
        // Animates only when both the old and the new corners hold at least four points; otherwise
        // it snaps straight to the points.
        if (previousPoints != null && this.mPointTwoArray != null && previousPoints.length >= 4 && this.mPointTwoArray.length >= 4) {
            drawRectangleAnimator();
        }
        this.mPointList.clear();
        Point[] targetPoints = this.mPointTwoArray;
        // The list first holds the new corners directly; if an animation was started, its frames
        // overwrite them with in-between points.
        if (targetPoints != null && targetPoints.length > 0 && points != null) {
            Collections.addAll(this.mPointList, points);
        }
        postInvalidate();
    }

    /**
     * Starts false, so nothing draws until setDrawBorderEnable(true) is called.
     */
    private boolean drawBorderEnable = false;

    public DrawBorderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Every constructor ends here, so both paints exist before the first onDraw.
     */
    public DrawBorderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint();
    }
}
