/*
 * Represents a competition phase with an id, a name, a type and an optional League. Two phases are
 * equal when their ids match, regardless of name or league, and hashCode is the id, so hash-based
 * collections key phases by id alone.
 */
package cz.meldaro.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels as a Bundle followed by its League's parcel, when it has a league.
 */
public class Phase implements Parcelable {

	private int phaseId;
	/**
	 * Defaults to "" so that toString can detect an unnamed phase and show the league name in its
	 * place.
	 */
	private String name = "";
	private int type;
	private League league;
	
	public Phase(int phaseId) {
		super();
		this.phaseId = phaseId;
	}

	public Phase(int phaseId, String name, int type, League league) {
		super();
		this.phaseId = phaseId;
		this.name = name;
		this.type = type;
		this.league = league;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	public final League getLeague() {
		return league;
	}

	public final String getName() {
		return name;
	}

	public final int getId() {
		return phaseId;
	}
	
	/**
	 * Joins the league and phase names with a space, so "A" and "B" give "A B"; returns null when
	 * the league has no name.
	 */
	public final String getDisplayName() {
		if (league.getName() == null) {
			return null;
		}
		return league.getName() + " " + name; 
	}
	
	public final void setLeague(League league) {
		this.league = league;
	}

	@Override
	public final String toString() {
		// Prefixed with a space and a tab; an empty name falls back to the league name.
		return " \t" + ("".equals(name) ?  league.getName() : name);
	}
	
	@Override
	public final boolean equals(Object o) {		
		return o instanceof Phase && phaseId == ((Phase)o).phaseId;
	}

	@Override
	public final int hashCode() {
		return phaseId;
	}

	@Override
    public final void writeToParcel(Parcel paramParcel, int paramInt) {

        Bundle bundle = new Bundle();

        bundle.putInt("phase.id", phaseId);
        bundle.putString("phase.name", name);
        bundle.putInt("phase.type", type);
        // Tells CREATOR whether a League follows the Bundle.
        bundle.putBoolean("phase.league", league != null);
        
        paramParcel.writeBundle(bundle);
        
        if (league != null) {
        	league.writeToParcel(paramParcel, paramInt);
        }
    }
	
	public static final Parcelable.Creator<Phase> CREATOR = new Parcelable.Creator<Phase>() {
        @Override
        public Phase createFromParcel(Parcel parcel) {
        	
        	Bundle bundle = parcel.readBundle();
        	
        	// Reading the League only under the flag keeps the parcel position in step with what
        	// writeToParcel wrote.
        	Phase player = new Phase(
        			bundle.getInt("phase.id"), 
        			bundle.getString("phase.name"),
        			bundle.getInt("phase.type"),
        			bundle.getBoolean("phase.league") ? League.CREATOR.createFromParcel(parcel) : null
        			); 
        			
            return player;
        }

        @Override
        public Phase[] newArray(int size) {
            return new Phase[size];
        }
    };
}
