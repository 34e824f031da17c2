/*
 * Wraps two objects and an integer selector in a Runnable, so that run() later passes both
 * objects, cast to the types its branch expects, to one of three static methods picked by the
 * selector.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class e_2 implements Runnable {
    // Selects which call run() makes with d and c
    public final int b;
    public final Object d;
    public final Object c;

    /**
     * The first argument becomes d and the second becomes c.
     */
    public e_2(Object first, Object second, int kind) {
        this.b = kind;
        d = first;
        c = second;
    }

    public final void run() {
        switch (this.b) {
            case 0:
                ComponentRuntime.b((OptionalProvider) this.d, (Provider) this.c);
                return;
            case 1:
                ComponentRuntime.d((LazySet) this.d, (Provider) this.c);
                return;
            // Any kind other than 0 or 1 ends up here.
            default:
                EventBus.a((Map.Entry) this.d, (Event) this.c);
        }
    }
}
