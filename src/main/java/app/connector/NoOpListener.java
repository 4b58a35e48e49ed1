/*
 * Registered for an element whose text must be consumed without effect, and end discards the body.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class NoOpListener implements EndTextElementListener {
    final TeamGamesLoader target;
    NoOpListener(TeamGamesLoader holder) {
        this.target = holder;
    }

    @Override
    public final void end(String body) {
        // the element's text is not used
    }
}
