/*
 * Declares the callbacks that crop and sticker editing views use to reach their host: replacing a
 * frame's bitmap, deciding on and saving crop polygons given as maps from Integer keys to points,
 * switching crop modes per layout position, scaling and filtering bitmaps, locking pager
 * interaction, and sticker taps, actions and updates.
 */
package sticker.edit;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.Map;

import sticker.DrawableSticker;
import sticker.StickerDoubleTapData;

import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView;

import app.model2.StickerAction;

public interface CroppingCallback {
    void updateStickerBitmap(Bitmap croppedBitmap, Integer currentFrameIndex);

    boolean shouldCropImage(Map<Integer, ? extends PointF> croppedPos, int angle, int scaleMode);

    void savePolygonPoints(Integer layoutPos, Map<Integer, ? extends PointF> croppedPos);

    void noCropEnabled(Integer layoutPos);

    void autoCropEnabled(Integer layoutPos, boolean b);

    Bitmap getScaledBitmapForContainer(Bitmap bitmap, int mWidth, int mHeight);

    void saveFrameSource(int currentItemIndex, int mWidth, int mHeight);

    StickerView getStickerViewAtPosition(Integer layoutPos);

    void filterBitmapReady(Bitmap filteredBitmap, int position);

    void disableViewPagerInteraction(boolean disable);

    /**
     * Double taps come in two overloads, as the DrawableSticker itself or as a
     * StickerDoubleTapData, so an implementer handles both forms.
     */
    void onStickerDoubleTap(DrawableSticker sticker);

    void onStickerDoubleTap(StickerDoubleTapData stickerDoubleTapData);

    void stickerActions(StickerAction stickerAction);

    void onStickerUpdate(StickerView currentSticker, int videoDuration);
}
