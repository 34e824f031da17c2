/*
 * Runs tasks strictly one after another. execute registers the queue as the task's callback and
 * appends it, and each completion clears currentTask and polls the next task from the deque onto a
 * single-thread executor.
 */
package com.iab.omid.library.vungle.walking.async;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements TaskCallback{
    //维护一个队列,任务excute时进行入队处理
    private final ArrayDeque<CallbackAsyncTask> pendingTasks = new ArrayDeque<>();
    //正在运行的任务
    private CallbackAsyncTask currentTask = null;
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    //使用ThreadPoolExecutor来实现任务的调度
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);

    private void runNext() {
        currentTask = pendingTasks.poll();
        if(currentTask != null) {
            currentTask.executeOn(executor);
        }
    }

    /**
     * 任务执行完成的回调
     */
    @Override
    public void onTaskComplete(CallbackAsyncTask task) {
        currentTask = null;
        runNext();
    }

    public void execute(CallbackAsyncTask task) {
        task.setCallback(this);
        pendingTasks.add(task);
        // For example, task A sent to an idle queue starts at once. Task B, added while A runs,
        // waits until A's completion calls runNext.
        if(currentTask == null) {
            runNext();
        }
    }
}
