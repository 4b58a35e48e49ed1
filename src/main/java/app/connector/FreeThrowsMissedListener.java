/*
 * Stores the integer text of each closed element into the loader's freeThrowsMissed field during
 * SAX parsing. Text that does not parse as an int, including empty or missing text, stores 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class FreeThrowsMissedListener implements EndTextElementListener {
    final TeamGamesLoader loader;

    FreeThrowsMissedListener(TeamGamesLoader teamGamesLoader) {
        this.loader = teamGamesLoader;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        try {
            this.loader.freeThrowsMissed = Integer.parseInt(body);
        } catch (NumberFormatException e) {
            this.loader.freeThrowsMissed = 0;
        }
    }
}
