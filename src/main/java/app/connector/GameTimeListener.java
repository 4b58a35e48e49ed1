package app.connector;

import android.sax.EndTextElementListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import util.DateUtils;

final class GameTimeListener implements EndTextElementListener {
    final Game2 game;

    GameTimeListener(Game2 game) {
        this.game = game;
    }

    @Override
    public void end(String body) {
        Game2 g = this.game;
        Date date;
        try {
            // Parses gameDate and this time text together, joined by a space. gameDate must
            // already be set when this runs.
            date = DateUtils.dateTimeFormat.parse(g.gameDate + " " + body);
        } catch (ParseException e) {
            // Clears the calendar on failure so no earlier value remains.
            g.gameCalendar = null;
            return;
        }

        Calendar cal = DateUtils.newCalendar();
        g.gameCalendar = cal;
        cal.setTime(date);
    }
}
