package pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pdfreader.pdfviewer.officetool.pdfscanner.DimenResources;

/**
 * The crop outline over an editor page: four corners keyed 0 top-left, 1 top-right, 2 bottom-left,
 * 3 bottom-right, in the page bitmap's pixels. The page sizes this view to the bitmap plus
 * scanPadding on every side, so the corners are drawn inset by that padding. A corner is dragged
 * with one finger and stays inside the bitmap; the listener hears when a drag starts and ends.
 */
public class PolygonView extends View {
    private static final int LINE_COLOR = Color.parseColor("#2196F3");
    private static final int INVALID_LINE_COLOR = Color.RED;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private final float inset;

    private Map<Integer, PointF> points = new HashMap<>();
    @Nullable
    private Bitmap croppingBitmap;
    @Nullable
    private PolygonTouchListener callback;
    private int draggedCorner = -1;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 10 * density;
        inset = context.getResources().getDimension(DimenResources.scanPadding);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(LINE_COLOR);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(LINE_COLOR);
    }

    public Map<Integer, PointF> getPoints() {
        return points;
    }

    public void setPoints(Map<Integer, PointF> newPoints) {
        Map<Integer, PointF> copy = new HashMap<>();
        for (Map.Entry<Integer, PointF> entry : newPoints.entrySet()) {
            copy.put(entry.getKey(), new PointF(entry.getValue().x, entry.getValue().y));
        }
        points = copy;
        invalidate();
    }

    /** The page bitmap the corners are kept inside. */
    public void setCroppingBitmap(@Nullable Bitmap bitmap) {
        croppingBitmap = bitmap;
    }

    /** Called with false after a new bitmap: the corners are redrawn over it. */
    public void setMatrixInit(boolean init) {
        if (!init) invalidate();
    }

    public void setCallback(@Nullable PolygonTouchListener listener) {
        callback = listener;
    }

    /** Back to the normal line colour after an invalid shape was shown. */
    public void resetLinesColor() {
        linePaint.setColor(LINE_COLOR);
        handlePaint.setColor(LINE_COLOR);
        invalidate();
    }

    /**
     * Four points keyed as the polygon keys them: the two upper ones (smaller y) become top-left and
     * top-right by x, the two lower ones bottom-left and bottom-right. Other counts give the points
     * keyed in list order.
     */
    public Map<Integer, PointF> getOrderedPoints(@Nullable List<PointF> pointsList) {
        Map<Integer, PointF> ordered = new HashMap<>();
        if (pointsList == null) return ordered;
        if (pointsList.size() != 4) {
            for (int i = 0; i < pointsList.size(); i++) ordered.put(i, pointsList.get(i));
            return ordered;
        }
        List<PointF> byY = new ArrayList<>(pointsList);
        Collections.sort(byY, (a, b) -> Float.compare(a.y, b.y));
        PointF upperA = byY.get(0), upperB = byY.get(1), lowerA = byY.get(2), lowerB = byY.get(3);
        ordered.put(0, upperA.x <= upperB.x ? upperA : upperB);
        ordered.put(1, upperA.x <= upperB.x ? upperB : upperA);
        ordered.put(2, lowerA.x <= lowerB.x ? lowerA : lowerB);
        ordered.put(3, lowerA.x <= lowerB.x ? lowerB : lowerA);
        return ordered;
    }

    /**
     * True for four corners forming a convex quadrilateral in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    public boolean isValidShape(@Nullable Map<Integer, ? extends PointF> shape) {
        if (shape == null || shape.size() != 4) return false;
        PointF[] ring = {shape.get(0), shape.get(1), shape.get(3), shape.get(2)};
        for (PointF p : ring) {
            if (p == null) return false;
        }
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = ring[i], b = ring[(i + 1) % 4], c = ring[(i + 2) % 4];
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            if (cross == 0f) return false;
            int s = cross > 0 ? 1 : -1;
            if (sign == 0) sign = s;
            else if (s != sign) return false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.size() != 4) return;
        PointF tl = points.get(0), tr = points.get(1), bl = points.get(2), br = points.get(3);
        if (tl == null || tr == null || bl == null || br == null) return;
        drawLine(canvas, tl, tr);
        drawLine(canvas, tr, br);
        drawLine(canvas, br, bl);
        drawLine(canvas, bl, tl);
        for (PointF p : points.values()) {
            canvas.drawCircle(p.x + inset, p.y + inset, handleRadius, handlePaint);
        }
    }

    private void drawLine(Canvas canvas, PointF from, PointF to) {
        canvas.drawLine(from.x + inset, from.y + inset, to.x + inset, to.y + inset, linePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || points.size() != 4) return false;
        float x = event.getX() - inset;
        float y = event.getY() - inset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedCorner = nearestCorner(x, y);
                if (draggedCorner < 0) return false;
                if (callback != null) callback.onTouchPolygonView(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner < 0) return false;
                PointF corner = points.get(draggedCorner);
                if (corner != null) {
                    corner.set(clampX(x), clampY(y));
                    int color = isValidShape(points) ? LINE_COLOR : INVALID_LINE_COLOR;
                    linePaint.setColor(color);
                    handlePaint.setColor(color);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedCorner < 0) return false;
                draggedCorner = -1;
                if (callback != null) callback.onTouchPolygonView(false);
                return true;
            default:
                return draggedCorner >= 0;
        }
    }

    /** The corner within three handle radii of the touch, or -1. */
    private int nearestCorner(float x, float y) {
        int nearest = -1;
        float best = 3 * handleRadius;
        for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
            float d = (float) Math.hypot(entry.getValue().x - x, entry.getValue().y - y);
            if (d <= best) {
                best = d;
                nearest = entry.getKey();
            }
        }
        return nearest;
    }

    private float clampX(float x) {
        float max = croppingBitmap != null ? croppingBitmap.getWidth() : getWidth() - 2 * inset;
        return Math.max(0f, Math.min(x, max));
    }

    private float clampY(float y) {
        float max = croppingBitmap != null ? croppingBitmap.getHeight() : getHeight() - 2 * inset;
        return Math.max(0f, Math.min(y, max));
    }
}
