package app.connector;

import android.sax.EndTextElementListener;

final class DateStringListener implements EndTextElementListener {
    final ScheduleConnector game;

    DateStringListener(ScheduleConnector game2) {
        this.game = game2;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        // An all-zero date means the date is not set
        if ("0000-00-00".equals(body)) {
            body = null;
        }
        // Only the exact all-zero form is mapped to null. Every other string is stored unchanged.
        this.game.gameDate = body;
    }
}
