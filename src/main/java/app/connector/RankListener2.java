package app.connector;

import android.sax.EndTextElementListener;

final class RankListener2 implements EndTextElementListener {
    final Game2 parent;

    RankListener2(Game2 parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Writes parent.gameId; non-numeric text stores 0 instead of propagating the exception.
        try {
            parent.gameId = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.gameId = 0;
        }
    }
}
