/*
 * Provides one static null check that throws without a message.
 */
package app.checks;

public final class Checks {
  /**
   * Throws NullPointerException when the value is null.
   */
  public static void checkNotNull(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
  }
}
