/*
 * Dispatches value and list validation to static checks picked by a single integer code given at
 * construction. The value overload casts its argument to Double or Long to suit the selected
 * check, and the list overload forwards the list unchanged. Codes absent from a switch fall to its
 * default branch, so every code yields some check in both methods.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class J7 implements ValueValidator, ListValidator {
    /**
     * Immutable selector code read by both isValid methods; the instance holds no other state.
     */
    public final int b;

    public J7(int i) {
        this.b = i;
    }

    /**
     * Codes 5, 6, 9, 10, 21, 23 and 27 are absent here and fall to the default, which casts to
     * Long for r9.b. Example: b = 12 with obj = 0.5 runs e9.e(0.5), while b = 11 expects a Long
     * for e9.d and would throw ClassCastException on a Double.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.b) {
            case 0:
                return K7.c((Double) obj);
            case 1:
                return O7.e((Double) obj);
            case 2:
                return O7.a((Long) obj);
            case 3:
                return O7.c((Long) obj);
            case 4:
                return O7.d((Long) obj);
            case 7:
                return c8.a((Double) obj);
            case 8:
                return H8.a((Double) obj);
            case 11:
                return e9.d((Long) obj);
            case 12:
                return e9.e((Double) obj);
            case 13:
                return e9.b((Double) obj);
            case 14:
                return e9.a((Double) obj);
            case 15:
                return e9.c((Long) obj);
            case 16:
                return h9.h((Double) obj);
            case 17:
                return h9.a((Long) obj);
            case 18:
                return h9.c((Long) obj);
            case 19:
                return h9.b((Long) obj);
            case 20:
                return h9.f((Long) obj);
            case 22:
                return h9.e((Long) obj);
            case 24:
                return o9.c((Double) obj);
            case 25:
                return o9.b((Long) obj);
            case 26:
                return o9.a((Long) obj);
            case 28:
                return r9.a((Double) obj);
            default:
                return r9.b((Long) obj);
        }
    }

    /**
     * Codes 5, 6, 9, 10, 21 and 23 each have a list check; all others, 27 among them, go to o9.d.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.b) {
            case 5:
                return O7.b(list);
            case 6:
                return Z7.a(list);
            case 9:
                return L8.b(list);
            case 10:
                return L8.a(list);
            case 21:
                return h9.g(list);
            case 23:
                return h9.d(list);
            default:
                return o9.d(list);
        }
    }
}
