/*
 * Factory that builds a LibraryVersion only when the container creates the component. It gets the
 * version string from the provider, passing the container's Context.
 */
package library.version;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory {
  public final String libraryName;
  public final LibraryVersionComponents.VersionProvider<Context> versionProvider;

  public LibraryVersionFactory(String libraryName, LibraryVersionComponents.VersionProvider<Context> versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // The Context comes from the container. If the provider returns null, the LibraryVersion
    // constructor throws a NullPointerException.
    return new LibraryVersion(libraryName, versionProvider.getVersion(container.get(Context.class)));
  }
}
