/*
 * Static start-up hook with an empty body; calling it has no effect.
 */
package startup;

import android.app.Application;

/**
 * Start-up work that CBFOfficialApplication runs from attachBaseContext. The app needs none
 * before its content providers start: multidex is native from API 21 on and the minimum is 24.
 */
public final class AppInitializer {

    private AppInitializer() {}

    public static void init(Application app) {
    }
}
