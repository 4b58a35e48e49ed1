package app.connector;

import android.sax.EndTextElementListener;

final class ScoreHomeListener implements EndTextElementListener {
    final Game2 parent;

    ScoreHomeListener(Game2 parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Sets parent.homeScore from the element text; text that is not an int gives 0.
        try {
            parent.homeScore = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            parent.homeScore = 0;
        }
    }
}
