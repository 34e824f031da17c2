/*
 * Completion hook that a task calls from notifyCallback once its result is handled.
 */
package com.iab.omid.library.vungle.walking.async;

public interface TaskCallback {

    public void onTaskComplete(CallbackAsyncTask callbackAsyncTask);
}
