package app.installations;

import n3.f_2;

/** Exception of the installations code. */
public final class InstallationException extends f_2 {

  /**
   * Builds the exception without passing a message to the superclass.
   */
  public InstallationException() {}

  public InstallationException(String message) {
    super(message);
  }
}
