/*
 * Base for tasks tied to ad session ids, carrying JSON and a timestamp.
 */
package com.iab.omid.library.vungle.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class SessionAsyncTask extends CallbackAsyncTask {
    protected final HashSet<String> adSessionIds;
    protected final JSONObject jsonData;
    protected final long timestamp;

    public SessionAsyncTask(JsonHolder dataSource, HashSet<String> adSessionIds, JSONObject jsonData, long timestamp) {
        super(dataSource);
        // The set is copied, so later changes to the caller's set don't change which sessions this
        // task reaches.
        this.adSessionIds = new HashSet<>(adSessionIds);
        this.jsonData = jsonData;
        this.timestamp = timestamp;
    }
}
