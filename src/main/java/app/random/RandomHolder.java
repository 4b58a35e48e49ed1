/*
 * Thread-local slot that lazily gives each thread its own new Random.
 */
package app.random;

import java.util.Random;

public final class RandomHolder extends ThreadLocal<Random> {
  RandomHolder() {
  }

  @Override public final Random initialValue() {
    return new Random();
  }
}
