/*
 * Maps a list's integer key and element class to one JSON file in a fixed cache directory.
 */
package app.cache;

import java.io.File;

/**
 * Names the cache file of a list: one file per key and element class, so lists of different
 * classes stored under the same key do not overwrite each other.
 */
public final class CacheFiles {
    private final File cacheDir;

    public CacheFiles(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public File fileFor(int key, Class<?> elementClass) {
        // For example, key 3 with String gives 3_java.lang.String.json; only the path is built and
        // nothing is created on disk.
        return new File(cacheDir, key + "_" + elementClass.getName() + ".json");
    }
}
