/*
 * Shared slot for the latest JSON, read and replaced by queued tasks.
 */
package com.iab.omid.library.vungle.walking.async;

import org.json.JSONObject;

/**
 * 持有一个可读写的JSONObject
 */
public interface JsonHolder {

    public JSONObject getJson();

    public void setJson(JSONObject jsonObject);
}
