package com.evtavo.office.common;

import androidx.annotation.Keep;

/**
 * Kept so code shrinking does not strip or rename this callback interface.
 */
@Keep
public interface ReadOnlyFileCallback {
    /**
     * Called when a read-only file is clicked.
     */
    void onReadOnlyFileClicked();
}
