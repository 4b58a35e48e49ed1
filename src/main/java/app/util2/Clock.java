/*
 * Interface with one method that returns the current time in milliseconds.
 */
package app.util2;

/**
 * A source of the current time.
 */
public interface Clock {
  long getTimeMillis();
}
