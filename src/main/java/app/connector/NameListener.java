package app.connector;

import android.sax.EndTextElementListener;

/**
 * Copies the element text into homeFlag unchanged; no parsing happens.
 */
final class NameListener implements EndTextElementListener {
    final TeamGamesLoader target;
    NameListener(TeamGamesLoader holder) {
        this.target = holder;
    }

    @Override
    public final void end(String body) {
        this.target.homeFlag = body;
    }

}
