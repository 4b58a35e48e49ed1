package app.connector;

import android.sax.EndTextElementListener;

final class VenueListener2 implements EndTextElementListener {
    final Game2 parent;

    VenueListener2(Game2 parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Keeps the element text verbatim in parent.venue, without trimming or validation.
        parent.venue = s;
    }
}
