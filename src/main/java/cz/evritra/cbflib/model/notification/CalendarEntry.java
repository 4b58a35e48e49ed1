/*
 * Request body that adds three lists of integer IDs for phases, teams and games to the base user
 * ID and salt. The lists stay null until set, and each setter stores the given list itself.
 */
package cz.evritra.cbflib.model.notification;

import java.util.List;

public class CalendarEntry extends NotificationApiRequestBase {

    List<Integer> phases;
    List<Integer> teams;
    List<Integer> games;

    /**
     * Leaves userID null, while salt still takes the base class default.
     */
    public CalendarEntry() {
    }

    public CalendarEntry(String userId) {
        super(userId);
    }

    public List<Integer> getGames() {
        return games;
    }

    public List<Integer> getPhases() {
        return phases;
    }

    public List<Integer> getTeams() {
        return teams;
    }

    public void setGames(List<Integer> games) {
        this.games = games;
    }

    public void setPhases(List<Integer> phases) {
        this.phases = phases;
    }

    public void setTeams(List<Integer> teams) {
        this.teams = teams;
    }

}
