package app.connector;

import android.sax.EndTextElementListener;

final class RefereeListener implements EndTextElementListener {
    final Game2 parent;

    RefereeListener(Game2 parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Copies the text into parent.referee; GameEndListener2 passes it to setTicketUrl.
        parent.referee = s;
    }
}
