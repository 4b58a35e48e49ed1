/*
 * Runs each connector and loader against a JDK HttpServer on a free local port and checks both the
 * request URL it builds and how it maps the XML or JSON reply onto the model. A test first puts
 * its expected path and query with a body into documents; any other request gets an empty 404, so
 * a wrong URL shows up as missing data. The cbf.server property, set in startServer and cleared in
 * stopServer, is how the loaders reach the local server, even ArticleConnector given a
 * news.example URL. STATS_XML and STATS_JSON carry one stat line, which line() renders for
 * comparison with LINE.
 */
package app.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.tournament.Division;
import app.tournament.GameStatistics;
import app.tournament.ListItem;
import app.tournament.MediaLink;
import app.tournament.Round;
import app.tournament.Standing;

import com.sun.net.httpserver.HttpServer;

import cz.meldaro.model.Game;
import cz.meldaro.model.League;
import cz.meldaro.model.Phase;
import cz.meldaro.model.Player;
import cz.meldaro.model.RssItem;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each loader against a server on 127.0.0.1 that answers only the exact request URL it expects. */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    /**
     * Attempts in LINE are the made count plus the M count, e.g. ZS2PP 3 and ZS2PM 2 give 3/5, and
     * ZS3P 1 and ZS3M 3 give 1/4.
     */
    private static final String STATS_XML = "<XSP>600</XSP><ZS2PP>3</ZS2PP><ZS2PM>2</ZS2PM><ZS3P>1</ZS3P><ZS3M>3</ZS3M>"
            + "<ZS1P>5</ZS1P><ZS1M>1</ZS1M><ZRD>6</ZRD><ZRO>7</ZRO><ZAS>8</ZAS><ZLS>9</ZLS><ZBL>10</ZBL><ZST>11</ZST>"
            + "<ZAF>12</ZAF><ZPF>13</ZPF><PTS>14</PTS><VAL>15</VAL>";
    /**
     * Ends with a comma and leaves out VAL so each use appends its own, 15 for the home side and
     * 99 for the guest side.
     */
    private static final String STATS_JSON = "\"XSP\":600,\"ZS2PP\":3,\"ZS2PM\":2,\"ZS3P\":1,\"ZS3M\":3,\"ZS1P\":5,\"ZS1M\":1,"
            + "\"ZRD\":6,\"ZRO\":7,\"ZAS\":8,\"ZLS\":9,\"ZBL\":10,\"ZST\":11,\"ZAF\":12,\"ZPF\":13,\"PTS\":14,\"PTS_P\":14,";
    // seconds, 2pt, 3pt, free throws, rebounds def+off, assists, turnovers, blocks, steals,
    // fouls (ZAF/ZPF), points, valuability
    private static final String LINE = "600 3/5 1/4 5/6 6+7 a8 t9 b10 s11 f12/13 p14 v15";

    /**
     * Keyed by path plus query exactly as getRequestURI renders it, so parameter order and
     * spelling must match.
     */
    private final Map<String, String> documents = new HashMap<>();
    private HttpServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, read back when the property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = documents.get(exchange.getRequestURI().toString());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, since 0 would mean a chunked
            // reply.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("cbf.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Without clearing, the property would keep naming the stopped server's port.
        System.clearProperty("cbf.server");
    }

    /**
     * Prints fields in LINE's order; the f pair is fouls against, then fouls for.
     */
    private static String line(ListItem i) {
        return i.getSeconds() + " " + i.getTwoPointsMade() + "/" + i.getTwoPointsAttempted() + " " + i.getThreePointsMade() + "/"
                + i.getThreePointsAttempted() + " " + i.getFreeThrowsMade() + "/" + i.getFreeThrowsAttempted() + " "
                + i.getReboundsDefensive() + "+" + i.getReboundsOffensive() + " a" + i.getAssists() + " t" + i.getTurnovers()
                + " b" + i.getBlocks() + " s" + i.getSteals() + " f" + i.getFoulsAgainst() + "/" + i.getFoulsFor() + " p"
                + i.getPoints() + " v" + i.getValuability();
    }

    /**
     * Minutes only, so a feed time such as 18:30:00 compares as 18:30; formats in the default time
     * zone.
     */
    private static String time(java.util.Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    @Test
    public void articlesKeepEveryElementAndLeaveMissingOnesNull() {
        // The first article fills every element; title_u carries spaces around g1, and created has
        // no time. The second article has only a title.
        documents.put("/xml/api/articleList.php?json=0", "<articles><article><title>First</title><text>Body</text>"
                + "<title_u> g1 </title_u><image>http://127.0.0.1/a.png</image><externUrl>http://127.0.0.1/a</externUrl>"
                + "<created>2020-03-01</created></article><article><title>Second</title></article></articles>");
        // A null context works for this path, and the news.example host is not reached: the local
        // server answers on path and query.
        ArticleConnector connector = new ArticleConnector(null, "https://news.example/xml/api/articleList.php?json=0");
        connector.fetch();
        List<RssItem> items = connector.parseArticles();

        assertEquals(2, items.size());
        RssItem first = items.get(0);
        // Fields in order: title, link from externUrl, guid as trimmed g1, description from text,
        // image, and the bare date at midnight.
        assertEquals("First|http://127.0.0.1/a|g1|Body|http://127.0.0.1/a.png|2020-03-01 00:00", first.getTitle() + "|"
                + first.getLink() + "|" + first.getGuid() + "|" + first.getDescription() + "|" + first.getImageUrl() + "|"
                + time(first.getDate()));
        assertEquals("Second", items.get(1).getTitle());
        // Elements absent from an article stay null rather than empty.
        assertNull(items.get(1).getImageUrl());
        assertNull(items.get(1).getDate());
    }

    @Test
    public void competitionsAndTheirPhases() {
        // The query carries the constructor's season, female flag and area in order: 2020, 0 and
        // 1.
        documents.put("/xml/api/divs.php?season=2020&female=0&area=1", "<competitions><competition><catname>Men</catname>"
                + "<cname>League One</cname><compid>9</compid><sname>2019/2020</sname></competition></competitions>");
        documents.put("/xml/api/phases.php?json=0&competition=9",
                "<phases><phase><name>Main</name><id>77</id><IDphaseType>2</IDphaseType></phase></phases>");
        CompetitionConnector competitions = new CompetitionConnector(context, "2020", "0", "1");
        competitions.load();
        List<League> leagues = competitions.parseCompetitions();
        League league = leagues.get(0);
        // Name comes from cname, category from catname, season from sname, and id from compid.
        assertEquals("9 League One Men 2019/2020", league.getId() + " " + league.getName() + " " + league.getCategoryName() + " "
                + league.getSeasonName());

        PhaseLoader phases = new PhaseLoader(context);
        // setLeague comes before load because the phases URL takes the league id, 9; each phase
        // also keeps that same League.
        phases.setLeague(league);
        phases.load();
        Phase phase = (Phase) phases.fetch().get(0);
        assertEquals(77, phase.getId());
        assertEquals("Main", phase.getName());
        assertEquals(league, phase.getLeague());
    }

    @Test
    public void phaseScheduleGroupsGamesIntoRounds() {
        // Three games: 101 and 102 in round 1 and 103 in round 2, so two rounds come back in
        // order. Only 101 has scores, teams, date and links.
        documents.put("/xml/api/games.php?json=0&phase=77", "<games><game><IDgame>101</IDgame><IDcompetition>9</IDcompetition>"
                + "<IDunderPhase>5</IDunderPhase><undername>Group A</undername><round>1</round><gdate>2020-03-01</gdate>"
                + "<gtime>18:30:00</gtime><taidteam>11</taidteam><taname> Home </taname><tbidteam>12</tbidteam>"
                + "<tbname> Guest </tbname><score_home>80</score_home><score_guest>75</score_guest>"
                + "<score_quarter>20:18 20:19</score_quarter><url_live>http://127.0.0.1/live</url_live>"
                + "<ticket_url>http://127.0.0.1/tickets</ticket_url><lat>50.5</lat><lon>14.5</lon></game>"
                + "<game><IDgame>102</IDgame><round>1</round></game><game><IDgame>103</IDgame><round>2</round></game></games>");
        ScheduleConnector loader = new ScheduleConnector(context);
        // openUrl takes the phase id as a string, and the request here is games.php with phase=77.
        loader.openUrl("77");
        List<Round> rounds = loader.readGames();

        assertEquals(2, rounds.size());
        Round first = rounds.get(0);
        assertEquals("Group A 1", first.getLabel() + " " + first.getRoundNumber());
        // isFinished holds for round 1 although game 102 there has no score.
        assertTrue(first.isFinished());
        assertEquals(2, first.getGames().size());
        Game game = first.getGames().get(0);
        // The phase id 77 comes from the openUrl argument, as the XML has only IDunderPhase 5; the
        // league id is IDcompetition 9 and team names are trimmed.
        assertEquals("101 77 9 11 Home 12 Guest 80:75", game.getId() + " " + game.getPhase().getId() + " "
                + game.getPhase().getLeague().getId() + " " + game.getHomeId() + " " + game.getHomeName() + " "
                + game.getGuestId() + " " + game.getGuestName() + " " + game.getHomeScore() + ":" + game.getGuestScore());
        // gdate and gtime are joined into one date; time() drops the seconds.
        assertEquals("2020-03-01 18:30", time(game.getDate()));
        // score_quarter is split on spaces, and formatScores joins the parts with a comma and
        // space.
        assertEquals("20:18, 20:19", Game.formatScores(game.getScores()));
        assertEquals("http://127.0.0.1/live http://127.0.0.1/tickets 50.5 14.5", game.getUrl() + " " + game.getTicketUrl()
                + " " + game.getLatitude() + " " + game.getLongitude());
        assertEquals(103, rounds.get(1).getGames().get(0).getId());
    }

    @Test
    public void standingsRowFillsTheTableColumns() {
        documents.put("/xml/api/table.php?phase=77", "<teams><team><position>1</position><tid>11</tid><cid>9</cid>"
                + "<abbr>HOM</abbr><countmatch>10</countmatch><countwin>7</countwin><countloose>3</countloose>"
                + "<sumscore1>800</sumscore1><sumscore2>700</sumscore2><sumpoints>17</sumpoints></team></teams>");
        TeamTableConnector connector = new TeamTableConnector(context);
        connector.openUrl("77");
        // Each getter below returns the column at the same place in the constructor order, e.g.
        // getRank gives cid 9, getPoints the position 1, getWins the 10 matches and getCode the 17
        // points.
        Standing row = (Standing) connector.loadTeams().get(0);
        // Standing(team, competition, position, abbr, matches, wins, losses, score for, against, points)
        assertEquals("11 9 1 HOM 10 7 3 800 700 17", row.getId() + " " + row.getRank() + " " + row.getPoints() + " "
                + row.getName() + " " + row.getWins() + " " + row.getLosses() + " " + row.getDraws() + " " + row.getGoals()
                + " " + row.getPenalties() + " " + row.getCode());
    }

    @Test
    public void gameDayGroupsGamesByPhaseIntoDivisions() {
        // Long enough that the reads split one of its two-byte characters.
        String accented = "Č".repeat(600);
        // Games 101 and 102 share pid 77 and form one division; 103 has pid 78 and forms the
        // second. Game 102 lacks names, scores and a ticket link.
        documents.put("/xml/api/daymatch.php?json=1&date=20200301&area=1", "[{\"IDgame\":101,\"IDcompetition\":9,\"pid\":77,"
                + "\"pname\":\"Main\",\"cname\":\"League One\",\"catname\":\"Men\",\"ateam\":\"Home\",\"bteam\":\"Guest\",\"aid\":11,"
                + "\"bid\":12,\"hour\":\"18:30\",\"score_home\":80,\"score_guest\":75,\"ticket_url\":\"http://127.0.0.1/t\"},"
                + "{\"IDgame\":102,\"IDcompetition\":9,\"pid\":77,\"ateam\":\"A\",\"bteam\":\"B\",\"hour\":\"20:00\",\"ticket_url\":\"\"},"
                + "{\"IDgame\":103,\"IDcompetition\":8,\"pid\":78,\"pname\":\"Cup\",\"cname\":\"Cup\",\"ateam\":\"" + accented + "\",\"bteam\":\"D\","
                + "\"hour\":\"17:00\",\"ticket_url\":\"\"}]");
        // The date goes into the URL as given, digits only, the same form the day cache key joins.
        GameDayConnector connector = new GameDayConnector(context, "20200301", "1");
        connector.load();
        List<Division> divisions = connector.parseDay();

        assertEquals(2, divisions.size());
        Division first = divisions.get(0);
        // getId is the category name, getOrder the phase id 77, and the full title joins cname and
        // pname with a dash.
        assertEquals("Men 77 League One - Main", first.getId() + " " + first.getOrder() + " " + first.getFullTitle());
        List<Game> games = first.getRounds().get(0).getGames();
        // Game 102 joins the first division despite its missing cname and pname, so grouping here
        // follows pid.
        assertEquals(2, games.size());
        Game game = games.get(0);
        assertEquals("101 11 Home 12 Guest 80:75 http://127.0.0.1/t", game.getId() + " " + game.getHomeId() + " "
                + game.getHomeName() + " " + game.getGuestId() + " " + game.getGuestName() + " " + game.getHomeScore() + ":"
                + game.getGuestScore() + " " + game.getTicketUrl());
        // The date is the request's day with the hour field, 18:30.
        assertEquals("2020-03-01 18:30", time(game.getDate()));
        game = divisions.get(1).getRounds().get(0).getGames().get(0);
        // All 600 two-byte characters come back intact through the split reads.
        assertEquals("103 " + accented, game.getId() + " " + game.getHomeName());
    }

    private void serveGame() {
        // One game reply serves both the details and the box-score tests. The home side's stats
        // end with VAL 15 and the guest's with 99, and several official names are the string null.
        documents.put("/xml/api/game.php?json=1&game=101", "{\"gameInfo\":[{\"IDgame\":101,\"IDcompetition\":9,"
                + "\"taname\":\"Home\",\"tbname\":\"Guest\",\"score_home\":80,\"score_guest\":75,\"gdate\":\"2020-03-01\","
                + "\"gtime\":\"18:30:00\",\"score_quarter\":\"20:18 20:19\",\"url_live\":\"http://127.0.0.1/live\","
                + "\"custom_url\":\"http://127.0.0.1/report\",\"round\":4,\"num\":12,\"u1n1\":\"Ann\",\"u1n2\":\"Ref\","
                + "\"u2n1\":\"Bob\",\"u2n2\":\"null\",\"u3n1\":\"null\",\"u3n2\":\"null\",\"commisarn1\":\"Carl\","
                + "\"commisarn2\":\"Com\",\"place\":\"Arena\",\"street\":\"Main 1\",\"city\":\"Brno\",\"zipcode\":\"60200\","
                + "\"lat\":49.5,\"lon\":16.5,\"taidteam\":11,\"tbidteam\":12}],"
                + "\"teamStats\":[{\"name\":\"Home\",\"IDteam\":11,\"GUEST\":0," + STATS_JSON + "\"VAL\":15},"
                + "{\"name\":\"Guest\",\"IDteam\":12,\"GUEST\":1," + STATS_JSON + "\"VAL\":99}],"
                + "\"playerStats\":[{\"first_name\":\"Jan\",\"last_name\":\"Novak\",\"IDuser\":31,\"IDteam\":11,\"number\":7,"
                + STATS_JSON + "\"VAL\":15},{\"first_name\":\"Petr\",\"last_name\":\"Dvorak\",\"IDuser\":32,\"IDteam\":12,"
                + STATS_JSON + "\"VAL\":99}]}");
    }

    @Test
    public void gameInfoCarriesOfficialsVenueAndTeamStats() {
        serveGame();
        GameLoader loader = new GameLoader(context, 101);
        loader.load();
        Game game = loader.fetch();

        // url_live becomes getUrl and custom_url getCustomUrl; lat and lon become the doubles 49.5
        // and 16.5.
        assertEquals("101 9 11 Home 12 Guest 80:75 http://127.0.0.1/live http://127.0.0.1/report 49.5 16.5", game.getId()
                + " " + game.getCompetitionId() + " " + game.getHomeId() + " " + game.getHomeName() + " " + game.getGuestId()
                + " " + game.getGuestName() + " " + game.getHomeScore() + ":" + game.getGuestScore() + " " + game.getUrl() + " "
                + game.getCustomUrl() + " " + game.getLatitude() + " " + game.getLongitude());
        assertEquals("2020-03-01 18:30", time(game.getDate()));
        GameStatistics s = game.getStatistics();
        // Round comes from round and game number from num. Ann with Ref gives the first referee,
        // while Bob with the string null, and two null strings, give null for the second and
        // third. getCountry carries the place, Arena.
        assertEquals("4 12 Ann Ref|null|null|Carl Com|Main 1, Brno, 60200, Arena", s.getRound() + " " + s.getGameNumber() + " "
                + s.getFirstReferee() + "|" + s.getSecondReferee() + "|" + s.getThirdReferee() + "|" + s.getCommissioner() + "|"
                + s.getStreet() + ", " + s.getCity() + ", " + s.getPostalCode() + ", " + s.getCountry());
        // The home row of teamStats, marked GUEST 0, gives the full LINE; the guest row's VAL 99
        // shows it went to the other side.
        assertEquals(LINE, line(game.getHomeTeam()));
        assertEquals(99, game.getGuestTeam().getValuability());
    }

    @Test
    public void boxScoreSplitsPlayersIntoLineups() {
        serveGame();
        GameConnector connector = new GameConnector(context, 101);
        // The box score is read from the same game.php reply as the details, through a different
        // connector.
        connector.load();
        Game game = connector.fetchGame();

        assertEquals("101 Home Guest http://127.0.0.1/report", game.getId() + " " + game.getHomeName() + " "
                + game.getGuestName() + " " + game.getCustomUrl());
        // Players are split into lineups by IDteam: player 31 on team 11 goes home, and player 32
        // on team 12 to the guest side.
        ListItem home = game.getHomeLineup().get(0);
        Player player = home.getPlayer();
        // Jersey number comes from number, and id from IDuser.
        assertEquals("31 7 Jan Novak", player.getId() + " " + player.getJerseyNumber() + " " + player.getFirstName() + " "
                + player.getLastName());
        assertEquals(LINE, line(home));
        assertEquals(1, game.getHomeLineup().size());
        assertEquals(99, game.getGuestLineup().get(0).getValuability());
    }

    @Test
    public void playerDetailReadsProfileAndGameLines() {
        documents.put("/xml/api/player.php?json=0&id=31&competition=9", "<player><info><name_on_disk>31.jpg</name_on_disk>"
                + "<path>http://127.0.0.1/photos/</path><above18>1</above18><birth_date>1990-05-04</birth_date>"
                + "<height>201</height><weight>95</weight></info><game><GID>101</GID><IDcompetition>9</IDcompetition>"
                + "<ANAME>Home</ANAME><BNAME>Guest</BNAME><SCORE_home>80</SCORE_home><SCORE_guest>75</SCORE_guest>"
                + "<time_of_action>2020-03-01 18:30:00</time_of_action>" + STATS_XML + "<factor>2</factor></game>"
                + "<game><GID></GID></game></player>");
        PlayerStatsLoader loader = new PlayerStatsLoader(context, 31, 9);
        loader.load();
        List<Game> games = loader.parseGames();

        assertEquals("31.jpg http://127.0.0.1/photos/ true 1990-05-04 201 95", loader.getNameOnDisk() + " " + loader.getPath()
                + " " + loader.isAbove18() + " " + loader.getBirthDate() + " " + loader.getHeight() + " " + loader.getWeight());
        // A game without its id still counts, as game 0.
        assertEquals(0, games.get(1).getId());
        Game game = games.get(0);
        // Only the day is compared here, though time_of_action also has a time.
        assertEquals("101 9 Home Guest 80:75 2020-03-01", game.getId() + " " + game.getCompetitionId() + " "
                + game.getHomeName() + " " + game.getGuestName() + " " + game.getHomeScore() + ":" + game.getGuestScore() + " "
                + new SimpleDateFormat("yyyy-MM-dd").format(game.getDate()));
        assertEquals(LINE, line(game.getHomeTeam()));
    }

    @Test
    public void teamGamesKeepOnlyTheTeamsRowsWithItsStatLine() {
        // The second match belongs to team 12, so only match 101 survives for team 11.
        documents.put("/xml/api/team.php?json=0&id=11&competition=9", "<team><info><ticket_url>x</ticket_url></info><match>"
                + "<gid>101</gid><IDcompetition>9</IDcompetition><compname>League One</compname><IDphase>77</IDphase>"
                + "<pname>Main</pname><IDteam>11</IDteam><is_home>1</is_home><aident>11</aident><bident>12</bident>"
                + "<aname>Home</aname><bname>Guest</bname><score_home>80</score_home><score_guest>75</score_guest>"
                + "<time_of_action>2020-03-01 18:30:00</time_of_action><url_live>http://127.0.0.1/live</url_live>"
                + "<score_quarter>20:18 20:19</score_quarter>" + STATS_XML + "</match>"
                + "<match><gid>102</gid><IDteam>12</IDteam></match></team>");
        TeamGamesLoader loader = new TeamGamesLoader(context, 11, 9);
        // This loader starts with loadGames rather than load.
        loader.loadGames();
        List<Game> games = loader.parseGames();

        assertEquals(1, games.size());
        Game game = games.get(0);
        // Phase id 77 comes from IDphase, and its league id from IDcompetition 9.
        assertEquals("101 9 77 9 11 Home 12 Guest 80:75 http://127.0.0.1/live 20:18, 20:19", game.getId() + " "
                + game.getCompetitionId() + " " + game.getPhase().getId() + " " + game.getPhase().getLeague().getId() + " "
                + game.getHomeId() + " " + game.getHomeName() + " " + game.getGuestId() + " " + game.getGuestName() + " "
                + game.getHomeScore() + ":" + game.getGuestScore() + " " + game.getUrl() + " " + Game.formatScores(game.getScores()));
        assertEquals("2020-03-01 18:30", time(game.getDate()));
        assertEquals(LINE, line(game.getHomeTeam()));
    }

    @Test
    public void rosterReadsPlayersWithSeasonStats() {
        // The roster gives attempt totals directly, ZS2PT 5 and ZS3T 4, has no seconds element,
        // and names the second foul count ZF.
        documents.put("/xml/api/teamplayers.php?json=0&id=11&competition=9", "<team><playerstatcount><IDplayer>31</IDplayer>"
                + "<first_name>Jan</first_name><last_name>Novak</last_name><XGP>12</XGP><num_of_dress>7</num_of_dress>"
                + "<height>201</height><weight>95</weight><ZS2PP>3</ZS2PP><ZS2PT>5</ZS2PT><ZS3P>1</ZS3P><ZS3T>4</ZS3T>"
                + "<ZS1P>5</ZS1P><ZS1T>6</ZS1T><ZRD>6</ZRD><ZRO>7</ZRO><ZAS>8</ZAS><ZLS>9</ZLS><ZBL>10</ZBL><ZST>11</ZST>"
                + "<ZAF>12</ZAF><ZF>13</ZF><PTS>14</PTS><VAL>15</VAL></playerstatcount></team>");
        TeamPlayersLoader loader = new TeamPlayersLoader(context, 11, 9);
        loader.loadPlayers();
        // parsePlayers returns raw items, cast here to ListItem.
        ListItem item = (ListItem) loader.parsePlayers().get(0);

        Player player = item.getPlayer();
        // Squad index comes from XGP 12, and jersey from num_of_dress 7.
        assertEquals("31 Jan Novak 12 7 201", player.getId() + " " + player.getFirstName() + " " + player.getLastName() + " "
                + player.getSquadIndex() + " " + player.getJerseyNumber() + " " + player.getHeight());
        // With no XSP element the seconds are 0, so LINE is expected with its leading 600 replaced
        // by 0.
        assertEquals(LINE.replaceFirst("^600", "0"), line(item));
    }

    @Test
    public void partnerBannersPairClickLinkWithImage() {
        // The URL takes type=1 and json=1 fixed, and the constructor's 1 and 9 as position and
        // competition.
        documents.put("/xml/api/advertList.php?type=1&json=1&position=1&competition=9", "[{\"IDadvert\":1,\"title\":\"P\","
                + "\"url\":\"http://127.0.0.1/p\",\"object\":\"http://127.0.0.1/p.png\"}]");
        AdvertLoader loader = new AdvertLoader(context, 1, 9);
        loader.load();
        MediaLink link = (MediaLink) loader.fetch().get(0);
        // getName returns the click url, and getSecureUrl returns the object's image URL with http
        // turned into https.
        assertEquals("http://127.0.0.1/p https://127.0.0.1/p.png", link.getName() + " " + link.getSecureUrl());
    }

    @Test
    public void unreachableServerGivesEmptyListsOrNull() {
        // With the server stopped, connections fail: the article list comes back empty and both
        // game readers return null, the case the tasks' null checks handle.
        server.stop(0);
        ArticleConnector articles = new ArticleConnector(null, "https://news.example/xml/api/articleList.php?json=0");
        articles.fetch();
        assertTrue(articles.parseArticles().isEmpty());
        GameLoader game = new GameLoader(context, 101);
        game.load();
        assertNull(game.fetch());
        GameConnector boxScore = new GameConnector(context, 101);
        boxScore.load();
        assertNull(boxScore.fetchGame());
    }
}
