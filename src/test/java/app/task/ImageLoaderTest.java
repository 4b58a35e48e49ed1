package app.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import cz.meldaro.stats.R;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** Runs loadImage, waits for its download and delivers the result on the main thread. */
    private static void load(ImageLoader loader, String url, ImageView view) throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = executor.getCompletedTaskCount();
        loader.loadImage(url, view, true);
        for (int i = 0; i < 500 && executor.getCompletedTaskCount() == done; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheDownloadedImageScaledAndTheFallbackOnFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader loader = new ImageLoader(context, 40);
        loader.setFallbackImage(R.drawable.logo_cz_basketball);
        ImageView view = new ImageView(context);

        // The league server's https URL, as MediaLink.getSecureUrl gives it; a 96 px image halves once.
        load(loader, "https://www.acme.example/img/player/101.png", view);
        assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        load(loader, "https://www.acme.example/img/player/999999.png", view);
        assertEquals(R.drawable.logo_cz_basketball, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
