/*
 * Creates one executor pair per AppExecutors instance and hands out the same two objects on every
 * call. Work for the main thread goes through a Handler on the main looper.
 */
package cn.britenor.library.thread.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executors of the app: one worker thread for disk and other IO, and the main thread.
 */
public class AppExecutors {
    private final Executor diskIO;
    private final Executor mainThread;

    public AppExecutors() {
        diskIO = new DiskIOThreadExecutor();
        mainThread = new MainThreadExecutor();
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper, so commands run on the main thread whichever thread calls
         * execute.
         */
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the command; it never runs inline, even when execute is called on the
            // main thread.
            mainThreadHandler.post(command);
        }
    }
}
