/*
 * Abstract source of random ints, with one shared default made by the platform once, when the
 * class initialises.
 */
package app.random;

import java.io.Serializable;

import app.platform.Platform;

public abstract class RandomSource {
  public abstract int nextInt();

  private static final RandomSource DEFAULT = Platform.CURRENT.newRandomSource();

  public static final RandomSource getDefault() {
    return DEFAULT;
  }

  public static final SerializableSource ZERO = new SerializableSource(0);
  public static final class SerializableSource extends RandomSource implements Serializable {
    /**
     * Holds no state of its own, so every instance, ZERO included, draws from the shared default.
     */
    @Override public final int nextInt() {
      return RandomSource.getDefault().nextInt();
    }

    private SerializableSource() {
    }

    public SerializableSource(final int unused) {
      this();
    }
  }
}
