package library.version;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * A data type representing the version of a library
 *
 */
@AutoValue
abstract class LibraryInfo {
  /**
   * Implementations must return non-null name and version values.
   */
  @Nonnull
  public abstract String libraryName();

  @Nonnull
  public abstract String version();
}
