/*
 * Declares an abstract hook that subclasses implement to report a failure as a Throwable.
 */
package app.failure;

public abstract class FailureSource {
    public abstract Throwable tryInternalFastPathGetFailure();
}
