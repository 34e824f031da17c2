/*
 * Base for the tasks the queue runs one at a time. Each task shares a JsonHolder, runs
 * doInBackground on a given executor, and on completion reports itself to its registered callback
 * so the next task can start.
 */
package com.iab.omid.library.vungle.walking.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 回调异步任务
 * 任务完成后通知TaskCallback
 */
public abstract class CallbackAsyncTask extends AsyncTask {

    private TaskCallback callback;
    protected final JsonHolder dataSource;

    public CallbackAsyncTask(JsonHolder dataSource) {
        this.dataSource = dataSource;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void notifyCallback(String jsonString) {
        // Without a callback, completion goes unreported.
        if(callback != null) {
            callback.onTaskComplete(this);
        }
    }

    public void executeOn(ThreadPoolExecutor threadPoolExecutor) {
        executeOnExecutor(threadPoolExecutor);
    }

    @Override
    public void onPostExecute(Object result) {
        notifyCallback((String) result);
    }
}
