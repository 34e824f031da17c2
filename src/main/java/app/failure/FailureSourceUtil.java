/*
 * Static helper that forwards to a FailureSource's abstract failure hook.
 */
package app.failure;

public final class FailureSourceUtil {
    private FailureSourceUtil() {
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static Throwable tryInternalFastPathGetFailure(FailureSource failureSource) {
        return failureSource.tryInternalFastPathGetFailure();
    }
}
