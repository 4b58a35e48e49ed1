package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text unchanged in the game's competition field.
 */
final class PathTextListener implements EndTextElementListener {
    final Game2 game;

    PathTextListener(Game2 game2) {
        this.game = game2;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        this.game.competition = body;
    }
}
