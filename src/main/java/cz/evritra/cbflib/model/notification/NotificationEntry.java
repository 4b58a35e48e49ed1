/*
 * Holds a user's notification settings: two general flags plus lists of followed phases, teams and
 * games, each a NotificationSetting keyed by getId. The add methods create a list on first use,
 * and the lookup and removal methods treat a null list as empty. IDs are searched across all three
 * lists, so a number present in two lists is found in the list checked first.
 */
package cz.evritra.cbflib.model.notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationEntry extends NotificationApiRequestBase {

    String generalNotify;
    String newsNotify;
    List<Phase> phases;
    List<Team> teams;
    List<Game> games;

    public NotificationEntry() {
    }

    public NotificationEntry(String userId) {
        super(userId);
    }

    /**
     * Returns false for a null list; otherwise true at the first element whose getId equals ID.
     */
    private static boolean containsSettingId(List l, long ID) {
        if (l == null) {
            return false;
        }
        for (NotificationSetting o : (List<NotificationSetting>) l) {
            if (o.getId() == ID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as containsSettingId, but returns the first matching element, or null when the
     * list is null or has no match.
     */
    private static NotificationSetting findSettingInList(List l, long ID) {
        if (l == null) {
            return null;
        }
        for (NotificationSetting o : (List<NotificationSetting>) l) {
            if (o.getId() == ID) {
                return o;
            }
        }
        return null;
    }

    /**
     * Creates the list if it is still null, e.g. after setGames(null); duplicates are added
     * without a check.
     */
    public final void addGame(Game item) {
        if (games == null) {
            games = new ArrayList<>();
        }
        games.add(item);
    }

    public final void addPhase(Phase item) {
        if (phases == null) {
            phases = new ArrayList<>();
        }
        phases.add(item);
    }

    public final void addTeam(Team item) {
        if (teams == null) {
            teams = new ArrayList<>();
        }
        teams.add(item);
    }

    /**
     * Checks games, then teams, then phases, and stops at the first list that holds the ID.
     */
    public final boolean hasSettingWithId(long ID) {
        if (containsSettingId(games, ID)) {
            return true;
        }
        if (containsSettingId(teams, ID)) {
            return true;
        }
        if (containsSettingId(phases, ID)) {
            return true;
        }
        return false;
    }

    /**
     * Chooses a list in the same order as hasSettingWithId, then scans it again for the element;
     * e.g. ID 7 in both teams and phases returns the Team.
     */
    public final NotificationSetting findSetting(long ID) {
        List l;
        if (containsSettingId(games, ID)) {
            l = games;
        } else if (containsSettingId(teams, ID)) {
            l = teams;
        } else if (containsSettingId(phases, ID)) {
            l = phases;
        } else {
            return null;
        }
        return findSettingInList(l, ID);
    }

    public List<Game> getGames() {
        return games;
    }

    public String getGeneralNotify() {
        return generalNotify;
    }

    public String getNewsNotify() {
        return newsNotify;
    }

    public List<Phase> getPhases() {
        return phases;
    }

    public List<Team> getTeams() {
        return teams;
    }

    /**
     * Unlike findSetting, this checks all three lists and removes the first match from each, so ID
     * 7 in both games and teams leaves both lists; further matches in one list stay.
     */
    public final void removeSetting(long ID) {
        NotificationSetting c = findSettingInList(games, ID);
        if (c != null) {
            games.remove(c);
        }
        c = findSettingInList(phases, ID);
        if (c != null) {
            phases.remove(c);
        }
        c = findSettingInList(teams, ID);
        if (c != null) {
            teams.remove(c);
        }
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public void setGeneralNotify(String generalNotify) {
        this.generalNotify = generalNotify;
    }

    public void setNewsNotify(String newsNotify) {
        this.newsNotify = newsNotify;
    }

    public void setPhases(List<Phase> phases) {
        this.phases = phases;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

}
