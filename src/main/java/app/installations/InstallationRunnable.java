package app.installations;

import com.google.firebase.installations.c_2;

/**
 * A {@link Runnable} that passes its {@link c_2} instance to {@link c_2#d} without forcing a refresh.
 */
public final class InstallationRunnable implements Runnable {

  public final boolean forceRefresh;
  public final c_2 installations;

  /**
   * The refresh flag is always false here, since no constructor sets it any other way.
   */
  public InstallationRunnable(c_2 installations) {
    this.installations = installations;
    this.forceRefresh = false;
  }

  @Override
  public void run() {
      c_2.d(installations, forceRefresh);
  }
}
