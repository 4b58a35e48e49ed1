/*
 * Tests strings for null or blank content.
 */
package app.util2;

import java.util.regex.Pattern;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public final class Strings {
  private static final Pattern TEMPLATE_VARIABLE_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");

  /**
   * The annotation tells the nullness checker that s is non-null whenever this returns false.
   */
  @EnsuresNonNullIf(expression = "#1", result = false)
  public static boolean isNullOrBlank(final String s) {
    return s == null || s.trim().isEmpty();
  }

}
