/*
 * Serves only as a namespace, since its private constructor prevents instances. Its nested Failure
 * carries the exception of a failed operation and is Serializable.
 */
package app.result;

import java.io.Serializable;

/**
 * The result of an operation; a failed one is a Failure holding its exception.
 */
public final class Outcome {

    private Outcome() {}

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
