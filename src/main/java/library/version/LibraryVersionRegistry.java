/*
 * Process-wide singleton, created on first use, that holds a set of library entries and exposes it
 * read-only.
 */
package library.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds globally registered library versions.
 *
 */
public final class LibraryVersionRegistry {

  private static volatile LibraryVersionRegistry instance;

  private final HashSet libraries;

  LibraryVersionRegistry() {
    libraries = new HashSet();
  }

  public static LibraryVersionRegistry getInstance() {

    // Reads the volatile field once, and takes the lock only while no instance exists.
    LibraryVersionRegistry r = instance;
    if (r == null) {
      synchronized (LibraryVersionRegistry.class) {
        r = instance;
        if (r == null) {
          r = new LibraryVersionRegistry();
          instance = r;
        }
      }
    }
    return r;
  }

  final Set<LibraryInfo> getLibraries() {
    synchronized (libraries) {
      // Returns a read-only view of the live set rather than a snapshot of it.
      return Collections.unmodifiableSet(libraries);
    }
  }
}
