/*
 * Parses an integer element text into TeamPlayersLoader.numberOfDress.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class NumberOfDressListener implements EndTextElementListener {
    final TeamPlayersLoader loader;

    NumberOfDressListener(TeamPlayersLoader teamPlayersLoader) {
        this.loader = teamPlayersLoader;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        try {
            // For example, "0" stores 0 and "7" stores 7, while an empty text or "abc" stores -1.
            this.loader.numberOfDress = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            // Unparsable text stores -1, which keeps it separate from a real index of 0.
            this.loader.numberOfDress = -1;
        }
    }
}
