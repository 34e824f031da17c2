/*
 * Runs as one queued step: the task's JSON snapshot is turned into text in the background, and
 * after completion that text and the task's timestamp go to the state publisher of each session
 * whose id the task holds. The base class then notifies its callback.
 */
package com.iab.omid.library.vungle.walking.async;

import R2.AdSession;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import com.iab.omid.library.vungle.internal.c_2;

public class AdSessionPublishTask extends SessionAsyncTask {

    public AdSessionPublishTask(JsonHolder dataSource, HashSet<String> adSessionIds, JSONObject jsonData, long timestamp) {
        super(dataSource, adSessionIds, jsonData, timestamp);
    }
    @Override
    public String doInBackground(Object... params) {
        // The result is only the snapshot's text; nothing is compared with or stored in
        // dataSource.
        return jsonData.toString();
    }

    @Override
    public void notifyCallback(String jsonString) {
        // Publishing comes before super, so the sessions get the data before the queue starts its
        // next task.
        publishUpdate(jsonString);
        super.notifyCallback(jsonString);
    }

    /**
     * 更新adSessionStatePublisher
     */
    private void publishUpdate(String jsonString) {
        c_2 instance = c_2.c();
        if(instance != null) {
            Collection<AdSession> adSessions = instance.b();
            for (AdSession adSession : adSessions) {
                if (adSessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().a(jsonString, timestamp);
                }
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        notifyCallback((String) result);
    }
}
