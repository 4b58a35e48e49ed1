package app.installations;

import com.google.android.gms.tasks.Task;

/**
 * Source of the installation ID and token.
 */
public interface InstallationsApi {
  /**
   * Gets the installation ID.
   */
  Task<String> getId();

  /**
   * Gets the installation token.
   */
  Task getToken();
}
