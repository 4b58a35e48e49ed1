/*
 * Holds app-wide state for a media picker: two lists of MediaLink items supplied through the
 * setters, and the item last chosen from each list. Selecting by position wraps the position
 * around the list size and records the pick, while the random pick leaves the recorded item
 * unchanged. An empty or unset list makes each of its pickers return null.
 */
package cz.meldaro.model;

import android.app.Application;

import app.tournament.MediaLink;
import cz.meldaro.stats.R;

import java.util.List;
import java.util.Random;

public abstract class CBFLibApplication extends Application {

	/**
	 * Stays 0 unless the int constructor ran.
	 */
	private int logoResId;
	private MediaLink currentSecondaryItem;
	private MediaLink currentPrimaryItem;
	private List<MediaLink> secondaryItems;
	private List<MediaLink> primaryItems;

	public CBFLibApplication() {}

	// The value is ignored; this constructor only selects the default basketball logo.
	public CBFLibApplication(int variant) {
		logoResId = R.drawable.logo_cz_basketball;
	}
	
	public final MediaLink getRandomSecondaryItem(){
		if(secondaryItems == null || secondaryItems.size() == 0) {
			return null;
		}
		Random rnd = new Random();
		return secondaryItems.get(rnd.nextInt(secondaryItems.size()));
	}
	
	public final MediaLink selectSecondaryItem(int absolutePosition) {		
		if(secondaryItems == null || secondaryItems.size() == 0) {
			return null;
		}
		// Wraps the position: with 3 items, position 7 gives index 1. A negative position yields a
		// negative index, which List.get rejects.
		currentSecondaryItem = secondaryItems.get(absolutePosition % secondaryItems.size());
		return currentSecondaryItem;		
	}
	
	public final int getLogoResId() {
		return logoResId;
	}
	
	public final MediaLink selectPrimaryItem(int absolutePosition) {
		if(primaryItems == null || primaryItems.size() == 0) {
			return null;
		}		
		
		currentPrimaryItem = primaryItems.get(absolutePosition % primaryItems.size());
		return currentPrimaryItem;
	}

	public final MediaLink getCurrentSecondaryItem() {
		return currentSecondaryItem;
	}
	
	public final MediaLink getCurrentPrimaryItem() {
		return currentPrimaryItem;
	}

	public final void setSecondaryItems(List<MediaLink> secondaryItems) {
		this.secondaryItems = secondaryItems;
	}

	public final void setPrimaryItems(List<MediaLink> primaryItems) {
		this.primaryItems = primaryItems;
	}
	
}
