/*
 * A team the user can follow, adding team, club and category names and a female field to the
 * inherited flags. teamId serves as its ID for NotificationEntry, and its text form is "team |
 * category".
 */
package cz.evritra.cbflib.model.notification;

public class Team extends NotificationSetting {

    private long teamId;
    private String teamName;
    private String shortTeamName;
    private String clubName;
    private String categoryName;
    private String female;

    public String getCategoryName() {
        return categoryName;
    }

    public String getClubName() {
        return clubName;
    }

    public String getFemale() {
        return female;
    }

    /**
     * Returns teamId; a Team and a Game with the same number look alike to NotificationEntry's
     * search, which checks games before teams.
     */
    @Override
    public long getId() {
        return getTeamId();
    }

    public String getShortTeamName() {
        return shortTeamName;
    }

    public long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public void setFemale(String female) {
        this.female = female;
    }

    public void setShortTeamName(String shortTeamName) {
        this.shortTeamName = shortTeamName;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Final; either name may print as null.
     */
    @Override
    public final String toString() {
        return String.format("%s | %s", teamName, categoryName);
    }

}
