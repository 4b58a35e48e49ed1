/*
 * Closes a reader without throwing, for use in finally blocks.
 */
package app.util2;

import java.io.BufferedReader;
import java.io.IOException;

import javax.annotation.Nullable;

@Deprecated
public final class IoUtils {
  /**
   * Null is allowed and does nothing; an IOException from close is swallowed.
   */
  public static void closeQuietly(@Nullable final BufferedReader bufferedReader) {
    if (bufferedReader != null) {
      try {
        bufferedReader.close();
      } catch (IOException ignore) {
        // Ignore errors while closing.
      }
    }
  }

}
