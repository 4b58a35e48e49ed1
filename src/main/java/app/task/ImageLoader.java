/*
 * loadImage records the requested URL per view, optionally shows the fallback, and starts a
 * DownloadTask on the shared thread pool. download runs on that pool's thread. onPostExecute, back
 * on the UI thread, sets the bitmap only if the view is still waiting for that same URL. pending
 * is a WeakHashMap, so views that are collected drop out of it. It is read and written only from
 * loadImage and onPostExecute, which both run on the UI thread.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import app.network.ServerUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Downloads an image in the background, decodes it scaled down to about the required size and sets
 * it on an ImageView on the UI thread. When asked, the fallback image is shown while loading and
 * after a failure.
 */
public final class ImageLoader {
    /**
     * The minimum width and height, in pixels, that the downscaling in download keeps.
     */
    private final int requiredSize;
    /**
     * 0 means no fallback image.
     */
    private int fallbackResId;
    /**
     * The last URL asked for each view, so a slower earlier download does not replace a later one.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    /**
     * The context is not kept; images are set through each view's own context.
     */
    public ImageLoader(Context context, int requiredSize) {
        this.requiredSize = requiredSize;
    }

    public void setFallbackImage(int resId) {
        fallbackResId = resId;
    }

    /**
     * Must be called on the UI thread.
     *
     * @param showFallback true to show the fallback image while loading and on failure
     */
    public void loadImage(String url, ImageView imageView, boolean showFallback) {
        // Recorded before the early return, so a null or empty URL still makes an earlier download
        // for this view stale. In onPostExecute, url.equals(null) is false and that result is
        // dropped.
        pending.put(imageView, url);
        // The fallback shows only when the caller asks and one has been set. Otherwise the view
        // keeps its current image until the download finishes.
        if (showFallback && fallbackResId != 0) {
            imageView.setImageResource(fallbackResId);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // THREAD_POOL_EXECUTOR runs several downloads at once; plain execute would run them one
        // after another on AsyncTask's serial executor.
        new DownloadTask(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private Bitmap download(String url) throws IOException {
        // ServerUrl.of may swap the scheme and host for the base set in the cbf.server property.
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrl.of(url)).openConnection();
        byte[] data;
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream. Writing only n bytes each time keeps a short last
            // read from adding stale bytes from the buffer.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            data = out.toByteArray();
        } finally {
            connection.disconnect();
        }
        // The size is read first, then the image is decoded at the largest power-of-two reduction
        // that keeps both sides at least requiredSize.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels; it just fills outWidth and outHeight for the
        // scale loop.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int scale = 1;
        // Example: a 1000x600 image with requiredSize 100. Dividing by 2 gives 500x300 and by 4
        // gives 250x150, both passing, but 8 gives 125x75, which fails, so scale stays 4.
        while (options.outWidth / (scale * 2) >= requiredSize && options.outHeight / (scale * 2) >= requiredSize) {
            scale *= 2;
        }
        // Fresh Options, so inJustDecodeBounds is false again and real pixels are decoded this
        // time.
        options = new BitmapFactory.Options();
        // inSampleSize 4 keeps every fourth pixel in each direction, so the 1000x600 example comes
        // out at 250x150.
        options.inSampleSize = scale;
        // null when the data is no image.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private final class DownloadTask extends AsyncTask<Void, Void, Bitmap> {
        private final String url;
        private final ImageView imageView;

        DownloadTask(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // IOException covers an unreachable host, an HTTP error status raised by
                // getInputStream, and a malformed URL. All of them yield null and a log line.
                return download(url);
            } catch (IOException e) {
                Log.w("ImageLoader", "Image not loaded: " + url, e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Compared by URL text, so if the view was asked for the same URL twice, either
            // finished download may set it.
            if (!url.equals(pending.get(imageView))) {
                return;
            }
            // After a failure the view keeps what loadImage put there: the fallback when asked.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
