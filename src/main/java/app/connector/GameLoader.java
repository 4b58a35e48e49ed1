/*
 * Downloads one game as JSON and builds a Game holding its header, quarter scores, venue and
 * officials, plus per-team stat lines when present. The constructor appends the game id to the
 * request URL, and load passes that URL to the inherited openUrl. fetch reads the inherited
 * getStream into a string, closes it, and hands the parsed object to parseGame. Required fields
 * use throwing getters, so a missing one makes fetch log the error and return null. The
 * coordinates, team ids and team stats sit in a guarded block that only logs a warning.
 */
package app.connector;

import android.content.Context;
import android.util.Log;

import app.cache.JsonCache;
import util.DateUtils;
import app.tournament.GameStatistics;
import app.tournament.ListItem;
import app.util.CompatUtils;
import cz.meldaro.model.Game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameLoader extends JsonCache {

    private static final String TAG = "JSON Parser";
    private String url = "https://www.federation.example/xml/api/game.php?json=1&game=";

    public GameLoader(Context context, int gameId) {
        super(context);
        // The id is appended as decimal text, so game 42 gives a URL ending in game=42.
        url += gameId;
    }

    private static Game parseGame(JSONObject object) throws JSONException {

        JSONArray array;
        ListItem guestStats = null;
        ListItem homeStats = null;

        ///////////////////////////////////////////////////////////
        // GAME details
        array = object.getJSONArray("gameInfo");
        // Only the first element of gameInfo is read; an empty or missing array throws and the
        // whole parse fails.
        JSONObject gameInfo = array.getJSONObject(0);

        int gameId = gameInfo.getInt("IDgame");

        int competitionId = CompatUtils.optIntOrZero(gameInfo, "IDcompetition");

        String teamNameHome = gameInfo.getString("taname");
        String teamNameGuest = gameInfo.getString("tbname");
        int scoreHome = CompatUtils.optIntOrZero(gameInfo, "score_home");
        int scoreGuest = CompatUtils.optIntOrZero(gameInfo, "score_guest");

        String dateTimeStr = gameInfo.getString("gdate");
        String timeStr = "";
        // gtime is optional; without it the combined string below is the date followed by a single
        // space.
        try { timeStr = gameInfo.getString("gtime"); } catch (JSONException e) { }
        Date actionTime = null;
        // The all-zero date leaves actionTime null without trying either format.
        if (!"0000-00-00".equals(dateTimeStr)) {
            try {
                actionTime = DateUtils.dateTimeFormat.parse(dateTimeStr + " " + timeStr);
            } catch (ParseException ex) {
                // Fallback when the combined date and time does not match: the date alone is
                // parsed, and if that also fails actionTime stays null.
                try {
                    actionTime = DateUtils.dateFormat.parse(dateTimeStr);
                } catch (ParseException ex2) {
                    // date is null
                }
            }
        }
        int[][] scoreQuarter = null;
        // A missing score_quarter leaves scoreQuarter null rather than aborting the parse.
        try { scoreQuarter = Game.parseScores(gameInfo.getString("score_quarter")); } catch (JSONException e) { }

        String urlLive = gameInfo.getString("url_live");
        String customUrl = gameInfo.getString("custom_url");

        double latitude = 0;
        double longitude = 0;
        int teamIdentHome = 0;
        int teamIdentGuest = 0;

        ///////////////////////////////////////////////////////////
        // STATISTIKY
        try {
            // Everything in this try block is optional as a group: the first missing key logs a
            // warning and stops the block, and whatever was assigned before it is kept. If
            // taidteam is absent, for example, latitude and longitude are kept, but both team ids
            // stay 0 and both stat lines stay null. If the second teamStats entry fails, the first
            // entry's stats are kept.
            latitude = gameInfo.getDouble("lat");
            longitude = gameInfo.getDouble("lon");
            teamIdentHome = gameInfo.getInt("taidteam");
            teamIdentGuest = gameInfo.getInt("tbidteam");
            array = object.getJSONArray("teamStats");
            // GUEST 0 fills homeStats and any other value fills guestStats. For repeated entries the
            // last one wins, and an empty array leaves both null.
            for (int i = 0; i < array.length(); i++) {
                JSONObject team = array.getJSONObject(i);
                team.getString("name");
                team.getInt("IDteam");
                int XSP = CompatUtils.optIntOrZero(team, "XSP");
                int zs1p = team.getInt("ZS1P");
                int zs1m = team.getInt("ZS1M");
                int zs2pp = team.getInt("ZS2PP");
                int zs2pm = team.getInt("ZS2PM");
                int zs3p = team.getInt("ZS3P");
                int zs3m = team.getInt("ZS3M");
                int zrd = team.getInt("ZRD");
                int zro = team.getInt("ZRO");
                int zbl = team.getInt("ZBL");
                int zas = team.getInt("ZAS");
                int zls = team.getInt("ZLS");
                int zst = team.getInt("ZST");
                int zpf = team.getInt("ZPF");
                int zaf = team.getInt("ZAF");
                int points = team.getInt("PTS_P");
                int value = team.getInt("VAL");
                int isAway = team.getInt("GUEST");

                // Each attempt total is the made count plus the matching M value, so ZS2PP 4 and
                // ZS2PM 2 give 6; the three-point and free-throw pairs are summed the same way.
                ListItem stats = new ListItem(null, XSP, zs2pp, zs2pp+zs2pm,
                        zs3p, zs3p+zs3m, zs1p, zs1p+zs1m, zrd, zro, zas, zls,
                        zbl, zst, zaf, zpf, points, value);

                if (isAway == 0) {
                    homeStats = stats;
                } else {
                    guestStats = stats;
                }
            }
        } catch (JSONException ex) {
            Log.w(TAG, "Game does not have stats. " + ex.toString());
        }

        ///////////////////////////////////////////////////////////
        // DETAILY
        int group = CompatUtils.optIntOrZero(gameInfo, "round");
        int number = CompatUtils.optIntOrZero(gameInfo, "num");
        // The officials' name parts are read with throwing getters, so a missing key fails the
        // whole parse even though joinNames may later turn a pair into null.
        String referee1 = gameInfo.getString("u1n1");
        String referee2 = gameInfo.getString("u1n2");
        String referee3 = gameInfo.getString("u2n1");
        String referee4 = gameInfo.getString("u2n2");
        String referee5 = gameInfo.getString("u3n1");
        String referee6 = gameInfo.getString("u3n2");
        String commisioner1 = gameInfo.getString("commisarn1");
        String commisioner2 = gameInfo.getString("commisarn2");
        String place = gameInfo.getString("place");
        String street = gameInfo.getString("street");
        String city = gameInfo.getString("city");
        String zip = gameInfo.getString("zipcode");

        GameStatistics details = new GameStatistics(group, number, joinNames(referee1, referee2),
                joinNames(referee3, referee4), joinNames(referee5, referee6),
                joinNames(commisioner1, commisioner2), place, street, city, zip);

        Game game = new Game(gameId, competitionId,
                teamIdentHome, teamNameHome,
                teamIdentGuest, teamNameGuest,
                scoreHome, scoreGuest, actionTime,
                scoreQuarter, urlLive,
                latitude, longitude, details, homeStats, guestStats);
        game.setCustomUrl(customUrl);
        return game;
    }

    /**
     * Returns null when either part is null or the literal text null; otherwise it joins the two
     * parts with one space, so X and Y give X Y.
     */
    private static String joinNames(String first, String last) {
        if (first == null)
            return null;
        if (last == null)
            return null;
        if ("null".equals(first))
            return null;
        if ("null".equals(last))
            return null;
        return first + " " + last;
    }

    // METODY

    public final void load() {
        openUrl(url);
    }

    public final Game fetch() {
        Game result = null;
        // read JSON document
        String json = null;
        try{
            BufferedReader reader = new BufferedReader(new InputStreamReader(getStream()), 100);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A newline is appended after each line, including the last; the JSON parser
                // ignores that whitespace.
                sb.append(line + "\n");
            }
            json = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        } finally {
            close();
        }
        // parse data
        try {
            // Any JSONException from parseGame, including a missing required field, and any
            // NullPointerException are logged here and leave result null.
            result = parseGame(new JSONObject(json));
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing data " + e.toString());
        } catch (NullPointerException e) {
            Log.e(TAG, "Error parsing data " + e.toString());
        }
        return result;
    }
}
