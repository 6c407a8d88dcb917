package com.s1.lib.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the SDK base library's ThreadPool: background threads for server requests. */
public class ThreadPool {

    private static final ThreadPool DEFAULT = new ThreadPool();

    /**
     * Two daemon threads, so at most two requests run at once.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "skynet_pool");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadPool getDefault() {
        return DEFAULT;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
