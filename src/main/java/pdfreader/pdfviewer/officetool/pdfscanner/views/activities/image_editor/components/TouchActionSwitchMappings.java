package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components;

import app.model2.StickerAction;

/**
 * Maps StickerAction ordinals to fixed case numbers so a reorder of the enum does not change switch
 * behaviour.
 */
public abstract class TouchActionSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // DOWN=1, UP=2, DRAG_FINISHED=3, STICKER_CLICKED=4; a missing constant leaves its slot at
        // 0 instead of failing class loading.
        int[] iArr = new int[StickerAction.values().length];
        try {
            iArr[StickerAction.ON_ACTION_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[StickerAction.ON_ACTION_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[StickerAction.DRAG_FINISHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[StickerAction.STICKER_CLICKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
