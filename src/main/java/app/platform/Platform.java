/*
 * Gives code one shared instance, CURRENT, for getting a RandomSource; each call to
 * newRandomSource builds a fresh PlatformRandom.
 */
package app.platform;

import app.random.RandomSource;
import app.random2.PlatformRandom;

/**
 * Implementations that depend on the platform the app runs on.
 */
public final class Platform {
  public static final Platform CURRENT = new Platform();

  /**
   * ThreadLocalRandom is there on every API level the app runs on.
   */
  public RandomSource newRandomSource() {
    return new PlatformRandom();
  }
}
