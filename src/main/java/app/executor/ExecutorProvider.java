/*
 * Holds the process-wide ExecutorFactory in a volatile static field, so every thread reads the
 * same current instance. The default factory builds single-thread pools, and callers first get the
 * factory and then ask it for an executor bound to their own thread factory.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.concurrent.AppThreadFactory;

public final class ExecutorProvider {
    private static volatile ExecutorFactory factory = new DefaultExecutorFactory();

    public static ExecutorFactory getFactory() {
        return factory;
    }

    private static final class DefaultExecutorFactory implements ExecutorFactory {
        DefaultExecutorFactory() {}

        @Override
        public final ExecutorService createExecutor(AppThreadFactory threadFactory) {
            // One core thread and an unbounded queue mean tasks run one at a time in submission
            // order, and the queue never fills, so no extra thread is ever started.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            // Lets the only thread exit after 60 idle seconds, so an idle executor keeps no thread
            // alive.
            executor.allowCoreThreadTimeOut(true);
            // The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize or retune
            // the pool.
            return Executors.unconfigurableExecutorService(executor);
        }
    }
}
