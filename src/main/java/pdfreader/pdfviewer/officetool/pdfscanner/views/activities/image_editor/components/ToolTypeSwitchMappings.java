/*
 * Holds two tables, filled once when the class loads, that map an enum constant's ordinal to a
 * fixed case number. The first is for SignatureAction (ADD_SIGN=1, ADD_STICKER=2, DELETE=3) and
 * the second is for EditMode. A switch indexes a table with ordinal() and branches on the stored
 * number.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components;

import app.model2.SignatureAction;

public abstract class ToolTypeSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized by the enum's constant count, so unlisted constants keep 0 and match no case. A
        // missing constant's NoSuchFieldError is swallowed so class loading still succeeds.
        int[] iArr = new int[SignatureAction.values().length];
        try {
            iArr[SignatureAction.ADD_SIGN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SignatureAction.ADD_STICKER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SignatureAction.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
        // EditMode maps Text=1, Sign=2, Crop=3, Filter=4, None=5; switches on these numbers must
        // match this order.
        int[] toolArr = new int[EditMode.values().length];
        try {
            toolArr[EditMode.Text.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            toolArr[EditMode.Sign.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            toolArr[EditMode.Crop.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            toolArr[EditMode.Filter.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            toolArr[EditMode.None.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = toolArr;
    }
}
