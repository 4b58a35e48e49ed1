/*
 * Fetches per-player statistics for one team in one competition and turns each playerstatcount
 * element of the XML reply into an entry of the returned list. The constructor builds the query,
 * loadPlayers opens it through the inherited openUrl, and parsePlayers reads getStream(), parses
 * it and closes it, so loadPlayers comes first. While parsing, one end-text listener per child
 * element writes into this loader's package-private fields. When each playerstatcount closes,
 * PlayerStatsEndListener receives this loader and the list to fill.
 */
package app.connector;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.SAXException;

import app.cache.JsonCache;

public final class TeamPlayersLoader extends JsonCache {
    /**
     * The base query ends with '&' so that the constructor can append the team and competition
     * parameters directly.
     */
    private String url = "https://www.league.example/xml/api/teamplayers.php?json=0&";
    int playerId;
    String firstName;
    String lastName;
    int valuability;
    int gamesPlayed;
    int height;
    int weight;
    int points;
    int twoPointsAttempted;
    int threePointsMade;
    int threePointsAttempted;
    int freeThrowsMade;
    int freeThrowsAttempted;
    int reboundsDefensive;
    int reboundsOffensive;
    int steals;
    int assists;
    int blocks;
    int turnovers;
    int personalFouls;
    int fouls;
    /**
     * Starts at -1, unlike the counters that default to zero, until a num_of_dress value is handed
     * to NumberOfDressListener.
     */
    int numberOfDress = -1;
    int twoPointsMade;

    /**
     * For team 7 and competition 2 the query becomes json=0&id=7&competition=2; the field restarts
     * from its initializer in each new instance, so parameters never accumulate.
     */
    public TeamPlayersLoader(Context context, int team, int competition) {
        super(context);
        url += "id=" + team + "&competition=" + competition;
    }

    /**
     * Only opens the request; parsePlayers must run afterwards to read the stream and close it.
     */
    public final void loadPlayers() {
        openUrl(url);
    }

    /**
     * If reading or parsing throws IOException or SAXException, the trace is printed and the
     * players completed before the failure are still returned.
     */
    public final ArrayList parsePlayers() {
        RootElement xml = new RootElement("team");
        // Only playerstatcount elements directly under the team root are matched, and their direct
        // children are the only stat elements read.
        final Element playerstats = xml.getChild("playerstatcount");
        final Element playerId = playerstats.getChild("IDplayer");
        final Element firstName = playerstats.getChild("first_name");
        final Element lastName = playerstats.getChild("last_name");
        final Element minutesPlayed = playerstats.getChild("XGP");
        final Element shirtNumber = playerstats.getChild("num_of_dress");
        final Element height = playerstats.getChild("height");
        final Element weight = playerstats.getChild("weight");
        final Element points = playerstats.getChild("PTS");
        final Element zs2pp = playerstats.getChild("ZS2PP");
        final Element zs2pt = playerstats.getChild("ZS2PT");
        final Element threePointsMade = playerstats.getChild("ZS3P");
        final Element threePointsAttempted = playerstats.getChild("ZS3T");
        final Element freeThrowsMade = playerstats.getChild("ZS1P");
        final Element freeThrowsAttempted = playerstats.getChild("ZS1T");
        final Element zrd = playerstats.getChild("ZRD");
        final Element zro = playerstats.getChild("ZRO");
        final Element blocks = playerstats.getChild("ZBL");
        final Element assists = playerstats.getChild("ZAS");
        final Element turnovers = playerstats.getChild("ZLS");
        final Element steals = playerstats.getChild("ZST");
        final Element fouls = playerstats.getChild("ZAF");
        final Element personalFouls = playerstats.getChild("ZF");
        final Element value = playerstats.getChild("VAL");
        final ArrayList players = new ArrayList();
        // Listeners such as BlocksListener and HeightListener each write one field when their
        // element closes, storing 0 for text that Integer.parseInt rejects, for example "6.5" or "
        // 6".
        playerId.setEndTextElementListener(new PlayerIdListener(this));
        minutesPlayed.setEndTextElementListener(new GamesPlayedListener(this));
        firstName.setEndTextElementListener(new FirstNameListener(this));
        lastName.setEndTextElementListener(new LastNameListener(this));
        fouls.setEndTextElementListener(new PersonalFoulsListener(this));
        personalFouls.setEndTextElementListener(new FoulsListener(this));
        steals.setEndTextElementListener(new StealsListener(this));
        blocks.setEndTextElementListener(new BlocksListener(this));
        height.setEndTextElementListener(new HeightListener(this));
        weight.setEndTextElementListener(new TeamPlayerWeightListener(this));
        shirtNumber.setEndTextElementListener(new NumberOfDressListener(this));
        points.setEndTextElementListener(new TeamPlayersPointsListener(this));
        zs2pp.setEndTextElementListener(new TeamPlayersTwoPointsMadeListener(this));
        zs2pt.setEndTextElementListener(new TeamPlayersTwoPointsAttemptedListener(this));
        threePointsMade.setEndTextElementListener(new TeamPlayersThreePointsMadeListener(this));
        threePointsAttempted.setEndTextElementListener(new TeamPlayersThreePointsAttemptedListener(this));
        freeThrowsMade.setEndTextElementListener(new TeamPlayersFreeThrowsMadeListener(this));
        freeThrowsAttempted.setEndTextElementListener(new TeamPlayersFreeThrowsAttemptedListener(this));
        zrd.setEndTextElementListener(new TeamPlayersReboundsDefensiveListener(this));
        zro.setEndTextElementListener(new TeamPlayersReboundsOffensiveListener(this));
        assists.setEndTextElementListener(new TeamPlayersAssistsListener(this));
        turnovers.setEndTextElementListener(new TeamPlayersTurnoversListener(this));
        value.setEndTextElementListener(new TeamPlayersValuabilityListener(this));
        // Fires after all children of a playerstatcount have closed, so every field set from that
        // element is in place when the listener sees this loader and the players list.
        playerstats.setEndElementListener(new PlayerStatsEndListener(this, players));
        try {
            Xml.parse(getStream(), Xml.Encoding.UTF_8, xml.getContentHandler());
        } catch (IOException | SAXException e) {
            e.printStackTrace();
        }
        // Reached after a successful parse or after a caught parse or I/O error, so the stream is
        // released in both of those cases.
        close();
        return players;
    }
}
