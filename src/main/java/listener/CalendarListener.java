/*
 * Single-method callback; implementations must handle a null argument.
 */
package listener;

import cz.evritra.cbflib.model.calendar.CalendarUrlResponse;

/**
 * Told the user's calendar URL; the response is null when the request failed.
 */
public interface CalendarListener {

    void onCalendarUrl(CalendarUrlResponse response);
}
