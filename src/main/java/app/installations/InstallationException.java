/*
 * Checked exception for the installations code, built on FirebaseException, created either without
 * a message or with one.
 */
package app.installations;

import com.google.firebase.FirebaseException;

/** Exception of the installations code. */
public final class InstallationException extends FirebaseException {

  public InstallationException() {}

  public InstallationException(String message) {
    super(message);
  }
}
