/*
 * Fetches one game as JSON and builds a Game with both teams' box scores. load opens the game URL.
 * fetchGame reads the whole stream as text, closes it and hands the parsed object to parseGame.
 * parseGame splits player rows into home and guest lists by comparing each row's team id with the
 * home team id. A failure in reading or in top-level parsing yields null rather than an exception.
 */
package app.connector;

import android.content.Context;
import android.util.Log;

import app.cache.JsonCache;
import app.tournament.ListItem;
import app.util.CompatUtils;

import cz.meldaro.model.Game;
import cz.meldaro.model.Player;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameConnector extends JsonCache {
	/**
	 * The constructor appends the game id to this base query, so id 42 ends the URL with game=42.
	 */
	private String url = "https://www.meldaro.cz/xml/api/game.php?json=1&game=";
	private final int gameId;

    public GameConnector(Context context, int gameId) {
		super(context);
		this.gameId = gameId;
		url = url + gameId;
	}
	
	/**
	 * Reads the team names and custom_url from the first gameInfo entry. If any of them is
	 * missing, the exception reaches fetchGame, which returns null.
	 */
	private Game parseGame(JSONObject jsonObject) throws JSONException {
		JSONArray gameData = jsonObject.getJSONArray("gameInfo");
		JSONObject gameScores = gameData.getJSONObject(0);
		String teamA = gameScores.getString("taname");
		String teamB = gameScores.getString("tbname");
		String customUrl = gameScores.getString("custom_url");
		ArrayList teamMembers = new ArrayList();
		ArrayList teamGuests = new ArrayList();
		// A missing taidteam, playerStats or required stat key ends this block. The players added
		// so far are kept and the game is still built.
		try {
			int homeTeamId = gameScores.getInt("taidteam");
			JSONArray playerStats = jsonObject.getJSONArray("playerStats");
			for (int index = 0; index < playerStats.length(); index++) {
				JSONObject player = playerStats.getJSONObject(index);
				String firstName = player.getString("first_name");
				String lastname = player.getString("last_name");
				int playerId = player.getInt("IDuser");
				int currentTeamId = player.getInt("IDteam");
				// number and XSP fall back to 0 when absent, while the stats below are required.
				int number = CompatUtils.optIntOrZero(player, "number");
				int seconds = CompatUtils.optIntOrZero(player, "XSP");
				int twoPointsConverted = player.getInt("ZS2PP");
				int twoPointsMissed = player.getInt("ZS2PM");
				int threePointsConverted = player.getInt("ZS3P");
				int threePointsMissed = player.getInt("ZS3M");
				int freeThrowConverted = player.getInt("ZS1P");
				int freeThrowMissed = player.getInt("ZS1M");
				int def = player.getInt("ZRD");
				int offense = player.getInt("ZRO");
				int assists = player.getInt("ZAS");
				int foulsFor = player.getInt("ZPF");
				int blocks = player.getInt("ZBL");
				int turnovers = player.getInt("ZLS");
				int steals = player.getInt("ZST");
				int foulsAgainst = player.getInt("ZAF");
				int point = player.getInt("PTS");
				int val = player.getInt("VAL");
				CompatUtils.optIntOrZero(player, "factor");
				Player mPlayerObj = new Player(firstName, playerId, lastname);
				mPlayerObj.setJerseyNumber(number);
				// Attempts are made plus missed: 5 two-pointers made and 2 missed give 7 attempts.
				ListItem listItem = new ListItem(mPlayerObj, seconds, twoPointsConverted, twoPointsConverted + twoPointsMissed, threePointsConverted, threePointsConverted + threePointsMissed, freeThrowConverted, freeThrowConverted + freeThrowMissed, def, offense, assists, turnovers, blocks, steals, foulsAgainst, foulsFor, point, val);
				// Every row whose team id differs from taidteam goes to the guest list.
				if (currentTeamId == homeTeamId) {
					teamMembers.add(listItem);
				} else {
					teamGuests.add(listItem);
				}
			}
		} catch (JSONException e) {
			Log.e("JSON Parser", (new StringBuilder("Game does not have stats. ")).append(e.toString()).toString());
		}
		Game game = new Game(gameId, teamA, teamB, teamMembers, teamGuests);
		game.setCustomUrl(customUrl);
		return game;
	}
	
	public final void load() {
		openUrl(url);
	}
	
	public final Game fetchGame() {
		String readResult;
		try {
			// A newline is appended after each line, which keeps the JSON intact because line
			// breaks are whitespace.
			BufferedReader buffer = new BufferedReader(new InputStreamReader(getStream()), 100);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = buffer.readLine()) != null) {
				sb.append(line).append("\n");
			}
			readResult = sb.toString();
		} catch (Exception exception) {
			Log.w("Buffer Error", (new StringBuilder("Error reading result ")).append(exception.toString()).toString());
			return null;
		} finally {
			// close runs after both a successful read and a read failure.
			close();
		}
		try {
			return parseGame(new JSONObject(readResult));
		} catch (JSONException je) {
			Log.w("JSON Parser", (new StringBuilder("Error parsing data ")).append(je.toString()).toString());
		}
		return null;
	}
}
