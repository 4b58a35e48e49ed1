/*
 * Subclasses supply only doInBackground. The final onPostExecute, on the UI thread, leaves
 * delivery to CompatUtils.notifyListResult, so every list task reports to its fragment the same
 * way.
 */
package app.task;

import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.DataCallback;
import app.util.CompatUtils;

import java.util.List;

/**
 * Loads a list off the main thread, then hands it to its fragment and has the fragment's handler
 * redraw it. A null list (the server was unreachable) only redraws, so the list on screen and in
 * the cache stays.
 */
public abstract class ListTask<P, T> extends AsyncTask<P, Void, List<T>> {
    protected final FragmentActivity activity;
    private final Handler handler;
    private final DataCallback<T> callback;

    protected <F extends Fragment & DataCallback<T>> ListTask(Handler handler, F fragment) {
        this.handler = handler;
        this.callback = fragment;
        // Read once at construction, so doInBackground always uses this activity. It is null if
        // the fragment was not attached when the task was built.
        this.activity = fragment.getActivity();
    }

    @Override
    protected final void onPostExecute(List<T> result) {
        CompatUtils.notifyListResult(callback, handler, result);
    }
}
