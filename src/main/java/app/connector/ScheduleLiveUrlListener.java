/*
 * Copies a live URL element's text into ScheduleConnector.liveUrl.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ScheduleLiveUrlListener implements EndTextElementListener {
    /**
     * Connector whose liveUrl each later game overwrites.
     */
    final ScheduleConnector parent;

    ScheduleLiveUrlListener(ScheduleConnector parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Keeps the element text verbatim in parent.liveUrl, without trimming or validation.
        parent.liveUrl = s;
    }
}
