package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A text sticker (a typed text or a picked date): the text is laid out inside its background
 * drawable's bounds, at the largest size from the maximum down to the minimum that fits once
 * resizeText() is called. Sizes are given in sp and kept in pixels. A double tap hands it back to the
 * screen for editing, which reads the text, colour, size and whether it is a date.
 */
public class StickerDoubleTapData extends StickerBase {
    private static final float DEFAULT_MAX_TEXT_SIZE_SP = 32f;
    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 6f;
    private static final float PADDING_DP = 8f;
    private static final float DEFAULT_WIDTH_DP = 240f;
    private static final float DEFAULT_HEIGHT_DP = 80f;

    private final DisplayMetrics displayMetrics;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Rect realBounds;
    private final Rect textRect;
    private Drawable drawable;
    private StaticLayout staticLayout;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private String text;
    private float maxTextSizePixels;
    private float minTextSizePixels;
    private boolean isDate;

    public StickerDoubleTapData(@NonNull Context context, @Nullable Drawable drawable) {
        displayMetrics = context.getResources().getDisplayMetrics();
        this.drawable = drawable != null ? drawable : new ColorDrawable(Color.TRANSPARENT);
        int width = this.drawable.getIntrinsicWidth();
        int height = this.drawable.getIntrinsicHeight();
        realBounds = new Rect(0, 0,
                width > 0 ? width : (int) dpToPx(DEFAULT_WIDTH_DP),
                height > 0 ? height : (int) dpToPx(DEFAULT_HEIGHT_DP));
        int padding = (int) dpToPx(PADDING_DP);
        textRect = new Rect(padding, padding, realBounds.width() - padding, realBounds.height() - padding);
        maxTextSizePixels = spToPx(DEFAULT_MAX_TEXT_SIZE_SP);
        minTextSizePixels = spToPx(DEFAULT_MIN_TEXT_SIZE_SP);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(maxTextSizePixels);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        applyTransform(canvas);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        StaticLayout layout = getLayout();
        canvas.translate(textRect.left, textRect.top + (textRect.height() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return realBounds.width();
    }

    @Override
    public int getHeight() {
        return realBounds.height();
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Nullable
    public String getText() {
        return text;
    }

    @NonNull
    public StickerDoubleTapData setText(@Nullable String text) {
        this.text = text;
        staticLayout = null;
        return this;
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    @NonNull
    public StickerDoubleTapData setTextColor(int color) {
        textPaint.setColor(color);
        staticLayout = null;
        return this;
    }

    @NonNull
    public StickerDoubleTapData setTextAlign(@NonNull Layout.Alignment alignment) {
        this.alignment = alignment;
        staticLayout = null;
        return this;
    }

    public float getMaxTextSizePixels() {
        return maxTextSizePixels;
    }

    @NonNull
    public StickerDoubleTapData setMaxTextSize(float sizeSp) {
        maxTextSizePixels = spToPx(sizeSp);
        textPaint.setTextSize(maxTextSizePixels);
        staticLayout = null;
        return this;
    }

    @NonNull
    public StickerDoubleTapData setMinTextSize(float sizeSp) {
        minTextSizePixels = spToPx(sizeSp);
        return this;
    }

    public boolean isDate() {
        return isDate;
    }

    @NonNull
    public StickerDoubleTapData setIsDate(boolean isDate) {
        this.isDate = isDate;
        return this;
    }

    /**
     * Lays the text out at the largest size between the maximum and the minimum whose lines fit the
     * text area's height; at the minimum the text is kept even if it overflows.
     */
    @NonNull
    public StickerDoubleTapData resizeText() {
        float size = maxTextSizePixels;
        StaticLayout layout = buildLayout(size);
        while (layout.getHeight() > textRect.height() && size > minTextSizePixels) {
            size = Math.max(size - 1f, minTextSizePixels);
            layout = buildLayout(size);
        }
        textPaint.setTextSize(size);
        staticLayout = layout;
        return this;
    }

    public float convertPxToSp(@NonNull Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    @NonNull
    private StaticLayout getLayout() {
        if (staticLayout == null) staticLayout = buildLayout(textPaint.getTextSize());
        return staticLayout;
    }

    @NonNull
    private StaticLayout buildLayout(float textSizePx) {
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(textSizePx);
        String value = text != null ? text : "";
        return StaticLayout.Builder.obtain(value, 0, value.length(), paint, Math.max(textRect.width(), 1))
                .setAlignment(alignment)
                .setIncludePad(false)
                .build();
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
}
