/*
 * Since ordinals follow declaration order, adding or reordering constants changes what any
 * compared ordinal means.
 */
package app.model2;

/**
 * The touch steps a sticker page reports to the image editor: a gesture starting and ending on a
 * sticker, a drag finished, a sticker tapped. Ordinals follow declaration order.
 */
public enum StickerAction {
    ON_ACTION_DOWN,
    ON_ACTION_UP,
    DRAG_FINISHED,
    STICKER_CLICKED
}
