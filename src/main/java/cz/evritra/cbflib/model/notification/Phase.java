/*
 * A competition phase the user can follow, adding descriptive names and a female field to the
 * inherited flags. Its ID for NotificationEntry lookups is phaseId, and its text form joins the
 * competition and phase names.
 */
package cz.evritra.cbflib.model.notification;

public class Phase extends NotificationSetting {

    /**
     * Long here, while Game stores its phaseId as a string.
     */
    private long phaseId;
    private String phaseName;
    private String competitionName;
    private String categoryName;
    private String seasonName;
    private String areaName;

    private String female;

    public String getAreaName() {
        return areaName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getFemale() {
        return female;
    }

    /**
     * Delegates to getPhaseId, so Phase IDs share one number space with Game and Team IDs when
     * NotificationEntry searches; phases are checked last.
     */
    @Override
    public long getId() {
        return getPhaseId();
    }

    public long getPhaseId() {
        return phaseId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setFemale(String female) {
        this.female = female;
    }

    public void setPhaseId(long phaseId) {
        this.phaseId = phaseId;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    /**
     * Final; gives "competition | phase" and prints null for a missing part.
     */
    @Override
    public final String toString() {
        return String.format("%s | %s", competitionName, phaseName);
    }

}
