/*
 * Uses one stored integer code to choose among many static value and list checks, so a single
 * class serves as many validators. The value overload casts to Double or Long as the selected
 * check needs, and the list overload hands the list on unchanged. A code with no case in a switch
 * takes that switch's default.
 */
package com.yandex.div2;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class Ya implements ValueValidator, ListValidator {
    /**
     * Selector code, set in the constructor and shared by both isValid overloads.
     */
    public final int b;

    public Ya(int i) {
        this.b = i;
    }

    /**
     * Example: b = 1 with obj = 0.8 runs ab.h(0.8), while b = 2 expects a Long for ab.a. Codes 9,
     * 21, 25 and 26 have no case here, so they reach the default, which casts to Long for Ac.a. A
     * mismatched type throws ClassCastException.
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.b) {
            case 0:
                return Za.a((Long) obj);
            case 1:
                return ab.h((Double) obj);
            case 2:
                return ab.a((Long) obj);
            case 3:
                return ab.g((Long) obj);
            case 4:
                return ab.b((Long) obj);
            case 5:
                return ab.c((Long) obj);
            case 6:
                return ab.d((Long) obj);
            case 7:
                return ab.i((Long) obj);
            case 8:
                return ab.e((Long) obj);
            case 10:
                return hb.a((Long) obj);
            case 11:
                return jb.b((Long) obj);
            case 12:
                return jb.a((Long) obj);
            case 13:
                return jb.c((Long) obj);
            case 14:
                return jb.d((Long) obj);
            case 15:
                return jb.e((Long) obj);
            case 16:
                return jb.f((Long) obj);
            case 17:
                return sb.a((Double) obj);
            case 18:
                return Ab.b((Long) obj);
            case 19:
                return Ab.a((Long) obj);
            case 20:
                return Db.a((Long) obj);
            case 22:
                return oc.b((Double) obj);
            case 23:
                return oc.c((Long) obj);
            case 24:
                return oc.a((Long) obj);
            case 27:
                return uc.a((Long) obj);
            case 28:
                return uc.b((Long) obj);
            default:
                return Ac.a((Long) obj);
        }
    }

    /**
     * Codes 9, 21 and 25 pick their own list checks; any other code, 26 included, uses oc.e.
     */
    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        switch (this.b) {
            case 9:
                return ab.f(list);
            case 21:
                return bc.a(list);
            case 25:
                return oc.d(list);
            default:
                return oc.e(list);
        }
    }
}
