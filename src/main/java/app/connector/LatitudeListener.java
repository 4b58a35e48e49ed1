/*
 * Parses the ended element's text as a double and stores it in the schedule connector's latitude.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class LatitudeListener implements EndTextElementListener {
    final ScheduleConnector parent;

    LatitudeListener(ScheduleConnector parent) {
        this.parent = parent;
    }

    @Override
    public void end(String body) {
        try {
            parent.latitude = Double.parseDouble(body);
        } catch (NumberFormatException ex) {
            // Text that parseDouble rejects, such as "north", sets latitude to 0.
            parent.latitude = 0;
        }
    }
}
