package app.connector;

import android.sax.EndTextElementListener;

import java.text.DateFormat;
import java.text.ParseException;

import util.DateUtils;

final class GameDateListener2 implements EndTextElementListener {
    final PlayerStatsLoader parent;

    GameDateListener2(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        DateFormat df = DateUtils.dateFormat;
        // Unparsable dates are printed and skipped, leaving actionTime as it was, possibly from an
        // earlier element.
        try {
            parent.actionTime = df.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
