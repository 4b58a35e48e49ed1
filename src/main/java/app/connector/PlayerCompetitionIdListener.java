/*
 * Parses a competition id element into PlayerStatsLoader.competitionId.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PlayerCompetitionIdListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    PlayerCompetitionIdListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Writes parent.competitionId; values beyond int range or non-numeric text give 0.
        try {
            // For example, "12" stores 12, while "2147483648" is one past the int maximum and
            // stores 0.
            parent.competitionId = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.competitionId = 0;
        }
    }
}
