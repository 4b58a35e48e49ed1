/*
 * Copies team A's name text into TeamGamesLoader.teamAName.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Copies the element text into teamAName unchanged, without any parsing.
 */
final class TeamANameListener implements EndTextElementListener {
    final TeamGamesLoader target;
    TeamANameListener(TeamGamesLoader holder) {
        target = holder;
    }

    @Override
    public final void end(String body) {
        // Null text is stored as null, unlike the trimming schedule listener.
        target.teamAName = body;
    }
}
