/*
 * Loads every game played in one area on one date as a JSON array and groups the games into
 * divisions. parseDay reads the whole stream as UTF-8 and builds a Division, a Phase with its
 * League, and a Game for each entry. The first game of a group creates a Division holding a single
 * Round, and later games are appended to that round. phaseIndex holds the group lookup, and load
 * must open the URL before parseDay reads it.
 */
package app.connector;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;

import app.cache.JsonCache;
import app.time.DateUtils;
import app.tournament.Division;
import app.tournament.Round;
import app.util.CompatUtils;

import cz.meldaro.model.Game;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameDayConnector extends JsonCache
{
    private final String date, area;
    /**
     * Each stored value is a list position plus one, because SparseIntArray.get returns 0 for a
     * missing key, so 0 means no division yet.
     */
    private final SparseIntArray phaseIndex = new SparseIntArray();

    public GameDayConnector(Context context, final String date, final String area) {
	super(context);
	this.date = date;
	this.area = area;
    }

    public final void load() {
	final String url = "https://www.meldaro.cz/xml/api/daymatch.php?json=1&date=" + date +
	    "&area=" + area;
	super.openUrl(url);
    }

    public final ArrayList parseDay() {
	final ArrayList div_list = new ArrayList();
	final StringBuilder result_builder = new StringBuilder();

	InputStream is = getStream();
	try {
	    // Decoded as one UTF-8 text, so a character split between two reads stays whole.
	    InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
	    char buffer[] = new char[1024];
	    int len;
	    while ((len = reader.read(buffer)) != -1) {
		result_builder.append(buffer, 0, len);
	    }
	    JSONArray ja = new JSONArray(result_builder.toString());
	    // A JSONException or ParseException from any entry ends the whole loop, and the divisions
	    // built so far are still returned.
	    for (int i = 0; i < ja.length(); ++i) {
		final JSONObject jo = ja.getJSONObject(i);
		Division div = parseCategory(jo);
		Phase phase = parsePhase(jo, parseLeague(jo));
		Game game = parseGame(jo, phase);

		int index = phaseIndex.get(phase.getId());
		// For a new group, the division gets one round holding this game and its one-based
		// position is stored: the third division added is stored as 3.
		if (index == 0) {
		    ArrayList rounds = new ArrayList();
		    ArrayList games = new ArrayList();
		    games.add(game);
		    rounds.add(new Round(games));
		    div.setRounds(rounds);
		    div_list.add(div);
		    phaseIndex.put(div.getOrder(), div_list.size());
		} else {
		    // Subtracting 1 turns the stored one-based position back into a list index. Every game
		    // of a group goes into round 0.
		    Round round = (Round)((Division)div_list.get(index - 1)).getRounds().get(0);
		    round.getGames().add(game);
		}
	    }
	}
	catch (IOException e) {
	    Log.e("CBF - GameDayConnector", e.getMessage());
	    e.printStackTrace();
	}
	catch (JSONException je) {
	    Log.e("CBF - GameDayConnector", je.getMessage());
	    je.printStackTrace();
	}
	catch (ParseException pe) {
	    Log.e("CBF - GameDayConnector", pe.getMessage());
	    pe.printStackTrace();
	}
	close();
	return div_list;
    }

    /**
     * A missing pid gives id 0 and a missing pname an empty name, and -1 is passed as the third
     * Phase argument.
     */
    private static Phase parsePhase(final JSONObject jo, final League l) {
	int id = CompatUtils.optIntOrZero(jo, "pid");
	String name = "";
	try {
	    name = jo.getString("pname");
	}
	catch (JSONException je) {
	}
	return new Phase(id, name, -1, l);
    }

    private static Division parseCategory(final JSONObject jo) {
	int id = CompatUtils.optIntOrZero(jo, "pid");
	String category = "";
	String name = "";
	try {
	    name = jo.getString("pname");
	} catch (JSONException je) {
	}
	CompatUtils.optIntOrZero(jo, "IDcompetition");
	String competition = "";
	// catname is read after cname in the same try, so a missing cname leaves both competition and
	// category empty.
	try {
	    competition = jo.getString("cname");
	    category = jo.getString("catname");
	} catch (JSONException je) {
	}
	return new Division(category, id, name, competition);
    }

    private static League parseLeague(final JSONObject jo) {
	int compId = CompatUtils.optIntOrZero(jo, "IDcompetition");
	String name = "";
	String season = "";
	String category = "";
	try {
	    name = jo.getString("cname");
	    // the category is only read when the competition name is present
	    try {
		category = jo.getString("catname");
	    }
	    catch (JSONException je) {
	    }
	}
	catch (JSONException je) {
	}
	season = "2017/2018";
	return new League(compId, name, category, season);
    }

    private Game parseGame(final JSONObject jo, final Phase phase) throws
    ParseException, JSONException {
	final String hour = jo.getString("hour");
	Date time;

	try {
	    // Joins the connector's date with the entry's hour. If that does not parse, the time falls
	    // back to the date alone, and a second failure throws out of parseDay's loop.
	    time = DateUtils.dateTimeFormat.parse(date + " " + hour);
	} catch (ParseException pe) {
	    time = DateUtils.dateFormat.parse(date);
	}
	// scores stays null when score_quarter is missing or cannot be parsed.
	int scores[][] = null;
	try {
	    scores = Game.parseScores(jo.getString("score_quarter"));
	} catch (Exception e) {
	    Log.w("CBF - GameDayConnector", e.getMessage());
	}
	int aid = 0, bid = 0;
	// If aid is read but bid is missing, aid keeps its value and bid stays 0.
	try {
	    aid = jo.getInt("aid");
	    bid = jo.getInt("bid");
	} catch (JSONException e) {
	    /* ignore empty team ids */
	    Log.e("CBF - GameDayConnector", "aid or bid is empty");
	    Log.e("CBF - GameDayConnector", e.getMessage());
	}
	String liveUrl = null;
	try {
	    liveUrl = jo.getString("url_live");
	} catch (JSONException e) {
	}
	// Each hall coordinate defaults to 0 when it is absent.
	double latitude = 0, longitude = 0;
	try {
	    latitude = jo.getDouble("hall_lat");
	} catch (JSONException e) {
	}
	try {
	    longitude = jo.getDouble("hall_long");
	} catch (JSONException e) {
	}
	// IDgame, IDcompetition, ateam and bteam are required, and a missing one throws out of
	// parseDay's loop.
	Game g = new Game(
	    jo.getInt("IDgame"),                    // game id
	    jo.getInt("IDcompetition"),             // competition id
	    phase,                                  // phase
	    aid,                                    // team A id
	    jo.getString("ateam"),                  // team A name
	    bid,                                    // team B id
	    jo.getString("bteam"),                  // team B name
	    CompatUtils.optIntOrZero(jo, "score_home"),             // score A
	    CompatUtils.optIntOrZero(jo, "score_guest"),            // score B
	    time,
	    scores,
	    liveUrl,
	    latitude, longitude);
	// ticket_url is also required, so an entry without it drops that game and every later entry.
	g.setTicketUrl(jo.getString("ticket_url"));
	return g;
    }
}
