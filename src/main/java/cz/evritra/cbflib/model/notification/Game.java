/*
 * A single game the user can follow for notifications, adding game, phase and competition details
 * and team and area names to the flags inherited from NotificationSetting. Its identity for the ID
 * lookups in NotificationEntry is gameId, returned through getId. Its text form pairs the home and
 * guest team names.
 */
package cz.evritra.cbflib.model.notification;

import java.util.Date;

public class Game extends NotificationSetting {

    /**
     * Numeric key returned by getId and matched by NotificationEntry when it finds or removes
     * settings.
     */
    private long gameId;

    /**
     * Phase and competition IDs are strings here, unlike the long phaseId held by Phase.
     */
    private String phaseId;
    private String competitionId;

    private Date timeOfAction;

    private String homeTeamName;
    private String guestTeamName;
    private String underPhaseName;
    private String competitionName;
    private String areaName;

    private String female;

    public String getAreaName() {
        return areaName;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getFemale() {
        return female;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    /**
     * Delegates to getGameId, so a Game, Team or Phase with the same number has the same ID for
     * NotificationEntry searches.
     */
    @Override
    public long getId() {
        return getGameId();
    }

    public String getPhaseId() {
        return phaseId;
    }

    public Date getTimeOfAction() {
        return timeOfAction;
    }

    public String getUnderPhaseName() {
        return underPhaseName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setFemale(String female) {
        this.female = female;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public void setTimeOfAction(Date timeOfAction) {
        this.timeOfAction = timeOfAction;
    }

    public void setUnderPhaseName(String underPhaseName) {
        this.underPhaseName = underPhaseName;
    }

    /**
     * Final, so subclasses keep the "home - guest" form; a missing name prints as null, e.g. "A -
     * null".
     */
    @Override
    public final String toString() {
        return String.format("%s - %s", homeTeamName, guestTeamName);
    }

}
