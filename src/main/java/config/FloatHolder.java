/*
 * Mutable holder for a single float ratio, which reads 0.0 until it is set.
 */
package config;

public class FloatHolder {
    private float ratio;

    public FloatHolder() {
    }

    public float getRatio() { return ratio; }
    public void setRatio(float ratio) { this.ratio = ratio; }
}
