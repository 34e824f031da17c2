/*
 * Wraps three static DialogHost handlers in one Kotlin single-argument callback chosen by the
 * constructor's int. Selector 0 sends the argument as a View to onPositiveClick, selector 1 sends
 * it as a View to onNegativeClick, and any other value casts it to Activity for
 * onActivityAttached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewDispatchFunction implements Function1 {

    public final int selector;
    public final DialogHost target;

    public ViewDispatchFunction(DialogHost target, int n) {
        this.selector = n;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object) {
        // selector picks which handler of the host receives the argument
        switch (this.selector) {
            case 0: {
                return DialogHost.onPositiveClick(this.target, (View)object);
            }
            case 1: {
                return DialogHost.onNegativeClick(this.target, (View)object);
            }
        }
        return DialogHost.onActivityAttached(this.target, (Activity)object);
    }
}
