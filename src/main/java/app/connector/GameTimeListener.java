/*
 * Joins the schedule connector's gameDate and the element's time text with one space, parses the
 * result with DateUtils.dateTimeFormat, and stores it in gameCalendar as a new Calendar.
 */
package app.connector;

import android.sax.EndTextElementListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import util.DateUtils;

final class GameTimeListener implements EndTextElementListener {
    final ScheduleConnector game;

    GameTimeListener(ScheduleConnector game) {
        this.game = game;
    }

    @Override
    public void end(String body) {
        Date date;
        try {
            // gameDate must already hold the date text when this runs.
            date = DateUtils.dateTimeFormat.parse(game.gameDate + " " + body);
        } catch (ParseException e) {
            // If parsing fails, gameCalendar is cleared rather than left with an earlier game's
            // value.
            game.gameCalendar = null;
            return;
        }

        Calendar cal = DateUtils.newCalendar();
        game.gameCalendar = cal;
        cal.setTime(date);
    }
}
