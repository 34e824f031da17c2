/*
 * Declares a conversion that writes its output into a caller-supplied StringBuilder rather than
 * returning a string.
 */
package app.matcher;

/**
 * {@link StringReplacer} 是将一种字符串变成另外一种字符串的接口
 */
public interface StringReplacer {

    void replace(String sequence, StringBuilder builder);
}
