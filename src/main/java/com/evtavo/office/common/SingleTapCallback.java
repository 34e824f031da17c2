/*
 * One no-argument callback; @Keep keeps code shrinking from removing it.
 */
package com.evtavo.office.common;

import androidx.annotation.Keep;

@Keep
public interface SingleTapCallback {
    void onSingleClick();
}
