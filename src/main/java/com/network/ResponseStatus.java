package com.network;

import enums.EntryList;
import enums.EntryLists;

public enum ResponseStatus {
    SUCCESS,
    ERROR,
    LOADING,
    UPLOADING;

    /**
     * Built once from values(), so getEntries always returns this same list.
     */
    private static final EntryList $ENTRIES = EntryLists.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }

}
