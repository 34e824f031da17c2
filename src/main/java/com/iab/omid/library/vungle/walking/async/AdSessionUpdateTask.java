/*
 * Compares the task's JSON with the one held in dataSource in the background. When e_2.h returns
 * false, the new JSON is stored there and its text is returned. After completion, that text and
 * the timestamp go to the state publisher of each session whose id the task holds. The base
 * notification follows in every case, so the queue keeps moving.
 */
package com.iab.omid.library.vungle.walking.async;

import R2.AdSession;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import com.iab.omid.library.vungle.internal.c_2;
import com.iab.omid.library.vungle.utils.e_2;

public class AdSessionUpdateTask extends SessionAsyncTask {

    public AdSessionUpdateTask(JsonHolder dataSource, HashSet<String> adSessionIds, JSONObject jsonData, long timestamp) {
        super(dataSource, adSessionIds, jsonData, timestamp);
    }

    @Override
    public String doInBackground(Object... params) {
        //e_2.h返回true时返回null，回调中只在有jsonString时进行更新
        //否则将jsonData保存到dataSource
        if(e_2.h(jsonData, dataSource.getJson())) {
            return null;
        }
        // It is stored before returning, so the next queued update checks against this snapshot,
        // and on a true result dataSource keeps its old JSON.
        dataSource.setJson(jsonData);
        return jsonData.toString();
    }

    @Override
    public void notifyCallback(String jsonString) {
        if(!TextUtils.isEmpty(jsonString)) {
            publishFinish(jsonString);
        }

        super.notifyCallback(jsonString);
    }

    private void publishFinish(String jsonString) {
        c_2 instance = c_2.c();
        if(instance != null) {
            Collection<AdSession> adSessions = instance.b();
            for (AdSession adSession : adSessions) {
                if (adSessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(jsonString, timestamp);
                }
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        notifyCallback((String) result);
    }
}
