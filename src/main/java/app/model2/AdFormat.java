/*
 * Ad layout formats, each paired with a fixed integer code that getValue returns.
 */
package app.model2;

public enum AdFormat {

    NATIVE(0),
    BANNER(1),
    NATIVE_BANNER(2),
    BANNER_NATIVE(3);

    private final int value;

    AdFormat(int value) {

        this.value = value;
    }

    public final int getValue() {

        return value;
    }
}
