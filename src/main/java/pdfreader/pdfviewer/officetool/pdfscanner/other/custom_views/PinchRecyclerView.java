/*
 * A RecyclerView that lets the user pinch-zoom its whole content between 1x and 2x and drag the
 * zoomed content around. ScaleListener multiplies the shared mScaleFactor by each pinch step and,
 * from the width and height saved in onMeasure, works out how far left and up the content may be
 * dragged. onTouchEvent passes every event to the scale detector, then turns single-finger moves
 * into changes of mPosX and mPosY within those limits. dispatchDraw applies the offset and then
 * the scale to the canvas before the children are drawn, so zoom and pan change only rendering,
 * not item layout.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public class PinchRecyclerView extends RecyclerView {
    public static final int INVALID_POINTER_ID = -1;
    public int mActivePointerId;
    public float mLastTouchX;
    public float mLastTouchY;
    /**
     * Pan offset in pixels. After a move it lies between the negative limit in maxWidth or
     * maxHeight and 0.
     */
    public float mPosX;
    public float mPosY;
    public float mScaleFactor;
    public ScaleGestureDetector mScaleDetector;

    /**
     * width and height come from onMeasure. maxWidth and maxHeight are the most negative allowed
     * offsets; they are 0 until the first pinch.
     */
    public float width, height, maxHeight, maxWidth;
    public PinchRecyclerView(Context context) {
        super(context);
        // Each constructor sets the same start state. The detector is not created when the view is
        // shown in a layout editor preview, so it stays null there.
        this.mActivePointerId = -1;
        this.mScaleFactor = 1.0f;
        this.maxWidth=0f;
        this.maxHeight=0f;

        if (!isInEditMode()) {
            this.mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        }
    }

    public PinchRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mActivePointerId = -1;
        this.mScaleFactor = 1.0f;
        this.maxWidth=0f;
        this.maxHeight=0f;
        if (!isInEditMode()) {
            this.mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        }
    }

    public PinchRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mActivePointerId = -1;
        this.mScaleFactor = 1.0f;
        this.maxWidth=0f;
        this.maxHeight=0f;
        if (!isInEditMode()) {
            this.mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        }
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(this.mPosX, this.mPosY);
        float f = this.mScaleFactor;
        canvas.scale(f, f);
        canvas.restore();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
         // At 1x nothing may be off screen, so any pan left from an earlier zoom is cleared here.
         if (mScaleFactor == 1.0f) {
            mPosX = mPosY = 0;
        }
        canvas.translate(this.mPosX, this.mPosY);
        float f = this.mScaleFactor;
        canvas.scale(f, f);

        super.dispatchDraw(canvas);
        canvas.restore();
        // Requests another draw after every frame, so the view keeps redrawing for as long as it
        // is attached.
        invalidate();
    }

    @Override
    public void onMeasure(int i, int i2) {
        // The sizes are saved before super so that ScaleListener can derive pan limits from them.
        width = MeasureSpec.getSize(i);
        height = MeasureSpec.getSize(i2);

        super.onMeasure(i, i2);
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();

            this.mScaleDetector.onTouchEvent(motionEvent);

        // The low byte is the masked action: 0 down, 1 up, 2 move, 3 cancel, 6 a non-primary
        // pointer going up.
        int i = action & 255;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // Bits 8 to 15 of the action hold the pointer index.
                    int pointerIndex = (action & 65280) >> 8;
                    float x = motionEvent.getX(pointerIndex);
                    float y = motionEvent.getY(pointerIndex);

                    float dx = x - mLastTouchX;
                    float dy = y - mLastTouchY;

                    mPosX += dx;
                    mPosY += dy;

                    // Clamps to [maxWidth, 0]. For example, width 1000 at scale 1.5 gives maxWidth
                    // -500, so a drag to -620 is held at -500 and a drag to +40 is held at 0.
                    if (mPosX > 0) {
                        mPosX = 0;
                    } else if (mPosX < maxWidth) {
                        mPosX = maxWidth;
                    }
                    if (mPosY > 0) {
                        mPosY = 0;
                    } else if (mPosY < maxHeight) {
                        mPosY = maxHeight;
                    }

                    mLastTouchX = x;
                    mLastTouchY = y;

                    invalidate();
                    return true;
                } else if (i != 3) {
                    if (i != 6) {
                        return true;
                    }
                    int action2 = (action & 65280) >> 8;

                    if (motionEvent.getPointerId(action2) != mActivePointerId)
                        return true;

                    // If the lifted pointer was the tracked one, tracking moves to the other
                    // finger. Its position becomes the new reference, so the content does not
                    // jump.
                    int pointerIndex = action2 == 0 ? 1 : 0;
                    mLastTouchX = motionEvent.getX(pointerIndex);
                    mLastTouchY = motionEvent.getY(pointerIndex);
                    mActivePointerId = motionEvent.getPointerId(pointerIndex);
                    return true;
                }
            }
            // Reached for up and cancel, which both end the gesture.
            mActivePointerId = -1;
        } else {
            float x2 = motionEvent.getX();
            float y2 = motionEvent.getY();
            mLastTouchX = x2;
            mLastTouchY = y2;

            mActivePointerId = motionEvent.getPointerId(0);
        }
        return true;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

            return false;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            PinchRecyclerView.this.mScaleFactor *= scaleGestureDetector.getScaleFactor();

            // Keeps the zoom in [1, 2]. For example, 1.8 times a step of 1.25 gives 2.25, which is
            // held at 2.
            PinchRecyclerView.this.mScaleFactor = Math.max(1.0f, Math.min(PinchRecyclerView.this.mScaleFactor,  2.0f));

            // The content width grows by mScaleFactor, so the lowest offset is width minus the
            // scaled width. For width 1000 at scale 2 this is -1000.
            maxWidth= width-(mScaleFactor*width);
            maxHeight= height-(mScaleFactor*height);

            Log.i("skkdf", "complte skil vlaue"+PinchRecyclerView.this.mScaleFactor);
             invalidate();
             return true;
        }
    }
}
