/*
 * Carries either a loaded value or the exception that stopped loading. Each constructor sets only
 * one of the two fields, and hasError tells which one.
 */
package app.network;

import java.util.ArrayList;

public final class LoadResult<T> {
    private Exception error;
    private T data;

    public LoadResult(Exception error) {
        this.error = error;
    }

    /**
     * Overload for list results; the raw list is stored as data through an unchecked cast.
     */
    public LoadResult(ArrayList data) {
        this.data = (T) data;
    }

    public LoadResult(T data) {
        this.data = data;
    }

    public final Exception getError() {
        return this.error;
    }

    public final T getData() {
        return this.data;
    }

    public final boolean hasError() {
        return this.error != null;
    }
}
