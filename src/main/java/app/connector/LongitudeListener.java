/*
 * Parses the ended element's text as a double and stores it in the schedule connector's longitude.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class LongitudeListener implements EndTextElementListener {
    final ScheduleConnector parent;

    LongitudeListener(ScheduleConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.longitude = Double.parseDouble(body);
        } catch (NumberFormatException ex) {
            // Text that parseDouble rejects, such as "east", sets longitude to 0.
            parent.longitude = 0;
        }
    }
}
