/*
 * Parses a points element into TeamGamesLoader.points.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in points; empty, non-integer or out-of-int-range text becomes 0.
 */
final class TeamGamesPointsListener implements EndTextElementListener {
    final TeamGamesLoader target;
    TeamGamesPointsListener(TeamGamesLoader holder) {
        target = holder;
    }

    @Override
    public final void end(String body) {
        try {
            // For example, "3" stores 3 and "-1" stores -1, while "3 " stores 0.
            target.points = Integer.parseInt(body);
        } catch (NumberFormatException nfe) {
            target.points = 0;
        }
    }
}
