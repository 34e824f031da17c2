/*
 * Queued task that drops the held JSON in the background and returns null, so no session publisher
 * is called.
 */
package com.iab.omid.library.vungle.walking.async;

/**
 * 清空dataSource中JSON数据的异步任务
 */
public class ClearSessionTask extends CallbackAsyncTask {
    public ClearSessionTask(JsonHolder dataSource) {
        super(dataSource);
    }

    @Override
    public String doInBackground(Object... params) {
        dataSource.setJson(null);
        return null;
    }
}
