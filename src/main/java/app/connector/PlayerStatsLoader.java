/*
 * Fetches one player's record for a competition and parses it with Android SAX listeners into
 * player details plus a list with one entry per game. load() sends the request. parseGames() then
 * wires a listener to each element, runs the parse and returns the list. The listeners share this
 * loader's package-private fields: player-level fields are written once, while the per-game fields
 * are overwritten as each game is read.
 */
package app.connector;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import app.cache.JsonCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.SAXException;

public final class PlayerStatsLoader extends JsonCache {
    /**
     * Starts as the base address and is replaced in the constructor by the full request address,
     * with id and competition appended.
     */
    private String url;
    /**
     * nameOnDisk, path, above18, birthDate, weight and height come from the info block. This class
     * never assigns them itself, so until parseGames runs its listeners they read as null, false
     * or 0.
     */
    String nameOnDisk;
    String path;
    boolean above18;
    String birthDate;
    /**
     * competitionId through factor, plus gameId, hold values for the game currently being parsed.
     * Each game's elements overwrite them, and nothing here resets them between games.
     */
    int competitionId;
    String homeName;
    String guestName;
    int homeScore;
    int guestScore;
    Date actionTime;
    int xsp;
    int pts;
    int zs1p;
    int zs1m;
    int zs2pp;
    int zs2pm;
    int zs3p;
    int zs3m;
    int zro;
    int zrd;
    int zbl;
    int zpf;
    int zaf;
    int zst;
    int zls;
    int zas;
    int val;
    int factor;
    int weight;
    int height;
    int gameId;

    /**
     * Example: playerId 7 and competition 3 append id=7&competition=3 to the base query, which
     * already ends in a separator.
     */
    public PlayerStatsLoader(Context context, int playerId, int competition) {
        super(context);
        this.url = "https://www.basketball.example/xml/api/player.php?json=0&";
        StringBuilder sb = new StringBuilder();
        sb.append(this.url);
        sb.append("id=");
        sb.append(playerId);
        sb.append("&competition=");
        sb.append(competition);
        this.url = sb.toString();
    }

    /**
     * This is the only place that passes the request address to openUrl. parseGames parses
     * whatever getStream() returns, so call load before it.
     */
    public final void load() {
        openUrl(this.url);
    }

    public final String getBirthDate() {
        return this.birthDate;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getNameOnDisk() {
        return this.nameOnDisk;
    }

    public final int getHeight() {
        return this.height;
    }

    public final boolean isAbove18() {
        return this.above18;
    }

    // Player info fills the fields once; every <game> element adds one entry to the returned list.
    public final ArrayList parseGames() {
        // The element tree mirrors the response: children of player/info fill the player fields,
        // and children of player/game fill the per-game fields.
        RootElement root = new RootElement("player");
        Element info = root.getChild("info");
        Element nameOnDiskElement = info.getChild("name_on_disk");
        Element pathElement = info.getChild("path");
        Element above18Element = info.getChild("above18");
        Element birthDateElement = info.getChild("birth_date");
        Element heightElement = info.getChild("height");
        Element weightElement = info.getChild("weight");
        Element game = root.getChild("game");
        Element gameIdElement = game.getChild("GID");
        Element competitionElement = game.getChild("IDcompetition");
        Element homeNameElement = game.getChild("ANAME");
        Element guestNameElement = game.getChild("BNAME");
        Element homeScoreElement = game.getChild("SCORE_home");
        Element guestScoreElement = game.getChild("SCORE_guest");
        Element actionTimeElement = game.getChild("time_of_action");
        Element xspElement = game.getChild("XSP");
        Element zs2ppElement = game.getChild("ZS2PP");
        Element zs2pmElement = game.getChild("ZS2PM");
        Element zs3pElement = game.getChild("ZS3P");
        Element zs3mElement = game.getChild("ZS3M");
        Element zs1pElement = game.getChild("ZS1P");
        Element zs1mElement = game.getChild("ZS1M");
        Element zrdElement = game.getChild("ZRD");
        Element zroElement = game.getChild("ZRO");
        Element zblElement = game.getChild("ZBL");
        Element zasElement = game.getChild("ZAS");
        Element zlsElement = game.getChild("ZLS");
        Element zstElement = game.getChild("ZST");
        Element zafElement = game.getChild("ZAF");
        Element zpfElement = game.getChild("ZPF");
        Element ptsElement = game.getChild("PTS");
        Element valElement = game.getChild("VAL");
        Element factorElement = game.getChild("factor");
        ArrayList games = new ArrayList();
        // Each listener gets this loader and writes exactly one field when its element's text
        // closes.
        pathElement.setEndTextElementListener(new PathListener(this));
        nameOnDiskElement.setEndTextElementListener(new PlayerNameOnDiskListener(this));
        above18Element.setEndTextElementListener(new Above18Listener(this));
        birthDateElement.setEndTextElementListener(new BirthDateListener(this));
        weightElement.setEndTextElementListener(new WeightListener(this));
        heightElement.setEndTextElementListener(new PlayerHeightListener(this));
        gameIdElement.setEndTextElementListener(new PlayerGameIdListener(this));
        competitionElement.setEndTextElementListener(new PlayerCompetitionIdListener(this));
        homeNameElement.setEndTextElementListener(new HomeNameListener(this));
        guestNameElement.setEndTextElementListener(new GuestNameListener(this));
        homeScoreElement.setEndTextElementListener(new HomeScoreListener(this));
        guestScoreElement.setEndTextElementListener(new GuestScoreListener(this));
        actionTimeElement.setEndTextElementListener(new ActionTimeListener(this));
        xspElement.setEndTextElementListener(new XspListener(this));
        zs2ppElement.setEndTextElementListener(new Zs2ppListener(this));
        zs2pmElement.setEndTextElementListener(new Zs2pmListener(this));
        zs3pElement.setEndTextElementListener(new Zs3pListener(this));
        zs3mElement.setEndTextElementListener(new Zs3mListener(this));
        zs1pElement.setEndTextElementListener(new Zs1pListener(this));
        zs1mElement.setEndTextElementListener(new Zs1mListener(this));
        zrdElement.setEndTextElementListener(new ZrdListener(this));
        zroElement.setEndTextElementListener(new ZroListener(this));
        zblElement.setEndTextElementListener(new ZblListener(this));
        zasElement.setEndTextElementListener(new ZasListener(this));
        zlsElement.setEndTextElementListener(new ZlsListener(this));
        zstElement.setEndTextElementListener(new ZstListener(this));
        zafElement.setEndTextElementListener(new ZafListener(this));
        zpfElement.setEndTextElementListener(new ZpfListener(this));
        ptsElement.setEndTextElementListener(new PtsListener(this));
        valElement.setEndTextElementListener(new ValListener(this));
        factorElement.setEndTextElementListener(new FactorListener(this));
        // The end listener on game fires only after all of that game's children have closed, so by
        // then the per-game fields hold that game's values.
        game.setEndElementListener(new GameEndListener(this, games));
        // I/O and SAX errors are only logged. Parsing stops at that point, and the games collected
        // so far are still returned.
        try {
            Xml.parse(getStream(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Runs on both the success path and the logged-error path, because the exceptions are
        // caught above.
        close();
        return games;
    }
}
