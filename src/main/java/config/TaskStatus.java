/*
 * Read-only view of a task's state flags, progress and retry count.
 */
package config;

public interface TaskStatus {

    boolean isActive();
    boolean isDone();
    boolean isFailed();
    boolean isCancelled();
    int getProgress();
    boolean isRunning();
    boolean isWaiting();
    int getRetryCount();
}
