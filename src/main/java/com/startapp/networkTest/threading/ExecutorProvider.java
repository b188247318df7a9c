package com.startapp.networkTest.threading;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The one executor the library's tests run on; its daemon threads don't keep the host alive.
 */
public class ExecutorProvider {

    public static ExecutorProvider instance;

    /**
     * A cached pool: threads are made on demand without limit, and idle ones are reused.
     */
    public Executor executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "networkTest");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Synchronized so concurrent first calls still share one instance.
     */
    public static synchronized ExecutorProvider getInstance() {
        if (instance == null) {
            instance = new ExecutorProvider();
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }
}
