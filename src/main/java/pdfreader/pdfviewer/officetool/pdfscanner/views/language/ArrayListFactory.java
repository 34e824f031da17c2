package pdfreader.pdfviewer.officetool.pdfscanner.views.language;

import fa.a_2;

import ga.k_2;

import java.util.ArrayList;

public final class ArrayListFactory extends k_2 implements a_2 {
    public static final ArrayListFactory INSTANCE = new ArrayListFactory();

    public ArrayListFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Each call returns a new, empty list.
        return new ArrayList<>();
    }
}
