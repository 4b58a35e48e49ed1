/*
 * Describes a league by id, with optional name, category and season names. It parcels those four
 * fields in one Bundle, and the creator reads back the same keys to rebuild it through the full
 * constructor. A Phase writes its League straight after its own Bundle, so both sides must agree
 * on this layout.
 */
package cz.meldaro.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class League implements  Parcelable {

	private int leagueId;
	private String name;
	private String categoryName;
	private String seasonName;

	public League(int leagueId, String name, String categoryName,
			String seasonName) {
		super();
		this.name = name;
		this.leagueId = leagueId;
		this.categoryName = categoryName;
		this.seasonName = seasonName;
	}
	
	/**
	 * Name, category and season stay null, so toString and getName return null.
	 */
	public League(int leagueId) {
		super();
		this.leagueId = leagueId;
	}

	@Override
    public final int describeContents() {
        return 0;
    }

	public final String getCategoryName() {
		return categoryName;
	}

	public final int getId() {
		return leagueId;
	}
	
	
	public final String getName() {
		return name;
	}
	
	public final String getSeasonName() {
		return seasonName;
	}
	
	@Override
	public final String toString() {
		return name;
	}
	
	@Override
    public final void writeToParcel(Parcel paramParcel, int paramInt) {

        Bundle bundle = new Bundle();
        // These keys must match the ones read in CREATOR, because a key that does not match reads
        // back as 0 or null.
        bundle.putInt("league.id", leagueId);
        bundle.putString("league.name", name);
        bundle.putString("league.categoryName", categoryName);
        bundle.putString("league.seasonName", seasonName);
        
        paramParcel.writeBundle(bundle);
    }
	
	public static final Parcelable.Creator<League> CREATOR = new Parcelable.Creator<League>() {
        @Override
        public League createFromParcel(Parcel parcel) {
        	
        	Bundle bundle = parcel.readBundle();
        	
        	// A league built from an id alone comes back with the same null strings it had before
        	// parcelling.
        	League league = new League(
        			bundle.getInt("league.id"), 
        			bundle.getString("league.name"),
        			bundle.getString("league.categoryName"),
        			bundle.getString("league.seasonName")
        			); 
        	
            return league;
        }

        @Override
        public League[] newArray(int size) {
            return new League[size];
        }
    };
	
}
