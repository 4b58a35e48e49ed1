package stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Starts the stand-in server for each test and points the app at it through cbf.server. */
public final class StandInRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start(0);
        // The property is set after the server starts, so it always holds a live address.
        System.setProperty("cbf.server", server.baseUrl());
    }

    @Override
    protected void after() {
        // The property is cleared before the server stops, so no later test sees this server's
        // address.
        System.clearProperty("cbf.server");
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    /** Runs the paused main looper until the condition holds (the app's background work runs on real threads), for at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Idling once before the first check lets already posted work run, so a condition that
        // holds at once returns without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not show the data in time");
            }
            try {
                // Sleeping 50 ms between looper runs gives the background threads time to post
                // their results.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
