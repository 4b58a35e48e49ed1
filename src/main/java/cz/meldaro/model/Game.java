/*
 * Models a single match: teams, scores, per-period scores, date, location and links, built through
 * several constructors that each fill a different subset of fields. It crosses process boundaries
 * as a Parcel holding a Bundle of scalar fields followed by a Phase, and the creator must read
 * them in that same order. Only the Bundle fields and the phase survive parcelling; teams,
 * lineups, statistics and period scores come back null. Games sort by date when both have one,
 * otherwise by id, and static helpers turn period scores into text and parse them back.
 */
package cz.meldaro.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.tournament.GameStatistics;
import app.tournament.ListItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Game implements Comparable, Parcelable{
	
	private double longitude;
	private double latitude;
	private int id;
	private int competitionId;
	private Date date;
	private String homeName;
	private String guestName;
	private ListItem homeTeam;
	private ListItem guestTeam;
	private int homeId;
	private int guestId;
	private int homeScore;
	private int guestScore;
	private Phase phase;
	private GameStatistics statistics;
	private String url;
	private String ticketUrl;
	private String customUrl;
	/**
	 * Each row is one period, home points then guest points, read by formatScores at indexes 0 and
	 * 1.
	 */
	private int[][] scores;
	private List<ListItem> homeLineup;
	private List<ListItem> guestLineup;
	
	public Game(int id) {
		this.id = id;
	}

	public Game(int id, int competitionId, Phase phase, int homeId, String homeName, int guestId,
			String guestName, int scoreHome, int scoreGuest, Date date, int[][] scores, String url, double latitude, double longitude) {
		super();
		this.id = id;
		this.competitionId = competitionId;
		this.phase = phase;
		this.homeId = homeId;
		this.homeName = homeName;
		this.guestId = guestId;
		this.guestName = guestName;
		this.homeScore = scoreHome;
		this.guestScore = scoreGuest;
		this.date = date;
		this.scores = scores;
		this.latitude = latitude;
		this.longitude = longitude;
		// Goes through setUrl, so a string that java.net.URL rejects is stored as null.
		setUrl(url);
	}
	
	public Game(int id, int competitionId, Phase phase, int homeId, String homeName, int guestId,
			String guestName, int scoreHome, int scoreGuest, Date date, int[][] scores, String url, ListItem team, boolean isDetail) {
		
		this(id, competitionId, phase, homeId, homeName, guestId, guestName, scoreHome, scoreGuest, 
				date, scores, url, 0d, 0d);
		
		// Only one side's team is kept, and getHomeOrGuestTeam later returns whichever one was
		// set.
		if(isDetail){
			homeTeam = team;
		} else {
			guestTeam = team; 
		}
	}
	
	public Game(int id, int competitionId, int homeId, String homeName, int guestId,
			String guestName, int scoreHome, int scoreGuest, Date date, int[][] scores, String url, double latitude, double longitude,
			GameStatistics statistics, ListItem homeTeam, ListItem guestTeam) {
		// Leaves phase null, so getPhase returns null until setPhase is called.
		this(id, competitionId, null, homeId, homeName, guestId, guestName, scoreHome, 
				scoreGuest, date, scores, url, latitude, longitude);
		this.homeTeam = homeTeam;
		this.guestTeam = guestTeam;
		this.statistics = statistics;
		
	}

	/**
	 * Lineup-only form: scores are 0, and date, phase and URLs stay null.
	 */
	public Game(int id, String homeName, String guestName,
			ArrayList<ListItem> homeLineup,
			ArrayList<ListItem> guestLineup) {
		super();
		this.id = id;
		this.homeName = homeName;
		this.guestName = guestName;
		this.homeLineup = homeLineup;
		this.guestLineup = guestLineup;
	}

	@Override
    public final int describeContents() {
        return 0;
    }

	public final double getLongitude() {
		return longitude;
	}

	public final int[][] getScores() {
		return scores;
	}
	
	public final Phase getPhase() {
		return phase;
	}

	public final int getGuestScore() {
		return guestScore;
	}
	
	public final int getHomeScore() {
		return homeScore;
	}
	
	/**
	 * Prefers the home team when both are set, and returns null when neither is.
	 */
	public final ListItem getHomeOrGuestTeam() {
		return homeTeam != null ? homeTeam : guestTeam;
	}
	
	public final String getTicketUrl() {
		return ticketUrl;
	}
	
	public final String getUrl() {
		return url;
	}
	
	@Override
	public final String toString() {
		return homeName + " - " + guestName + " " + homeScore + ":" + guestScore;
	}
	
	 @Override
    public final void writeToParcel(Parcel paramParcel, int paramInt) {

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("competitionId", competitionId);
        // The date key is written only for a non-null date; the creator checks for it with
        // containsKey and otherwise leaves the date null.
        if(date != null){
        	bundle.putLong("date", date.getTime());
        }
        bundle.putInt("home_id", homeId);
        bundle.putInt("guest_id", guestId);
        bundle.putString("home", homeName);
        bundle.putString("guest", guestName);
        bundle.putInt("scoreHome", homeScore);
        bundle.putInt("scoreGuest", guestScore);
        bundle.putString("url", url);
        bundle.putString("ticketUrl", ticketUrl);
        bundle.putString("customUrl", customUrl);
        // The creator reads "lat" before "lon" to match the constructor's latitude-then-longitude
        // order.
        bundle.putDouble("lon", longitude);
        bundle.putDouble("lat", latitude);
        
        paramParcel.writeBundle(bundle);
        
        // The creator always reads a Phase, so a placeholder Phase(0) with League(0) is
        // written. It is also stored in this game's phase field.
        if(phase == null) {
        	phase = new Phase(0);
        	phase.setLeague(new League(0));
        }
        phase.writeToParcel(paramParcel, paramInt);
    }
	
	public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel parcel) {
        	
        	Bundle bundle = parcel.readBundle();
        	
        	Date date = null;
        	if(bundle.containsKey("date")){
        		date = new Date(bundle.getLong("date"));        		
        	}
        	// The Phase parcel follows the Bundle, so it is read right after readBundle, matching
        	// the write order. Period scores are not parcelled, so a restored game has null
        	// scores.
        	Game game = new Game(
        			bundle.getInt("id"), 
        			bundle.getInt("competitionId"), 
        			Phase.CREATOR.createFromParcel(parcel),
        			bundle.getInt("home_id"),
        			bundle.getString("home"), 
        			bundle.getInt("guest_id"), 
        			bundle.getString("guest"), 
        			bundle.getInt("scoreHome"), 
        			bundle.getInt("scoreGuest"), 
        			date,
        			null,        			
        			bundle.getString("url"),
        			bundle.getDouble("lat"),
        			bundle.getDouble("lon"));
        	
        	// Set after construction, so these values pass through the URL check again.
        	game.setTicketUrl(bundle.getString("ticketUrl"));
        	game.setCustomUrl(bundle.getString("customUrl"));
            return game;
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

	/**
	 * Joins periods as home:guest separated by ", ", so {{20,18},{15,22}} gives "20:18, 15:22".
	 * Null input gives an empty string, and every row needs at least two entries.
	 */
	public static String formatScores(int[][] scores) {
		
		StringBuilder scoresString = new StringBuilder();
		if (scores != null) {
			for (int i = 0; i < scores.length; i++) {
				scoresString.append(scores[i][0]);
				scoresString.append(":");
				scoresString.append(scores[i][1]);
				if (i < scores.length -1) {
					scoresString.append(", ");
				}				
			}
		}
		
		return scoresString.toString();		
	}
	
	/**
	 * Expects periods separated by single spaces, each written as home:guest, so "20:18 15:22"
	 * gives {{20,18},{15,22}}. An entry without exactly one colon, such as the empty entry a
	 * double space produces, or a non-numeric part returns null instead of a partial result.
	 * scores must be non-null because trim is called on it.
	 */
	public static int[][] parseScores(String scores) {
		String[] scoresEntry = scores.trim().split(" ");
		int[][] result = null;
		try {
			 result = new int[scoresEntry.length][2];
		
			for (int i = 0; i < scoresEntry.length; i++) {
				String[] scoreEntry = scoresEntry[i].split(":");
				if (scoreEntry.length != 2) {
					return null;
				}
				result[i][0] = Integer.parseInt(scoreEntry[0]);
				result[i][1] = Integer.parseInt(scoreEntry[1]);
			}
			return result;
		} catch (NumberFormatException e) {
			return null;
		}
	} 
	
	public final int getCompetitionId() {
		return competitionId;
	}
	
	public final String getCustomUrl() {
		return customUrl;
	}
	
	public final Date getDate() {
		return date;
	}
	
	public final GameStatistics getStatistics() {
		return statistics;
	}
	
	public final String getGuestName() {
		return guestName;
	}
	
	public final int getGuestId() {
		return guestId;
	}
	
	public final List<ListItem> getGuestLineup() {
		return guestLineup;
	}
	
	public final ListItem getGuestTeam() {
		// Returns a fresh empty ListItem when no guest team is set, so changes made to that result
		// are not kept on the game.
		return guestTeam != null ? guestTeam : new ListItem();
	}
	
	public final String getHomeName() {
		return homeName;
	}
	
	public final int getHomeId() {
		return homeId;
	}
	
	public final List<ListItem> getHomeLineup() {
		return homeLineup;
	}
	
	public final ListItem getHomeTeam() {
		return homeTeam != null ? homeTeam : new ListItem();
	}
	
	public final int getId() {
		return id;
	}
	
	public final double getLatitude() {
		return latitude;
	}
	
	public final void setCompetitionId(int competitionId) {
		this.competitionId = competitionId;
	}
	
	public final void setCustomUrl(String customUrl) {
		// Stores the string only if java.net.URL accepts it, and null otherwise; a relative path
		// with no protocol, for example, is rejected.
		try {
			new URL(customUrl);
			this.customUrl = customUrl;
		} catch (MalformedURLException e) {
			this.customUrl = null;			
		}
	}
	
	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public final void setPhase(Phase phase) {
		this.phase = phase;
	}
	
	public final void setTicketUrl(String ticketUrl) {
		try {
			new URL(ticketUrl);
			this.ticketUrl = ticketUrl;
		} catch (MalformedURLException e) {
			this.ticketUrl = null;			
		}
	}
	
	public final void setUrl(String url) {
		try {
			new URL(url);
			this.url = url;
		} catch (MalformedURLException e) {
			this.url = null;			
		}
	}

	@Override
	public final int compareTo(Object object) {
		Game other = (Game)object;
		// When either date is missing, ordering falls back to the id difference, so ids 5 and 9
		// give -4.
		if (date != null && other.date != null) {
			return date.compareTo(other.date);			
		}
		return id - other.id;
	}
}
