/*
 * Holds an immutable library name and version and rejects null for either one at construction.
 * Equality accepts any LibraryInfo with the same name and version, and equal values give equal
 * hash codes.
 */
package library.version;

import javax.annotation.Nonnull;

/**
 * A data type representing the version of a library
 *
 */
final class LibraryVersion extends LibraryInfo {

  private final String libraryName;

  private final String version;

  @Override
  public final String toString() {
    return new StringBuilder("LibraryVersion{libraryName=").append(libraryName)
        .append(", version=").append(version).append("}").toString();
  }

  LibraryVersion(String libraryName, String version) {
    // Each argument is checked just before it is stored, and a null throws a NullPointerException
    // that names the field.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  @Nonnull
  public final String libraryName() {
    return libraryName;
  }

  @Override
  @Nonnull
  public final String version() {
    return version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the LibraryInfo accessors, so an instance of another LibraryInfo subclass
    // with matching strings is equal.
    if (o instanceof LibraryInfo) {
      LibraryInfo that = (LibraryInfo) o;
      return libraryName.equals(that.libraryName()) && version.equals(that.version());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // XORs the name's hash with 1000003, multiplies by 1000003 and then XORs in the version's
    // hash, so the name and version do not add to the result in the same way.
    return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
  }
}
