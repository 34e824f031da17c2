/*
 * Declares a single-character test that implementations answer with true or false.
 */
package app.matcher;

public interface CharMatcher {

    boolean matches(char c);
}
