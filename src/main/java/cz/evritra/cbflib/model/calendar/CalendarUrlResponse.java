/*
 * Mutable holder for a calendar URL and its calendar ID, filled through setters and read through
 * getters; both stay null until set.
 */
package cz.evritra.cbflib.model.calendar;

public class CalendarUrlResponse {

    private String url;
    private String idCalendar;

    public String getIdCalendar() {
        return idCalendar;
    }

    public String getUrl() {
        return url;
    }

    public void setIdCalendar(final String idCalendar) {
        this.idCalendar = idCalendar;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

}
