/*
 * Lacking setters, typefaces always read null and image and text colours 0; AppIntro's SliderPage
 * lets them be set.
 */
package com.github.paolorotolo.appintro.model;

/**
 * Stands in for the AppIntro library's SliderPage (com.github.paolorotolo.appintro.model), whose
 * served versions are built on the pre-AndroidX support library. Holds the values of one slide;
 * only the members IntroActivity calls.
 */
public class SliderPage {

    private String title;
    private String description;
    private String titleTypeface;
    private String descTypeface;
    private int imageDrawable;
    private int bgColor;
    private int titleColor;
    private int descColor;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleString() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionString() {
        return description;
    }

    public String getTitleTypeface() {
        return titleTypeface;
    }

    public String getDescTypeface() {
        return descTypeface;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getDescColor() {
        return descColor;
    }
}
