/*
 * Supplies the calling thread's ThreadLocalRandom as the random source, null-checked before it is
 * returned.
 */
package app.random2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.RandomSourceBase;
import app.internal.NullChecks;

public final class PlatformRandom extends RandomSourceBase {

  @Override
  public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        NullChecks.checkExpressionNotNull(current, "current()");
        return current;
    }
}
