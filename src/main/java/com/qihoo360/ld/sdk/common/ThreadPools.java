/*
 * Builds thread pools that use PoolThreadFactory.
 */
package com.qihoo360.ld.sdk.common;

import welsarel.PoolThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public final class ThreadPools {

    /**
     * 返回一个单线程池，线程池阻塞队列为无界队列
     *
     * @return 单线程池实例
     */
    public static ExecutorService newSingleThreadPool() {
        // With zero core threads and an unbounded queue, the pool keeps at most one worker, so
        // tasks run one at a time in submission order. The worker exits after 60 ms idle.
        return new ThreadPoolExecutor(
                0,
                1,
                60,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new PoolThreadFactory());
    }

    public static ExecutorService newCachedThreadPool() {
        // SynchronousQueue hands each task straight to a thread, creating new threads without
        // bound; idle threads exit after 60 seconds.
        return new ThreadPoolExecutor(
                0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new PoolThreadFactory());
    }


}
