/*
 * Holds one shared instance that wraps an AppExecutors and sends runnables to its main-thread or
 * disk-IO executor. Only getInstance creates that instance, so it must run before either execute
 * method.
 */
package cn.britenor.library.thread.api;

import cn.britenor.library.thread.threadpool.AppExecutors;

/**
 * 线程池单例
 */
public class PDThreadPool {

    private static PDThreadPool mPDThreadPool;
    private AppExecutors mAppExecutors;

    private PDThreadPool(AppExecutors mAppExecutors) {
        this.mAppExecutors = mAppExecutors;
    }

    /**
     * The argument counts only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static PDThreadPool getInstance(AppExecutors appExecutors) {
        // Locking on the class makes concurrent first calls create just one instance.
        synchronized (PDThreadPool.class) {
            if (mPDThreadPool == null) {
                mPDThreadPool = new PDThreadPool(appExecutors);
            }
        }
        return mPDThreadPool;
    }

    /**
     * 在主线程里执行runnable
     *
     * @param runnable
     */
    public void executeMain(Runnable runnable) {
        mAppExecutors.mainThread().execute(runnable);
    }

    /**
     * 在workThread里执行runnable
     * <p>
     * Note:对于io类的操作进行数据库，网络，文件等操作的话，请使用这个方法
     *
     * @param runnable
     */
    public void executeIO(Runnable runnable) {
        mAppExecutors.diskIO().execute(runnable);
    }
}
