package app.installations;

import com.google.firebase.installations.FirebaseInstallations;

/**
 * A {@link Runnable} that starts the registration or refresh of its {@link FirebaseInstallations} without forcing a refresh.
 */
public final class InstallationRunnable implements Runnable {

  public final boolean forceRefresh;
  public final FirebaseInstallations installations;

  /**
   * The refresh flag is always false here, since no constructor sets it any other way.
   */
  public InstallationRunnable(FirebaseInstallations installations) {
    this.installations = installations;
    this.forceRefresh = false;
  }

  @Override
  public void run() {
      installations.getToken(forceRefresh);
  }
}
