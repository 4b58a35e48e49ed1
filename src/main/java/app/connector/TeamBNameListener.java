/*
 * Copies team B's name text into TeamGamesLoader.teamBName.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Copies the element text into teamBName unchanged; no parsing happens.
 */
final class TeamBNameListener implements EndTextElementListener {
    final TeamGamesLoader target;
    TeamBNameListener(TeamGamesLoader holder) {
        this.target = holder;
    }

    @Override
    public final void end(String body) {
        // Null text is stored as null and nothing is trimmed.
        this.target.teamBName = body;
    }

}
