/*
 * Interface with one method that returns the library versions joined in one string.
 */
package library.version;

/**
 * Publishes the versions of the registered libraries as one string.
 */
public interface LibraryVersionPublisher {
  String getVersionString();
}
