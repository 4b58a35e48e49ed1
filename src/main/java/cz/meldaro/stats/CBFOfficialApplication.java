package cz.meldaro.stats;

import android.content.Context;

import cz.meldaro.model.CBFLibApplication;

import startup.AppInitializer;

/**
 * Application that remembers the day view's region and the league list's region and season
 * positions. They live only in memory, each starting at 0 and lost when the process ends.
 */
public class CBFOfficialApplication extends CBFLibApplication {
    private int dayViewRegionIndex;
    private int leagueRegionPosition;
    private int leagueSeasonPosition;

    public CBFOfficialApplication() {
        super(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Must come first, so the application already has its base context when AppInitializer
        // receives it.
        super.attachBaseContext(base);
        AppInitializer.init(this);
    }

    public int getDayViewRegionIndex() {
        return dayViewRegionIndex;
    }

    public int getLeagueRegionPosition() {
        return leagueRegionPosition;
    }

    public int getLeagueSeasonPosition() {
        return leagueSeasonPosition;
    }

    public void setDayViewRegionIndex(int dayViewRegionIndex) {
        this.dayViewRegionIndex = dayViewRegionIndex;
    }

    public void setLeagueRegionPosition(int leagueRegionPosition) {
        this.leagueRegionPosition = leagueRegionPosition;
    }

    public void setLeagueSeasonPosition(int leagueSeasonPosition) {
        this.leagueSeasonPosition = leagueSeasonPosition;
    }
}
