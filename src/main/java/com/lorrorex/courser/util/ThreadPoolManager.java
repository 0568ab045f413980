/*
 * Lazily creates one shared pool of four worker threads; tasks given to addAsyncTask run there and
 * wait in its queue whenever all four are busy.
 */
package com.lorrorex.courser.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，数据库读写等耗时任务在这里执行
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addAsyncTask(Runnable task) {
        executor.execute(task);
    }
}
