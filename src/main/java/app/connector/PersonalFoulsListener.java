/*
 * Writes the integer text of the element that TeamPlayersLoader.parsePlayers binds it to into the
 * loader's personalFouls field, and falls back to 0 when Integer.parseInt rejects the text.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PersonalFoulsListener implements EndTextElementListener {
    final TeamPlayersLoader parent;

    PersonalFoulsListener(TeamPlayersLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        try {
            parent.personalFouls = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.personalFouls = 0;
        }
    }
}
