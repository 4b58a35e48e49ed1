/*
 * Supplies random ints from a Random kept per thread, so each calling thread draws from its own
 * instance in the holder.
 */
package app.random;

import java.util.Random;

import app.internal.NullChecks;

public final class PerThreadRandom extends RandomSourceBase {
  private final RandomHolder storage = new RandomHolder();
  @Override public final Random getRandom() {
    Random random = this.storage.get();
    NullChecks.checkExpressionNotNull(random, "implStorage.get()");
    return random;
  }
}
