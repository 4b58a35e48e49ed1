package app.connector;

import android.sax.EndTextElementListener;

final class IntFieldGListener implements EndTextElementListener {
    final Game2 game;

    IntFieldGListener(Game2 game2) {
        this.game = game2;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        try {
            this.game.gameNumber = Integer.parseInt(body);
        } catch (NumberFormatException e) {
            // Empty or unparsable text falls back to game number 0.
            this.game.gameNumber = 0;
        }
    }
}
