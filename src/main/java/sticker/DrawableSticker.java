package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A sticker that draws a drawable (a signature or a saved sticker) at its intrinsic size. It keeps
 * the id of the signature it came from and the pen width it was drawn with, so an edit can replace
 * that signature and reopen the pad with the same width.
 */
public class DrawableSticker extends StickerBase {
    private Drawable drawable;
    private Long stickerId;
    private Float stickerDrawWidth;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @NonNull
    public DrawableSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        applyTransform(canvas);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public Long getStickerId() {
        return stickerId;
    }

    public void setStickerId(Long stickerId) {
        this.stickerId = stickerId;
    }

    public Float getStickerDrawWidth() {
        return stickerDrawWidth;
    }

    public void setStickerDrawWidth(Float stickerDrawWidth) {
        this.stickerDrawWidth = stickerDrawWidth;
    }
}
