/*
 * Parses a game id element into ScheduleConnector.gameId.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class ScheduleGameIdListener implements EndTextElementListener {
    final ScheduleConnector game;

    ScheduleGameIdListener(ScheduleConnector game2) {
        this.game = game2;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        try {
            // For example, "1024" stores 1024, while "1 024" or an empty text stores 0.
            this.game.gameId = Integer.parseInt(body);
        } catch (NumberFormatException e) {
            // Empty or unparsable text falls back to game id 0.
            this.game.gameId = 0;
        }
    }
}
