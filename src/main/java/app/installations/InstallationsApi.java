package app.installations;

import o2.i_2;

/**
 * Source of the installation ID and token.
 */
public interface InstallationsApi {
  /**
   * Gets the installation ID.
   */
  i_2<String> getId();

  /**
   * Gets the installation token.
   */
  i_2 getToken();
}
