/*
 * Copies a ticket URL element's text into ScheduleConnector.ticketUrl.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ScheduleTicketUrlListener implements EndTextElementListener {
    /**
     * Connector whose ticketUrl each later game overwrites.
     */
    final ScheduleConnector parent;

    ScheduleTicketUrlListener(ScheduleConnector parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Copies the text into parent.ticketUrl; ScheduleGameEndListener passes it to setTicketUrl.
        parent.ticketUrl = s;
    }
}
