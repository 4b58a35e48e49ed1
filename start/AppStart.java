package start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cz.meldaro.stats.MainFragmentActivity;
import cz.meldaro.stats.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.ShadowGoogleApiAvailability;
import stub.StandInServer;

/**
 * Starts the app as Android would, with Robolectric as its host, against the stand-in server:
 * launches MainFragmentActivity through the manifest and CBFOfficialApplication, opens the
 * bottom tab named by -Dtab (favorite, news, calendar, leagues or settings), prints the visible
 * text of the screen and writes it to target/screen-TAB.png. The intro is taken as done and the
 * Play services app as present. Run with: mvn -q -B test -Dtest=AppStart -Dtab=news
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGoogleApiAvailability.class,
        instrumentedPackages = "com.google.android.gms.common")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without -Dtab the favorite tab is used.
        String tab = System.getProperty("tab", "favorite");
        StandInServer server = StandInServer.start(0);
        System.setProperty("cbf.server", server.baseUrl());
        try {
            // Marks the intro as done, as ScreenTest does, so the main screen shows directly.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putInt("onboardingPref", 1).commit();
            MainFragmentActivity activity =
                    Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            BottomNavigationView navigation = activity.findViewById(R.id.navigation);
            // The menu id is looked up by name, bottom_menu_ plus the tab: for example,
            // bottom_menu_news for -Dtab=news.
            navigation.setSelectedItemId(activity.getResources().getIdentifier(
                    "bottom_menu_" + tab, "id", activity.getPackageName()));
            // There is no condition to wait on. The main looper is run 30 times with 100 ms
            // sleeps, about 3 s, so background loads can post their results.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            print(root);
            // The bitmap takes the decor view's laid-out size, and drawing the decor captures the
            // whole window.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream fails if the
            // target directory does not exist there.
            try (FileOutputStream out = new FileOutputStream("target/screen-" + tab + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // Cleanup runs even if a step throws, so the property and the server never outlive the
            // run.
            System.clearProperty("cbf.server");
            server.stop();
        }
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The walk is depth first, with a parent before its children. TextView subclasses such as
        // buttons are printed too, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
