package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in valueIndex; empty, non-integer or out-of-int-range text becomes 0.
 */
final class HomeScoreListener implements EndTextElementListener {
    final TeamGamesLoader target;
    HomeScoreListener(TeamGamesLoader holder) {
        target = holder;
    }

    @Override
    public final void end(String body) {
        TeamGamesLoader holder = target;
        try {
            holder.valueIndex = Integer.parseInt(body);
        } catch (NumberFormatException nfe) {
            holder.valueIndex = 0;
        }
    }
}
