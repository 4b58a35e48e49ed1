/*
 * Timer calls run on its own background thread, so the network load happens there, and only
 * setPartners and rotatePartnerImage go through runOnUiThread. Once the callback reports partners,
 * later runs skip the load and only rotate. A setLeagueId call affects the runs that start after
 * it.
 */
package app.task;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.PartnerCallback;
import app.connector.AdvertLoader;
import app.tournament.MediaLink;

import java.util.List;
import java.util.TimerTask;

/**
 * Run by a Timer: loads the partner adverts of a position while the screen has none (cached under
 * the league id, 0 unless set), then rotates the screen's banner on the UI thread.
 */
public final class RotationTask extends TimerTask {
    private final Fragment fragment;
    private final PartnerCallback callback;
    private final int position;
    private int leagueId;

    public <F extends Fragment & PartnerCallback> RotationTask(F fragment, int position) {
        this.fragment = fragment;
        this.callback = fragment;
        this.position = position;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        // Once the fragment is detached there is nothing to load for or draw on, so this run does
        // nothing.
        if (activity == null) {
            return;
        }
        List<MediaLink> loaded = null;
        if (callback.getPartners() == null) {
            AdvertLoader loader = new AdvertLoader(activity, position, leagueId);
            loader.load();
            // Null when the server is unreachable; the next run tries again.
            loaded = loader.fetch();
            if (loaded != null) {
                loader.save(leagueId, loaded, MediaLink.class);
            }
        }
        // Copied into a final local so that the anonymous Runnable can capture it.
        final List<MediaLink> partners = loaded;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, because the fragment may have lost its view
                // between the load and this post.
                if (fragment.isAdded() && fragment.getView() != null) {
                    if (partners != null) {
                        callback.setPartners(partners);
                    }
                    // Runs whenever the fragment has a view, whether or not this run loaded
                    // anything, and rotates the partners already set.
                    callback.rotatePartnerImage();
                }
            }
        });
    }
}
