/*
 * Provides one lazily created shared instance; run and release have empty bodies.
 */
package cn.britenor.library.thread.singlethread;

public class SingleRunnable implements Runnable {

    /**
     * The holder is initialized on first access, so getInstance creates the instance once.
     */
    private static class SingleThreadHolder {
        public static SingleRunnable threadHolder = new SingleRunnable();
    }

    private SingleRunnable() {

    }

    public static SingleRunnable getInstance() {
        return SingleThreadHolder.threadHolder;
    }

    public void release() {

    }

    @Override
    public void run() {

    }
}
