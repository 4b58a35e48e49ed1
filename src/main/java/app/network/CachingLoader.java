/*
 * Base for AsyncTaskLoaders that keep the last delivered result and hand it back at once when
 * restarted. The loader framework drives it: onStartLoading redelivers the cache and forces a load
 * when content changed or nothing is cached, loadInBackground runs the subclass's computeResult on
 * a worker thread, and deliverResult swaps the cache. Results that are replaced, reset away or
 * cancelled all go to releaseResult. openChecked is a shared helper for subclasses that read HTTP
 * replies.
 */
package app.network;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import androidx.loader.content.AsyncTaskLoader;

public abstract class CachingLoader<E> extends AsyncTaskLoader<E> {
    private E cachedResult;

    /**
     * Returns a buffered body only for status 200 or 201; any other code becomes an IOException
     * that carries the code, e.g. a 404 gives "Could not connect - status 404". If the repeated
     * status read also throws, that IOException propagates to the caller.
     */
    protected static BufferedInputStream openChecked(HttpURLConnection connection) throws IOException {
        int responseCode;
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException ignored) {
            // asked once more after a failed first attempt
            responseCode = connection.getResponseCode();
        }

        if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) {
            throw new IOException("Could not connect - status " + responseCode);
        } else {
            return new BufferedInputStream(connection.getInputStream());
        }
    }

    @Override
    protected final void onReset() {
        this.stopLoading();
        if (this.cachedResult != null) {
            this.releaseResult(this.cachedResult);
            this.cachedResult = null;
        }
    }

    public CachingLoader(Context context) {
        super(context);
    }

    @Override
    public final void deliverResult(E result) {
        // Once reset, a late result is neither cached nor delivered, only released.
        if (this.isReset()) {
            this.releaseResult(result);
        } else {
            E prev = this.cachedResult;
            this.cachedResult = result;
            if (this.isStarted()) {
                super.deliverResult(result);
            }

            // The old result is released unless it is the same object being redelivered, as
            // onStartLoading does with the cache.
            if (prev != null) {
                if (prev != result) {
                    this.releaseResult(prev);
                }
            }
        }
    }

    @Override
    protected final void onStartLoading() {
      if (this.cachedResult != null) {
         this.deliverResult(this.cachedResult);
      }

      // Loads again when content changed since the last load or nothing is cached yet; otherwise
      // the cached result just delivered is enough.
      if (this.takeContentChanged() || this.cachedResult == null) {
         this.forceLoad();
      }

   }

    @Override
    public final E loadInBackground() {
        return (E) this.computeResult();
    }

    @Override
    public final void onCanceled(E object) {
        this.releaseResult(object);
    }

    protected abstract LoadResult computeResult();

    protected abstract void releaseResult(E result);
}
