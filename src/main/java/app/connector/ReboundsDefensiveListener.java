/*
 * When the element's text ends, parses it into the loader's reboundsDefensive field. Any value
 * that is not a valid int, including empty or missing text, stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ReboundsDefensiveListener implements EndTextElementListener {
    final TeamGamesLoader loader;

    ReboundsDefensiveListener(TeamGamesLoader teamGamesLoader) {
        this.loader = teamGamesLoader;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        try {
            this.loader.reboundsDefensive = Integer.parseInt(body);
        } catch (NumberFormatException e) {
            this.loader.reboundsDefensive = 0;
        }
    }
}
