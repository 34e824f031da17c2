/*
 * Supplies a new, empty ArrayList on each call, as a no-argument Kotlin function that the language
 * screen wraps in a lazy holder.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.language;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class ArrayListFactory extends Lambda implements Function0 {
    public static final ArrayListFactory INSTANCE = new ArrayListFactory();

    public ArrayListFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ArrayList<>();
    }
}
