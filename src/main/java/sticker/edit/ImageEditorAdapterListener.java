/*
 * Lets an editor adapter report to its host: a filtered bitmap with its adapter position, pager
 * interaction locking, auto-crop checks, sticker double taps in two forms, progress changes tagged
 * by type, and sticker actions.
 */
package sticker.edit;

import android.graphics.Bitmap;

import sticker.DrawableSticker;
import sticker.StickerDoubleTapData;

import app.model2.StickerAction;

public interface ImageEditorAdapterListener {
    void filteredBitmap(int adapterPosition, Bitmap filteredBitmap);
    void disablePagerInteraction(boolean disable);
    void checkForAutoCrop();
    void onStickerDoubleTap(DrawableSticker sticker);
    void onStickerDoubleTap(StickerDoubleTapData stickerDoubleTapData);

    void onProgressChangeListener(int progress, int progressType);

    void callBack(StickerAction stickerAction);

}
