/*
 * Holds the shared date formats for server feeds and request bodies, and builds the per-screen
 * strings from a Game's date. The screen formatters share one private helper that creates a fresh
 * SimpleDateFormat in the default locale for each call and turns a missing date into an empty
 * string.
 */
package util;

import cz.meldaro.model.Game;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of the server feeds and of the screens. Feed dates are "yyyy-MM-dd", date-times
 * "yyyy-MM-dd HH:mm" (a trailing ":ss" is ignored when parsing).
 */
public final class DateUtils {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    // Dates in the JSON bodies of the notification and calendar requests.
    public static final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    // The day parameter of the day view's request: digits only, as the day's cache key joins it
    // to the region and parses the whole. GameDayConnector reads it back with app.time.DateUtils.
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);
    /**
     * No locale is given, so weekday names follow the device's default locale, unlike the feed
     * formats pinned to Locale.US.
     */
    public static final DateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("EEE d. M. yyyy");

    private DateUtils() {}

    /**
     * now and newCalendar both give a new Calendar set to the current moment in the default time
     * zone and locale.
     */
    public static Calendar now() {
        return Calendar.getInstance();
    }

    public static Calendar newCalendar() {
        return Calendar.getInstance();
    }

    // Row of a day's schedule: the kick-off time.
    public static String formatScheduleDate(Game game) {
        return format(game, "HH:mm");
    }

    // Row of a round: day and time.
    public static String formatRoundDate(Game game) {
        return format(game, "d. M. HH:mm");
    }

    // Row of a stats list: the day.
    public static String formatBoxScoreDate(Game game) {
        return format(game, "d. M. yyyy");
    }

    // Header of the game screen: day and time.
    public static String formatGameDate(Game game) {
        return format(game, "d. M. yyyy HH:mm");
    }

    /**
     * A game dated 2020-03-01 18:30 gives 18:30, 1. 3. 18:30, 1. 3. 2020 and 1. 3. 2020 18:30 for
     * the four patterns above.
     */
    private static String format(Game game, String pattern) {
        Date date = game.getDate();
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
