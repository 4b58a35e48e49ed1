package app.cache;

import android.content.Context;

import androidx.lifecycle.q_2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import l4.i_2;
import l4.j_2;
import l4.o_2;
import l4.p_2;

public class JsonCache {

  private final q_2                                 fileCache;

  private InputStream            stream;

  private boolean                                  connected;

  // Serializes the list (or a JSON null) and writes it to the cache file for the given key.
  public final void save(int sig, List<?> o, Class<?> cls) {
      if (this.fileCache != null) {
          String json;
          // A null list is still written, as a JSON null, so the file for this key is replaced.
          if (o == null) {
              String text;
              j_2 builder = new j_2();
              builder.b(w4.a_2.b());
              builder.b(w4.a_2.a());
              i_2 gson = builder.a();
              p_2 jsonNull = p_2.l;
              StringWriter stringWriter = new StringWriter();
              try {
                  gson.g(jsonNull, gson.e(stringWriter));
              } catch (IOException e) {
                  throw new o_2(e);
              }
              text = stringWriter.toString();
              json = text;
        } else {
             j_2 builder = new j_2();
             builder.b(w4.a_2.b());
             builder.b(w4.a_2.a());
             i_2 gson = builder.a();
            // The list's runtime class drives serialization; cls is used only with sig to pick the
            // file.
            Class<?> listClass = o.getClass();
            StringWriter stringWriter = new StringWriter();
            try {
                gson.f(o, listClass, gson.e(stringWriter));
            } catch (IOException e) {
                throw new o_2(e);
            }
            json = stringWriter.toString();
        }

        String text = json;
        File path = this.fileCache.c(sig, cls);

        // Write failures are ignored, so no exception reaches the caller.
        try {
            FileWriter writer = new FileWriter(path);
            writer.write(text);
            writer.close();
        } catch (IOException e) {
        }

    }
  }

  public JsonCache(Context mcContext) {
      super();
      // Without a context or cache directory, fileCache stays null and save does nothing.
      this.fileCache = mcContext != null && mcContext.getCacheDir() != null ? new q_2(mcContext.getCacheDir()) : null;
  }

  public final void close() {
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
          URL url = new URL(urlString);
          URLConnection con = url.openConnection();
          // Reads time out after 3000 ms.
          con.setReadTimeout(3000);
          this.stream = con.getInputStream();
          this.connected = true;
      } catch (MalformedURLException e) {
          e.printStackTrace();
      } catch (IOException e) {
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
