/*
 * When the element's text ends, parses it into the loader's reboundsOffensive field. Any value
 * that is not a valid int, including empty or missing text, stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ReboundsOffensiveListener implements EndTextElementListener {
    final TeamGamesLoader loader;

    ReboundsOffensiveListener(TeamGamesLoader teamGamesLoader) {
        this.loader = teamGamesLoader;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        try {
            this.loader.reboundsOffensive = Integer.parseInt(body);
        } catch (NumberFormatException e) {
            this.loader.reboundsOffensive = 0;
        }
    }
}
