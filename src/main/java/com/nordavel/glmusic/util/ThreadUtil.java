/*
 * Starts each task on its own new thread and keeps no handle to it, so the caller cannot join it.
 */
package com.nordavel.glmusic.util;

/**
 * Runs work off the calling thread.
 */
public class ThreadUtil {

    /**
     * Runs the task on a new background thread.
     */
    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }
}
