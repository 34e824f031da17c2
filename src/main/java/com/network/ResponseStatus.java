/*
 * Enumerates the four states a network response can be in: success, error, loading and uploading.
 */
package com.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResponseStatus {
    SUCCESS,
    ERROR,
    LOADING,
    UPLOADING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
