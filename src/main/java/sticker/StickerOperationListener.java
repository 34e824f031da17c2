/*
 * Callback contract for a sticker editing view. Each per-sticker event passes the sticker it
 * concerns, non-null by its annotation, while the touch pair carries only a flag and the miss
 * carries nothing. There are no default bodies, so every listener must implement all twelve
 * methods, even the ones it ignores.
 */
package sticker;

import androidx.annotation.NonNull;

/**
 * What StickerView reports while the user works on its stickers. onStickerActionDown and
 * onStickerActionUp open and close every gesture the view takes (the flag tells whether it began on a
 * sticker rather than on one of its corner icons); onStickerNotClicked is a touch that hit nothing.
 */
public interface StickerOperationListener {
    void onStickerAdded(@NonNull StickerBase sticker);

    void onStickerClicked(@NonNull StickerBase sticker);

    void onStickerDeleted(@NonNull StickerBase sticker);

    void onStickerDone(@NonNull StickerBase sticker);

    void onStickerDoubleTapped(@NonNull StickerBase sticker);

    void onStickerDragFinished(@NonNull StickerBase sticker);

    void onStickerFlipped(@NonNull StickerBase sticker);

    void onStickerNotClicked();

    void onStickerTouchedDown(@NonNull StickerBase sticker);

    void onStickerZoomFinished(@NonNull StickerBase sticker);

    void onStickerActionDown(boolean isClickSticker);

    void onStickerActionUp(boolean isClickSticker);
}
