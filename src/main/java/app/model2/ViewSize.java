/*
 * Three display sizes, ordered from smallest to fullscreen.
 */
package app.model2;

public enum ViewSize {

    SMALL, LARGE, FULLSCREEN
}
