/*
 * Shared Closeable whose close does nothing, for call sites that need a Closeable but own no
 * resource.
 */
package app.io;

import java.io.Closeable;

public final class SingletonCloseable implements Closeable {
    private static final SingletonCloseable instance = new SingletonCloseable();

    private SingletonCloseable() { }

    public static SingletonCloseable getInstance() {
        return instance;
    }

    @Override
    public final void close() { }
}
