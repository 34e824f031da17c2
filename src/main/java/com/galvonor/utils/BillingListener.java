/*
 * A one-method callback whose result arrives as a plain Object that the receiver must cast.
 */
package com.galvonor.utils;

public interface BillingListener {
    void onResult(Object result);
}
