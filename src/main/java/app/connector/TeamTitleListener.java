package app.connector;

import android.sax.EndTextElementListener;

final class TeamTitleListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    TeamTitleListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Stores the raw element text in parent.birthDate, unparsed and untrimmed.
        parent.birthDate = s;
    }
}
