/*
 * Lets one class serve as many validators by switching on an integer code stored at construction.
 * Single values are cast to Double or Long for the chosen static check, and lists are passed
 * unchanged to a list check. Each switch ends in a default branch, so codes without their own case
 * still run a check.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class L9 implements ValueValidator, ListValidator {
    /**
     * Selector code; fixed in the constructor and read by both isValid overloads.
     */
    public final int b;

    public L9(int i) {
        this.b = i;
    }

    /**
     * Example: b = 2 with obj = 1.0 runs P9.a(1.0). Codes 5, 11, 12, 18, 21 and 24 have no case
     * here and reach the default, which casts to Long for Ka.b. A value whose type differs from
     * the branch's cast throws ClassCastException.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.b) {
            case 0:
                return M9.b((Long) obj);
            case 1:
                return M9.a((Long) obj);
            case 2:
                return P9.a((Double) obj);
            case 3:
                return P9.d((Long) obj);
            case 4:
                return P9.b((Long) obj);
            case 6:
                return U9.a((Long) obj);
            case 7:
                return U9.b((Long) obj);
            case 8:
                return ba.d((Double) obj);
            case 9:
                return ba.a((Long) obj);
            case 10:
                return ba.b((Long) obj);
            case 13:
                return ha.a((Long) obj);
            case 14:
                return ka.a((Double) obj);
            case 15:
                return Ca.b((Double) obj);
            case 16:
                return Ca.c((Long) obj);
            case 17:
                return Ca.d((Long) obj);
            case 19:
                return Ia.d((Double) obj);
            case 20:
                return Ia.f((Long) obj);
            case 22:
                return Ia.a((Long) obj);
            case 23:
                return Ia.b((Long) obj);
            case 25:
                return Ka.d((Long) obj);
            case 26:
                return Ka.c((Long) obj);
            case 27:
                return Ka.e((Long) obj);
            case 28:
                return Ka.a((Long) obj);
            default:
                return Ka.b((Long) obj);
        }
    }

    /**
     * Codes 5, 11, 12, 18 and 21 choose their own list checks; every other code, 24 included, uses
     * Ia.e.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.b) {
            case 5:
                return P9.c(list);
            case 11:
                return ba.c(list);
            case 12:
                return ba.e(list);
            case 18:
                return Ca.a(list);
            case 21:
                return Ia.c(list);
            default:
                return Ia.e(list);
        }
    }
}
