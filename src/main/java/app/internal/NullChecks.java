/*
 * Holds one static guard that fails at once when an expression is null, so the exception message
 * names that expression.
 */
package app.internal;

public final class NullChecks {
  /**
   * Throws NullPointerException naming the expression when its value is null.
   */
  public static void checkExpressionNotNull(Object value, String expression) {
    if (value == null) {
      throw new NullPointerException(expression + " must not be null");
    }
  }
}
