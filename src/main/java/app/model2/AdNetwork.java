/*
 * Two ad networks, each holding an integer code that no accessor exposes.
 */
package app.model2;

public enum AdNetwork {

    ADMOB(0),
    YANDEX(1);

    private final int value;

    AdNetwork(int value) {

        this.value = value;
    }
}
