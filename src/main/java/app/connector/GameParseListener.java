package app.connector;

import android.sax.EndTextElementListener;

import cz.meldaro.model.Game;

final class GameParseListener implements EndTextElementListener {
    final Game2 parent;

    GameParseListener(Game2 parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Whatever Game.parseScores returns for the text is stored unchanged in parent.scores.
        parent.scores = Game.parseScores(s);
    }
}
