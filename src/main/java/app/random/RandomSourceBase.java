/*
 * Adapts any supplier of java.util.Random to RandomSource by forwarding nextInt to it.
 */
package app.random;

import java.util.Random;

public abstract class RandomSourceBase extends RandomSource {
  public abstract Random getRandom();

  @Override public final int nextInt() {
    return getRandom().nextInt();
  }
}
