/*
 * Three load states: not yet started, succeeded or failed.
 */
package app.model2;

public enum LoadState {

    INITIAL,
    LOADED,
    FAILED
}
