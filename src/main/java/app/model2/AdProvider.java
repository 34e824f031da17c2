/*
 * Two ad providers, each exposing its fixed integer code through getType.
 */
package app.model2;

public enum AdProvider {

    ADMOB(0),
    YANDEX(1);

    private final int type;

    AdProvider(int type) {

        this.type = type;
    }

    public final int getType() {

        return type;
    }
}
