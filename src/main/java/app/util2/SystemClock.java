package app.util2;

/**
 * An implementation of {@code Clock} that uses the {@code System} class.
 */
public final class SystemClock implements Clock {
  /**
   * Stateless singleton; the private constructor keeps this the only instance.
   */
  private static final SystemClock INSTANCE = new SystemClock();

  public static SystemClock getInstance() {
    return INSTANCE;
  }

  private SystemClock() {
    // Nothing to do.
  }

  /**
   * Wall-clock time, so it jumps if the device clock is changed.
   */
  @Override public final long getTimeMillis() {
    return System.currentTimeMillis();
  }
}
