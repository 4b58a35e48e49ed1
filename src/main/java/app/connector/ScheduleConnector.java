/*
 * Opens one phase's games feed and parses it with android.sax into a list of Round objects that
 * each hold their games. readGames attaches a listener to each child of game. The text listeners
 * write the package-private fields below, the round listener picks or creates the current Round,
 * and the game end listener builds a Game from the fields and adds it to that Round. openUrl must
 * run before readGames, because it opens the stream and sets phase, which the game end listener
 * parses.
 */
package app.connector;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import app.cache.JsonCache;
import app.tournament.Round;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.xml.sax.SAXException;

/**
 * Parses a games XML feed. Each child element's listener writes its text into this object's
 * fields.
 */
public final class ScheduleConnector extends JsonCache {
    /**
     * Scratch fields hold one game at a time: listeners in this package write them as elements
     * end, and the game end listener reads them.
     */
    int gameId;

    String gameDate;
    Calendar gameCalendar;

    int competitionId;
    String phaseName;

    /**
     * Round that the next finished game is added to; the round listener swaps in an equal round
     * that was already collected.
     */
    Round gameRound;
    /**
     * Holds the openUrl argument, which the game end listener parses as an int for every game; for
     * example, "7" gives Phase 7.
     */
    String phase;
    int phaseId;
    int round;

    /**
     * The name listeners trim and keep the old value on null text, while the id listeners fall
     * back to 0.
     */
    int teamAId;
    String teamAName;
    int teamBId;
    String teamBName;

    /**
     * A game's time sets its round's date only when both scores are above 0.
     */
    int scoreHome;
    int scoreGuest;
    int[][] quarterScores;

    String liveUrl;
    String ticketUrl;

    double longitude;
    double latitude;

    public ScheduleConnector(Context context) {
        super(context);
    }

    /**
     * The argument is kept in phase after the parent opens the URL built from it.
     */
    @Override
    public void openUrl(String url) {
        // phase is assigned only after the parent call returns, so if that call throws, phase
        // keeps its previous value.
        super.openUrl("https://www.basketdata.example/xml/api/games.php?json=0&phase=" + url);
        phase = url;
    }

    /**
     * All listeners share this one object as scratch state. A game's fields keep their values
     * until the next game's elements overwrite them, so an element missing from one game leaves
     * the previous game's value in place.
     */
    public ArrayList readGames() {

        RootElement root = new RootElement("games");
        Element gameElement = root.getChild("game");
        Element idgameElement = gameElement.getChild("IDgame");
        Element roundElement = gameElement.getChild("round");
        Element idCompetitionElement = gameElement.getChild("IDcompetition");
        Element idPhaseElement = gameElement.getChild("IDunderPhase");
        Element underphaseElement = gameElement.getChild("undername");
        Element dateElement = gameElement.getChild("gdate");
        Element timeElement = gameElement.getChild("gtime");
        Element taidElement = gameElement.getChild("taidteam");
        Element tanameElement = gameElement.getChild("taname");
        Element tbidElement = gameElement.getChild("tbidteam");
        Element tbnameElement = gameElement.getChild("tbname");
        Element scoreHomeElement = gameElement.getChild("score_home");
        Element scoreGuestElement = gameElement.getChild("score_guest");
        Element quarterElement = gameElement.getChild("score_quarter");
        Element urlLiveElement = gameElement.getChild("url_live");
        Element urlTicketElement = gameElement.getChild("ticket_url");
        Element latitudeElement = gameElement.getChild("lat");
        Element longitudeElement = gameElement.getChild("lon");

        // Only the round listener receives this list, so games reach the result only through it.
        ArrayList games = new ArrayList();
        // android.sax calls this end listener after all of the game's child text listeners, so it
        // sees the values of the game that just closed.
        gameElement.setEndElementListener(new ScheduleGameEndListener(this));
        idgameElement.setEndTextElementListener(new ScheduleGameIdListener(this));
        roundElement.setEndTextElementListener(new ScheduleRoundListener(this, games));
        idCompetitionElement.setEndTextElementListener(new GameCompetitionIdListener(this));
        idPhaseElement.setEndTextElementListener(new SchedulePhaseIdListener(this));
        underphaseElement.setEndTextElementListener(new SchedulePhaseNameListener(this));
        // The time listener reads gameDate, which the date listener sets. A correct calendar
        // therefore needs gdate to end before gtime within each game.
        dateElement.setEndTextElementListener(new DateStringListener(this));
        timeElement.setEndTextElementListener(new GameTimeListener(this));
        taidElement.setEndTextElementListener(new ScheduleTeamAIdListener(this));
        tanameElement.setEndTextElementListener(new ScheduleTeamANameListener(this));
        tbidElement.setEndTextElementListener(new ScheduleTeamBIdListener(this));
        tbnameElement.setEndTextElementListener(new ScheduleTeamBNameListener(this));

        scoreHomeElement.setEndTextElementListener(new ScheduleScoreHomeListener(this));
        scoreGuestElement.setEndTextElementListener(new ScheduleScoreGuestListener(this));

        quarterElement.setEndTextElementListener(new ScheduleQuarterScoresListener(this));
        urlLiveElement.setEndTextElementListener(new ScheduleLiveUrlListener(this));
        urlTicketElement.setEndTextElementListener(new ScheduleTicketUrlListener(this));
        latitudeElement.setEndTextElementListener(new LatitudeListener(this));
        longitudeElement.setEndTextElementListener(new LongitudeListener(this));

        // A parse or I/O error is only printed, and whatever was collected before it is still
        // returned.
        try {
            // Parsing is synchronous, so every listener has run by the time this call returns or
            // throws.
            Xml.parse(this.getStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (IOException | SAXException e) {
            e.printStackTrace();
        }
        // Runs after both a successful parse and a caught failure.
        this.close();
        // Each element is a Round whose games list the game end listener filled; rounds stay in
        // the order they first appeared.
        return games;
    }
}
