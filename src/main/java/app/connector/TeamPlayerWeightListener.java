/*
 * Parses each closed element's text into the loader's weight field. Text that is not a valid int,
 * including empty or missing text, sets weight to 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class TeamPlayerWeightListener implements EndTextElementListener {
    final TeamPlayersLoader loader;

    TeamPlayerWeightListener(TeamPlayersLoader teamPlayersLoader) {
        this.loader = teamPlayersLoader;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        try {
            this.loader.weight = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            this.loader.weight = 0;
        }
    }
}
