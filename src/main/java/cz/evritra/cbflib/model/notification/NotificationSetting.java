/*
 * Abstract base for a followed item. It holds three notification flags, stored as strings that
 * default to "1", and leaves getId to subclasses. NotificationEntry uses getId to find and remove
 * entries.
 */
package cz.evritra.cbflib.model.notification;

import java.io.Serializable;

public abstract class NotificationSetting implements Serializable {

    private String newResult = "1";
    private String newStats = "1";
    private String dateChange = "1";

    public String getDateChange() {
        return dateChange;
    }

    /**
     * Each subclass returns its own numeric key here.
     */
    public abstract long getId();

    public String getNewResult() {
        return newResult;
    }

    public String getNewStats() {
        return newStats;
    }

    public void setDateChange(String dateChange) {
        this.dateChange = dateChange;
    }

    public void setNewResult(String newResult) {
        this.newResult = newResult;
    }

    public void setNewStats(String newStats) {
        this.newStats = newStats;
    }
}
