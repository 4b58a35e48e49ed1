/*
 * Copies a birth-date element's text into PlayerStatsLoader.birthDate as a plain string.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class BirthDateListener implements EndTextElementListener {
    /**
     * Loader whose birthDate each later element overwrites.
     */
    final PlayerStatsLoader parent;

    BirthDateListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Stores the raw element text in parent.birthDate, unparsed and untrimmed.
        parent.birthDate = s;
    }
}
