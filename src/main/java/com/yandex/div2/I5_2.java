/*
 * Maps an integer code to one of many static checks, letting one class stand for many value and
 * list validators. The value overload casts its argument to Double or Long according to the
 * branch, and the list overload passes the list straight through. Both read the same immutable
 * code, and a code missing from a switch ends in that switch's default.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class I5_2 implements ListValidator, ValueValidator {
    /**
     * Branch selector, fixed at construction and shared by both isValid overloads.
     */
    public final int b;

    public I5_2(int i) {
        this.b = i;
    }

    /**
     * Example: b = 4 with obj = 2.5 runs S5_2.d(2.5). Codes 0, 6, 15, 18 and 19 have no case here,
     * so they reach the default, which casts to Double for K7.d. Passing a Long down a Double
     * branch, or the reverse, throws ClassCastException.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.b) {
            case 1:
                return S5_2.f((Double) obj);
            case 2:
                return S5_2.b((Double) obj);
            case 3:
                return S5_2.e((Long) obj);
            case 4:
                return S5_2.d((Double) obj);
            case 5:
                return S5_2.c((Long) obj);
            case 7:
                return p6_2.f((Double) obj);
            case 8:
                return p6_2.c((Long) obj);
            case 9:
                return p6_2.e((Long) obj);
            case 10:
                return p6_2.g((Long) obj);
            case 11:
                return p6_2.h((Long) obj);
            case 12:
                return p6_2.d((Long) obj);
            case 13:
                return p6_2.a((Long) obj);
            case 14:
                return p6_2.b((Long) obj);
            case 16:
                return Y6.a((Double) obj);
            case 17:
                return Z6.c((Long) obj);
            case 20:
                return c7.a((Double) obj);
            case 21:
                return p7.b((Long) obj);
            case 22:
                return p7.a((Long) obj);
            case 23:
                return G7.d((Double) obj);
            case 24:
                return G7.a((Double) obj);
            case 25:
                return G7.b((Double) obj);
            case 26:
                return G7.c((Double) obj);
            case 27:
                return K7.a((Double) obj);
            case 28:
                return K7.b((Double) obj);
            default:
                return K7.d((Double) obj);
        }
    }

    /**
     * Codes 0, 6, 15 and 18 pick their own list checks; any other code, 19 included, uses Z6.a. No
     * null or empty check is made here.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.b) {
            case 0:
                return J5_2.c(list);
            case 6:
                return S5_2.a(list);
            case 15:
                return p6_2.i(list);
            case 18:
                return Z6.b(list);
            default:
                return Z6.a(list);
        }
    }
}
