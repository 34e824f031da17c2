/*
 * Looks up Canvas's MATRIX_SAVE_FLAG constant and its save(int) method by reflection once, when
 * the class loads, and save then calls that method on the given canvas. Any failure, during lookup
 * or during the call, is rethrown as caught, without being declared or wrapped again.
 */
package com.caverock.androidsvg;

import android.graphics.Canvas;

import java.lang.reflect.Method;

public class CanvasSaveCompat {
    
    static final int MATRIX_SAVE_FLAG;
    
    private static final Method SAVE;
    static {
        try {
            MATRIX_SAVE_FLAG = (Integer) Canvas.class.getField("MATRIX_SAVE_FLAG").get(null);
            SAVE = Canvas.class.getMethod("save", int.class);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    public static void save(Canvas canvas, int flags) {
        try {
            SAVE.invoke(canvas, flags);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    private static RuntimeException sneakyThrow(Throwable t) {
        if (t == null) throw new NullPointerException("t");
        // The return exists only to satisfy the compiler, since sneakyThrow0 always throws;
        // callers write throw sneakyThrow(t) so the compiler sees each path end.
        return CanvasSaveCompat.<RuntimeException>sneakyThrow0(t);
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow0(Throwable t) throws T {
        // The cast to T is erased and so unchecked at runtime, which lets a checked exception be
        // thrown here without a throws clause.
        throw (T) t;
    }
    
}
