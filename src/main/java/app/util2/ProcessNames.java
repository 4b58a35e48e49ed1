/*
 * Finds the current process's name by reading the first line of its /proc cmdline entry, and
 * caches both the pid and the name in static fields.
 */
package app.util2;

import android.os.StrictMode;

import app.checks.Checks;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public final class ProcessNames {
  private static int cachedPid;

  @Nullable private static String processName;

  public static String getProcessName() {
    // A failed read leaves the name null, so the next call tries again.
    if (processName == null) {
      int pid = cachedPid;
      if (pid == 0) {
        pid = android.os.Process.myPid();
        cachedPid = pid;
      }
      String name = null;
      if (pid > 0) {
        BufferedReader reader = null;
        try {
          final String procPath = "/proc/" + pid + "/cmdline";
          // Switch into permissive mode while reading this file to avoid StrictMode violations.
          final StrictMode.ThreadPolicy originalStrictModeThreadPolicy = StrictMode.allowThreadDiskReads();
          // Only opening the file runs under the relaxed policy; the read below happens after the
          // old policy is restored.
          try {
            reader = new BufferedReader(new FileReader(procPath));
          } finally {
            // Restore the previous StrictMode (enabling it again).
            StrictMode.setThreadPolicy(originalStrictModeThreadPolicy);
          }
          final String line = reader.readLine();
          Checks.checkNotNull(line);
          // trim also strips the trailing NUL byte that cmdline ends with, so "name\0" gives
          // "name".
          name = line.trim();
        } catch (final IOException ignore) {
          // Ignore the error.
        } finally {
          IoUtils.closeQuietly(reader);
        }
      }
      processName = name;
    }
    return processName;
  }
}
