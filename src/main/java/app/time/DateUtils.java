/*
 * Shared date formats with a fixed US locale, so the digits do not follow the device locale.
 */
package app.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats of the day view's date parameter (util.DateUtils.DATE_FORMAT), which GameDayConnector
 * parses back with the kick-off hour of each game (a trailing ":ss" is ignored).
 */
public final class DateUtils {
    /**
     * Eight digits: year, month, day, each zero-padded.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    /**
     * The day string, a space, then the 24-hour time with minutes.
     */
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);

    private DateUtils() {}
}
