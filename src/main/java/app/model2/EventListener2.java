/*
 * Callback with a single method that takes no arguments, so it can be a lambda target.
 */
package app.model2;

public interface EventListener2 {
    void event();
}
