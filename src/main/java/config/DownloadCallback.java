/*
 * Receives download lifecycle events, each carrying the task's TaskStatus: start, progress as a
 * percent with speed, as block counts or as bytes, pause, resume, cancellation with a pause flag,
 * success or error, and finish. Some events also pass an int code.
 */
package config;

public interface DownloadCallback {

    void onStart(TaskStatus status);

    void onStartWithCode(TaskStatus status, int code);

    void onSuccess(TaskStatus status);

    void onError(TaskStatus status, com.bykv.vk.openvk.px.px.px.txu.b_2 error);

    void onCancelled(TaskStatus status, boolean isPause);

    void onSuccessWithCode(TaskStatus status, int code);

    void onProgress(TaskStatus status, int percent, int speed);

    void onProgressDetail(TaskStatus status, int completedBlockCount, int totalBlockCount, int downloadSpeed);

    void onBytesReceived(TaskStatus status, long deltaBytes);

    void onBytesProgress(TaskStatus status, long downloadedBytes, long totalBytes);

    void onPause(TaskStatus status);

    void onResume(TaskStatus status);

    void onFinish(TaskStatus status);
}
