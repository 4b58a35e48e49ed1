/*
 * Builds the version string for LibraryVersionPublisher. Every LibraryInfo that the component
 * container provides is joined once when the object is constructed. getVersionString then appends
 * whatever the global registry holds at the time of the call. component() declares the dependency
 * on the set, and create() passes in that set and the registry singleton.
 */
package library.version;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/** Joins the registered library versions into a single string. */
public final class VersionInfoComponent implements LibraryVersionPublisher {

  private final String joinedLibraries;
  private final LibraryVersionRegistry registry;

  VersionInfoComponent(Set<LibraryInfo> libraries, LibraryVersionRegistry registry) {
    // The container's set is joined only once, but registry entries are read again on each
    // getVersionString call.
    this.joinedLibraries = joinLibraries(libraries);
    this.registry = registry;
  }

  public static VersionInfoComponent create(ComponentContainer container) {
    return new VersionInfoComponent(container.setOf(LibraryInfo.class), LibraryVersionRegistry.getInstance());
  }

  public static Component<LibraryVersionPublisher> component() {
    return Component.builder(LibraryVersionPublisher.class)
        .add(Dependency.setOf(LibraryInfo.class))
        .factory(VersionInfoComponent::create).build();
  }

  // Format: libraryName/version, entries separated by spaces.
  private static String joinLibraries(Set<LibraryInfo> libraries) {
    StringBuilder sb = new StringBuilder();
    for (Iterator<LibraryInfo> iter = libraries.iterator(); iter.hasNext(); ) {
      LibraryInfo info = iter.next();
      sb.append(info.libraryName()).append('/').append(info.version());
      // Adds a space only between entries, so {a/1, b/2} gives "a/1 b/2" and an empty set gives an
      // empty string.
      if (iter.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  @Override
  public final String getVersionString() {
    Set<LibraryInfo> currentVersions = registry.getLibraries();
    // With no registry entries the cached string is returned on its own, with no trailing space.
    if (currentVersions.isEmpty()) {
      return joinedLibraries;
    } else {
      return joinedLibraries + ' ' + joinLibraries(currentVersions);
    }

  }
}
