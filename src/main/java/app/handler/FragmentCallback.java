/*
 * Lets a loading task ask a fragment to refresh by posting any message to this handler.
 * handleMessage runs on the main looper and turns every message, whatever its code, into one
 * updateViews call.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.callback.DataCallback;

import java.lang.ref.WeakReference;

/**
 * Redraws a fragment on the UI thread after a task has handed it its list. The fragment is held
 * weakly, and a message that arrives once it has no view is dropped.
 */
public final class FragmentCallback extends Handler {
    private final WeakReference<Fragment> fragmentRef;

    public <F extends Fragment & DataCallback<?>> FragmentCallback(F fragment) {
        // The main looper is bound here, so handleMessage runs on the UI thread even when the
        // handler is built or messages are sent from another thread.
        super(Looper.getMainLooper());
        // A pending message does not keep a closed fragment in memory. get returns null once the
        // fragment is collected, and the message then does nothing.
        fragmentRef = new WeakReference<Fragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        Fragment fragment = fragmentRef.get();
        // Also for what == -1 (nothing loaded), so progress bars are hidden.
        if (fragment != null && fragment.isAdded() && fragment.getView() != null) {
            ((DataCallback<?>) fragment).updateViews();
        }
    }
}
