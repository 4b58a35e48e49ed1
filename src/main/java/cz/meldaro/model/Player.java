/*
 * Holds a player's identity, jersey number, body measurements, birthdate text and photo URL. It
 * parcels as one Bundle, and the creator rebuilds the player from the id and names, then applies
 * the other fields through setters. squadIndex is not parcelled, so a restored player has
 * squadIndex 0.
 */
package cz.meldaro.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class Player implements Parcelable {

	private int id;
	private int jerseyNumber;
	private String firstName;
	private String lastName;
	private String birthdate;
	private int height;
	private int weight;
	private String photoUrl;
	/**
	 * Set only by the four-argument constructor and 0 otherwise.
	 */
	private int squadIndex;
	
	/**
	 * Leaves every field at its default: numbers 0 and strings null.
	 */
	public Player() {}
	
	public Player(String firstName, int id, String lastName) {
		super();		
		this.id = id;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public Player(String firstName, int id, String lastName, int squadIndex) {
		this(firstName, id, lastName);
		this.squadIndex = squadIndex;		
	}

	public final String getBirthdate() {
		return birthdate;
	}

	public final String getFirstName() {
		return firstName;
	}
	
	public final int getSquadIndex() {
		return squadIndex;
	}

	public final int getHeight() {
		return height;
	}

	@Override
    public final int describeContents() {
        return 0;
    }

	public final int getJerseyNumber() {
		return jerseyNumber;
	}

	public final String getLastName() {
		return lastName;
	}
	
	public final String getPhotoUrl() {
		return photoUrl;
	}
	
	public final int getId() {
		return id;
	}
	
	public final void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setJerseyNumber(int jerseyNumber) {
		this.jerseyNumber = jerseyNumber;
	}	
	
	public final void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	public final void setWeight(int weight) {
		this.weight = weight;
	}
	
	@Override
    public final void writeToParcel(Parcel paramParcel, int paramInt) {

        Bundle bundle = new Bundle();
        bundle.putInt("player.id", id);
        bundle.putString("player.firstName", firstName);
        bundle.putString("player.lastName", lastName);
        bundle.putInt("player.jerseyNumber", jerseyNumber);
        // The key "player.birtdate" is spelled the same way in CREATOR; both must change together,
        // or the birthdate reads back as null.
        bundle.putString("player.birtdate", birthdate);
        bundle.putInt("player.height", height);
        bundle.putInt("player.weight", weight);
        bundle.putString("player.photoUrl", photoUrl);
        
        
        paramParcel.writeBundle(bundle);
    }
	
	public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel parcel) {
        	
        	Bundle bundle = parcel.readBundle();
        	
        	// The constructor takes first name, id, last name in that order, which differs from
        	// the order the keys were written in.
        	Player player = new Player(
        			bundle.getString("player.firstName"), 
        			bundle.getInt("player.id"), 
        			bundle.getString("player.lastName")
        			); 
        	
        	// A missing int key reads as 0 and a missing string as null, so a Bundle lacking a key
        	// still yields a player with defaults.
        	player.setJerseyNumber(bundle.getInt("player.jerseyNumber"));
        	player.setBirthdate(bundle.getString("player.birtdate"));
        	player.setWeight(bundle.getInt("player.weight"));
        	player.setHeight(bundle.getInt("player.height"));
        	player.setPhotoUrl(bundle.getString("player.photoUrl"));
        	
            return player;
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
    
    @Override
	public final String toString() {
		// Gives the jersey number, last name and first name separated by spaces; an unset jersey
		// number shows as 0.
		return jerseyNumber + " " + lastName + " " + firstName;
	}
}
