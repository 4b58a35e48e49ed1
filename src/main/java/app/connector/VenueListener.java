package app.connector;

import android.sax.EndTextElementListener;

/**
 * Copies the element text into phaseName unchanged, without any parsing.
 */
final class VenueListener implements EndTextElementListener {
    final TeamGamesLoader target;
    VenueListener(TeamGamesLoader holder) {
        target = holder;
    }

    @Override
    public final void end(String body) {
        target.phaseName = body;
    }
}
