/*
 * Downloads one team's games for a competition and turns each match element of the XML reply into
 * a collected game. The constructor builds the query, loadGames hands it to the inherited openUrl,
 * and parseGames then reads getStream(), so loadGames is expected to run first. During parsing,
 * one end-text listener per match child writes its value into this loader's package-private
 * fields, which serve as a scratch record shared by all listeners. When a match element closes,
 * GameCollector receives this loader and the list to add to, and the stream is closed before the
 * list is returned.
 */
package app.connector;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.SAXException;

import app.cache.JsonCache;

public final class TeamGamesLoader extends JsonCache {
    /**
     * The base query already ends with '&', so the constructor can append the id and competition
     * parameters directly.
     */
    private String url = "https://www.league.example/xml/api/team.php?json=0&";
    /**
     * The fields from here on are package-private so that the listener classes in this package can
     * write them while parseGames runs.
     */
    int quarterScores[][];
    int blocks;
    int assists;
    int steals;
    int fouls;
    int turnovers;
    int personalFouls;
    int valuability;
    int points;
    Date startTime;
    /**
     * IDcompetition ID stavajici souteze.
     */
    int competitionId;
    String liveUrl;
    /**
     * IDphase ID kola
     */
    int phaseId;
    String teamAName;
    int gameId;
    /**
     * aident ID tymu A (domaci)
     */
    int teamAIdent;
    /**
     * bname, the name of team B (guest)
     */
    String teamBName;
    /**
     * score_home skore domaciho
     */
    int scoreHome;
    /**
     * bident ID tymu B (hoste)
     */
    int teamBIdent;
    /**
     * score_guest skore hosta
     */
    int scoreGuest;
    /**
     * XSP, the seconds played
     */
    int seconds;
    int twoPointsMade;
    int twoPointsMissed;
    int threePointsMade;
    int threePointsMissed;
    int freeThrowsMade;
    int freeThrowsMissed;
    int reboundsDefensive;
    int reboundsOffensive;
    /**
     * Whether IDteam is this loader's team.
     */
    boolean isOwnTeam;
    /**
     * is_home priznak domaci/hoste
     */
    boolean isHome;
    /**
     * The team passed to the constructor, kept as an int in addition to being embedded as text in
     * url.
     */
    final int teamId;

    /**
     * Each new instance starts url from its field initializer, so the += runs once per object; for
     * team 12 and competition 3 the query gains id=12&competition=3 after json=0&.
     */
    public TeamGamesLoader(Context context, int team, int competition) {
        super(context);
        teamId = team;
        url += "id=" + team + "&competition=" + competition;
    }

    /**
     * Only starts the fetch through the inherited openUrl; nothing is parsed until parseGames is
     * called.
     */
    public final void loadGames() {
        openUrl(url);
    }

    /**
     * Returns a raw ArrayList holding whatever GameCollector adds; if the stream fails or the XML
     * is malformed, the error is printed and the games collected up to that point are still
     * returned.
     */
    public final ArrayList parseGames() {
        // The document root must be named team; a document with another root produces no match
        // callbacks, so the list comes back empty.
        RootElement xml = new RootElement("team");
        final Element info = xml.getChild("info");
        info.getChild("ticket_url");
        // The listeners below bind only to direct children of match elements that are themselves
        // direct children of team; the same tag names elsewhere in the tree are ignored.
        final Element game = xml.getChild("match");
        final Element gameId = game.getChild("gid");
        final Element competitionId = game.getChild("IDcompetition");
        final Element competitionName = game.getChild("compname");
        final Element phaseId = game.getChild("IDphase");
        final Element phaseName = game.getChild("pname");
        final Element teamId = game.getChild("IDteam");
        final Element isHome = game.getChild("is_home");
        final Element teamAId = game.getChild("aident");
        final Element teamBId = game.getChild("bident");
        final Element homeName = game.getChild("aname");
        final Element guestName = game.getChild("bname");
        final Element homeScore = game.getChild("score_home");
        final Element guestScore = game.getChild("score_guest");
        final Element startTime = game.getChild("time_of_action");
        final Element textReport = game.getChild("url_live");
        final Element quarterScore = game.getChild("score_quarter");
        final Element rank = game.getChild("XSP");
        final Element twoPointsMade = game.getChild("ZS2PP");
        final Element twoPointsMissed = game.getChild("ZS2PM");
        final Element threePointsMade = game.getChild("ZS3P");
        final Element threePointsMissed = game.getChild("ZS3M");
        final Element freeThrowsMade = game.getChild("ZS1P");
        final Element freeThrowsMissed = game.getChild("ZS1M");
        final Element zrd = game.getChild("ZRD");
        final Element zro = game.getChild("ZRO");
        final Element blocks = game.getChild("ZBL");
        final Element assists = game.getChild("ZAS");
        final Element turnovers = game.getChild("ZLS");
        final Element steals = game.getChild("ZST");
        final Element fouls = game.getChild("ZAF");
        final Element personalFouls = game.getChild("ZPF");
        final Element points = game.getChild("PTS");
        final Element value = game.getChild("VAL");
        final ArrayList games = new ArrayList();
        // Each listener keeps a reference to this loader and writes one field; the shown ones,
        // such as TeamBIdListener, store 0 when the text is not an integer.
        gameId.setEndTextElementListener(new TeamGamesGameIdListener(this));
        competitionId.setEndTextElementListener(new TeamGamesCompetitionIdListener(this));
        competitionName.setEndTextElementListener(new NoOpListener(this));
        phaseId.setEndTextElementListener(new TeamGamesPhaseIdListener(this));
        phaseName.setEndTextElementListener(new NoOpEndListener(this));
        teamId.setEndTextElementListener(new TeamGamesTeamIdListener(this));
        isHome.setEndTextElementListener(new IsHomeListener(this));
        teamAId.setEndTextElementListener(new TeamAIdentListener(this));
        teamBId.setEndTextElementListener(new TeamBIdListener(this));
        homeName.setEndTextElementListener(new TeamANameListener(this));
        guestName.setEndTextElementListener(new TeamBNameListener(this));
        homeScore.setEndTextElementListener(new TeamGamesScoreHomeListener(this));
        guestScore.setEndTextElementListener(new TeamGamesScoreGuestListener(this));
        startTime.setEndTextElementListener(new GameDateListener(this));
        textReport.setEndTextElementListener(new LiveUrlListener(this));
        quarterScore.setEndTextElementListener(new GameScoreQuarterListener(this));
        rank.setEndTextElementListener(new TeamGamesSecondsListener(this));
        twoPointsMade.setEndTextElementListener(new TwoPointsMadeListener(this));
        twoPointsMissed.setEndTextElementListener(new TwoPointsMissedListener(this));
        threePointsMade.setEndTextElementListener(new ThreePointsMadeListener(this));
        threePointsMissed.setEndTextElementListener(new ThreePointsMissedListener(this));
        freeThrowsMade.setEndTextElementListener(new FreeThrowsMadeListener(this));
        freeThrowsMissed.setEndTextElementListener(new FreeThrowsMissedListener(this));
        zrd.setEndTextElementListener(new ReboundsDefensiveListener(this));
        zro.setEndTextElementListener(new ReboundsOffensiveListener(this));
        blocks.setEndTextElementListener(new TeamGamesBlocksListener(this));
        assists.setEndTextElementListener(new TeamGamesAssistsListener(this));
        turnovers.setEndTextElementListener(new TeamGamesTurnoversListener(this));
        steals.setEndTextElementListener(new TeamGamesStealsListener(this));
        fouls.setEndTextElementListener(new TeamGamesFoulsListener(this));
        personalFouls.setEndTextElementListener(new TeamGamesPersonalFoulsListener(this));
        points.setEndTextElementListener(new TeamGamesPointsListener(this));
        value.setEndTextElementListener(new TeamGamesValuabilityListener(this));
        // Registered on the end of match, so it runs after every child of that match has closed
        // and its listener has stored a value.
        game.setEndElementListener(new GameCollector(this, games));
        try {
            // The bytes are decoded as UTF-8 and fed to the content handler built from the element
            // tree above, and the listeners fire on this thread during the call.
            Xml.parse(getStream(), Xml.Encoding.UTF_8, xml.getContentHandler());
        } catch (IOException | SAXException e) {
            e.printStackTrace();
        }
        // Reached both after a normal parse and after a caught IOException or SAXException, so the
        // stream opened by loadGames is released in either case.
        close();
        return games;
    }
}
