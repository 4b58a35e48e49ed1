package library.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * Collection of components related to library versions
 *
 */
public final class LibraryVersionComponents {

  /**
   * Returns a component that provides a {@link LibraryInfo} with the given
   * name and version
   */
  public static Component<?> createComponent(String libraryName,
                                                         String versionNumber) {
    // Built eagerly, so a null name or version throws here rather than later.
    LibraryVersion libraryVersion = new LibraryVersion(libraryName, versionNumber);
    return Component.intoSetBuilder(LibraryInfo.class).factory(container -> libraryVersion).build();
  }

  /**
   * Returns a component that provides a {@link LibraryInfo} based on
   * runtime calculation of the version number
   */
  public static Component<?> createComponentWithProvider(
      String libraryName, VersionProvider<Context> provider) {

    // Context is declared required so the factory's container.get(Context.class) can be satisfied.
    return Component.intoSetBuilder(LibraryInfo.class)
        .add(Dependency.required(Context.class))
        .factory(new LibraryVersionFactory(libraryName, provider)).build();
  }

  /**
   * Calculates version number for a library based on runtime configuration.
   */
  public interface VersionProvider<T> {
    /**
     * Must not return null, because LibraryVersion rejects a null version.
     */
    String getVersion(Context context);
  }
}
