/*
 * Abstraction that builds an executor service around a caller's thread factory.
 */
package app.executor;

import java.util.concurrent.ExecutorService;

import app.concurrent.AppThreadFactory;

public interface ExecutorFactory {
    ExecutorService createExecutor(AppThreadFactory threadFactory);
}
