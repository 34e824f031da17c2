/*
 * Exposes one getter returning a raw text variable as a String.
 */
package com.yandex.div2;

public interface r6_2 {
    String getRawTextVariable();
}
