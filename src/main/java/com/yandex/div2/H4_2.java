/*
 * Routes validation of parsed values to static checks chosen by one integer code, so a single
 * class can stand for many validators. The code fixed at construction decides, in both isValid
 * overloads, which helper runs. The object overload handles single Double, Long or String values,
 * and the list overload handles whole lists. Codes 4, 16 and 20 appear only in the list switch,
 * and a code missing from a switch ends in that switch's default.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class H4_2 implements ValueValidator, ListValidator {
    /**
     * Selector code set once in the constructor; it is the only state and picks the branch in both
     * isValid methods.
     */
    public final int b;

    public H4_2(int i) {
        this.b = i;
    }

    /**
     * Casts obj to the type the chosen helper takes and returns its verdict, so a value of another
     * type throws ClassCastException. Example: b = 3 with obj = 5L calls V4_2.a(5L). Codes with no
     * case here, such as 4, 16, 20 and 25, reach the default, which casts to Long and calls
     * J5_2.d.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.b) {
            case 0:
                return I4_2.a((Double) obj);
            case 1:
                return I4_2.c((Long) obj);
            case 2:
                return I4_2.b((Long) obj);
            case 3:
                return V4_2.a((Long) obj);
            case 5:
                return Z4_2.b((String) obj);
            case 6:
                return Z4_2.a((String) obj);
            case 7:
                return c5_2.a((Long) obj);
            case 8:
                return t5_2.a((String) obj);
            case 9:
                return w5_2.b((Double) obj);
            case 10:
                return w5_2.g((Long) obj);
            case 11:
                return w5_2.d((Long) obj);
            case 12:
                return w5_2.f((Long) obj);
            case 13:
                return w5_2.h((Long) obj);
            case 14:
                return w5_2.a((Long) obj);
            case 15:
                return w5_2.c((Long) obj);
            case 17:
                return z5_2.d((Double) obj);
            case 18:
                return z5_2.b((Long) obj);
            case 19:
                return z5_2.c((Long) obj);
            case 21:
                return C5_2.d((Double) obj);
            case 22:
                return C5_2.c((Long) obj);
            case 23:
                return C5_2.b((Long) obj);
            case 24:
                return C5_2.a((Long) obj);
            case 26:
                return G5_2.a((Double) obj);
            case 27:
                return J5_2.b((Double) obj);
            case 28:
                return J5_2.a((Long) obj);
            default:
                return J5_2.d((Long) obj);
        }
    }

    /**
     * Codes 4, 16 and 20 each have their own list check; every other code, 25 included, goes to
     * C5_2.e. The list is passed on as received.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.b) {
            case 4:
                return Y4_2.a(list);
            case 16:
                return w5_2.e(list);
            case 20:
                return z5_2.a(list);
            default:
                return C5_2.e(list);
        }
    }
}
