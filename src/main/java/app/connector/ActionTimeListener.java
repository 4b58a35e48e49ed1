/*
 * Parses a timestamp element's text with the shared DateUtils.dateFormat and stores it in
 * PlayerStatsLoader.actionTime.
 */
package app.connector;

import android.sax.EndTextElementListener;

import java.text.ParseException;

import util.DateUtils;

final class ActionTimeListener implements EndTextElementListener {
    final PlayerStatsLoader parent;

    ActionTimeListener(PlayerStatsLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void end(String s) {
        // Unparsable dates are printed and skipped, leaving actionTime as it was, possibly from an
        // earlier element.
        try {
            // DateFormat.parse(String) parses from the start of the text and may ignore trailing
            // characters after a match.
            parent.actionTime = DateUtils.dateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
