package app.concurrent;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of the app's background executors.
 */
public interface AppThreadFactory extends ThreadFactory {
}
