/*
 * Turns one integer code, fixed at construction, into a choice of static check for either a single
 * value or a list. The value overload casts to Long or Double per branch, and the list overload
 * passes the list through unchanged. Each switch has a default, so a code with no matching case
 * still runs the last check in that switch.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class b3_2 implements ValueValidator, ListValidator {
    /**
     * Selector code; the only field, read by both isValid overloads.
     */
    public final int b;

    public b3_2(int i) {
        this.b = i;
    }

    /**
     * Example: b = 8 with value 1.5 runs D3_2.b(1.5), while b = 9 expects a Long for D3_2.a. Codes
     * 3, 5, 11, 19 and 20 have no case here, so they reach the default, which casts to Long for
     * y4_2.d. A value of the wrong type throws ClassCastException.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object value) {
        switch (this.b) {
            case 0:
                return c3_2.a((Long) value);
            case 1:
                return f3_2.a((Long) value);
            case 2:
                return f3_2.b((Long) value);
            case 4:
                return t3.a((Long) value);
            case 6:
                return A3_2.a((Long) value);
            case 7:
                return A3_2.b((Long) value);
            case 8:
                return D3_2.b((Double) value);
            case 9:
                return D3_2.a((Long) value);
            case 10:
                return D3_2.c((Long) value);
            case 12:
                return J3_2.a((Long) value);
            case 13:
                return J3_2.c((Long) value);
            case 14:
                return J3_2.b((Long) value);
            case 15:
                return J3_2.d((Long) value);
            case 16:
                return W3_2.c((Double) value);
            case 17:
                return W3_2.d((Long) value);
            case 18:
                return W3_2.b((Long) value);
            case 21:
                return l4_2.c((Long) value);
            case 22:
                return l4_2.a((Long) value);
            case 23:
                return l4_2.b((Long) value);
            case 24:
                return y4_2.b((Long) value);
            case 25:
                return y4_2.a((Long) value);
            case 26:
                return y4_2.f((Long) value);
            case 27:
                return y4_2.e((Long) value);
            case 28:
                return y4_2.c((Long) value);
            default:
                return y4_2.d((Long) value);
        }
    }

    /**
     * Codes 3, 5, 11 and 19 choose their own list checks; every other code, 20 included, uses
     * Z3_2.a.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.b) {
            case 3:
                return i3_2.a(list);
            case 5:
                return w3_2.a(list);
            case 11:
                return D3_2.d(list);
            case 19:
                return W3_2.a(list);
            default:
                return Z3_2.a(list);
        }
    }
}
