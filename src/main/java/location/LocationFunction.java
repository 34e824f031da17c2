/*
 * Wraps one of two static operations on r_2 as a function that takes a LocationManager; selector,
 * set at construction, decides which operation runs.
 */
package location;

import android.location.LocationManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r_2;

public final class LocationFunction implements FunctionWithThrowable {
    public final int selector;
    public final r_2  target;

    public LocationFunction(final r_2 target, final int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        // Selector 0 calls r_2.b and any other value calls r_2.a. The input must be a
        // LocationManager, or the cast throws ClassCastException.
        return switch (selector) {
            case 0 -> r_2.b(this.target, (LocationManager)o);
            default -> r_2.a(this.target, (LocationManager)o);
        };
    }
}
