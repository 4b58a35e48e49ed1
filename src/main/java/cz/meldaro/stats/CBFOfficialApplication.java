package cz.meldaro.stats;

import android.content.Context;

import cz.meldaro.model.CBFLibApplication;

import startup.AppInitializer;

/**
 * Application whose three counters live only in memory, each starting at 0 and lost when the
 * process ends.
 */
public class CBFOfficialApplication extends CBFLibApplication {
    private int primaryCount;
    private int secondaryCount;
    private int tertiaryCount;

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

    public int getPrimaryCount() {
        return primaryCount;
    }

    public int getSecondaryCount() {
        return secondaryCount;
    }

    public int getTertiaryCount() {
        return tertiaryCount;
    }

    public void setPrimaryCount(int primaryCount) {
        this.primaryCount = primaryCount;
    }

    public void setSecondaryCount(int secondaryCount) {
        this.secondaryCount = secondaryCount;
    }

    public void setTertiaryCount(int tertiaryCount) {
        this.tertiaryCount = tertiaryCount;
    }
}
