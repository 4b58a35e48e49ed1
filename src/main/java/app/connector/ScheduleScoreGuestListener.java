/*
 * Parses a guest score element into ScheduleConnector.scoreGuest.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ScheduleScoreGuestListener implements EndTextElementListener {
    final ScheduleConnector parent;

    ScheduleScoreGuestListener(ScheduleConnector parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Sets parent.scoreGuest from the element text; text that is not an int gives 0.
        try {
            // A value above 0 here, together with a home score above 0, lets this game's time set
            // its round's date.
            parent.scoreGuest = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.scoreGuest = 0;
        }
    }
}
