/*
 * Writes lists as JSON into per-key cache files, and separately opens an input stream from a
 * server URL. save serializes with Gson into a string, then writes it to the file CacheFiles picks
 * from the key and element class. openUrl resolves the address through ServerUrl and stores the
 * stream and a connected flag, which getStream, isConnected and close read afterwards, so openUrl
 * must come first.
 */
package app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import app.network.ServerUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

public class JsonCache {

  /**
   * Null when no usable cache directory exists; save then does nothing at all.
   */
  private final CacheFiles                          fileCache;

  private InputStream            stream;

  private boolean                                  connected;

  // Serializes the list (or a JSON null) and writes it to the cache file for the given key.
  public final void save(int key, List<?> list, Class<?> elementClass) {
      if (this.fileCache != null) {
          String json;
          // A null list is stored as the JSON literal null instead of being skipped.
          if (list == null) {
              Gson gson = new GsonBuilder().create();
              StringWriter stringWriter = new StringWriter();
              try {
                  gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(stringWriter));
              } catch (IOException e) {
                  // The checked IOException is rethrown as Gson's unchecked JsonIOException, so
                  // save declares no exceptions.
                  throw new JsonIOException(e);
              }
              json = stringWriter.toString();
        } else {
             Gson gson = new GsonBuilder().create();
            // The list's runtime class drives serialization; elementClass is used only with key to
            // pick the file.
            StringWriter stringWriter = new StringWriter();
            try {
                gson.toJson(list, list.getClass(), gson.newJsonWriter(stringWriter));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = stringWriter.toString();
        }

        File path = this.fileCache.fileFor(key, elementClass);

        // FileWriter without an append flag replaces any earlier content, and try-with-resources
        // closes it even if the write fails.
        try (FileWriter writer = new FileWriter(path)) {
            writer.write(json);
        } catch (IOException e) {
        }

    }
  }

  public JsonCache(Context context) {
      super();
      // Both the context and its cache directory must be non-null, or fileCache stays null.
      this.fileCache = context != null && context.getCacheDir() != null ? new CacheFiles(context.getCacheDir()) : null;
  }

  public final void close() {
      // Returns quietly when openUrl never produced a stream.
      if (this.stream == null) {
          return;
      }

      try {
          this.stream.close();
      } catch (IOException e) {
          e.printStackTrace();
      }
  }

  public void openUrl(String urlString) {
      try {
          URL url = new URL(ServerUrl.of(urlString));
          URLConnection con = url.openConnection();
          // The read timeout is 3000 milliseconds; no connect timeout is set.
          con.setReadTimeout(3000);
          this.stream = con.getInputStream();
          this.connected = true;
      } catch (MalformedURLException e) {
          e.printStackTrace();
      } catch (IOException e) {
          // The stream field keeps its earlier value because the assignment above never ran.
          this.connected = false;
      }

  }

  public final InputStream getStream() {
      return this.stream;
  }

  public final boolean isConnected() {
      return this.connected;
  }
}
