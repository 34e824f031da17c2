/*
 * Pairs a stored item with a later result and hands both to ChooseFileActivity. Type 0 treats the
 * argument as a Throwable and calls onError. Any other type treats it as a Boolean and calls
 * onCompleted.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import kotlin.jvm.functions.Function1;

// Forwards an error or completion flag for an item to ChooseFileActivity; type selects the handler.
public final class ChooseFileResultCallback implements Function1 {
    public final int type;
    public final ChooseFileActivity activity;
    /**
     * Captured at construction and passed unchanged to whichever handler runs, so the report
     * refers to the item this callback was made for.
     */
    public final Object item;

    public ChooseFileResultCallback(ChooseFileActivity activity, Object o, int i) {
        type = i;
        this.activity = activity;
        item = o;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    Object item = this.item;
                    Throwable e = (Throwable) o;
                    return ChooseFileActivity.onError(activity, item, e);
                }
            default:
                {
                    // A null flag throws NullPointerException during unboxing.
                    boolean booleanValue = (Boolean) o;
                    return ChooseFileActivity.onCompleted(activity, this.item, booleanValue);
                }
        }
    }
}
