// Stand-in for the app's league data and notification server: answers the paths /xml/api/*.php
// and /xml/api/v201805/api.php (whatever the host) from the data set in LeagueData, keeps each
// user's push settings, calendar and tokens in memory, and serves the calendar feeds, placeholder
// images and link pages its replies name. Listens on 127.0.0.1 only.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import stub.LeagueData.Competition;
import stub.LeagueData.Game;
import stub.LeagueData.Line;
import stub.LeagueData.Player;
import stub.LeagueData.Team;

public final class StandInServer {
    private static final String[] KINDS = {"phases", "teams", "games"};
    private static final String[] ID_KEYS = {"phase_id", "team_id", "game_id"};
    private static final String[] FLAGS = {"new_result", "new_stats", "date_change"};
    private static final Pattern API = Pattern.compile(".*/xml/api/(?:(v201805)/)?(\\w+)\\.php");
    private static final Pattern FILE = Pattern.compile("/(img|web|calendar)/(?:(\\w+)/)?([\\w-]+)(?:\\.\\w+)?");

    private record Reply(int status, String type, byte[] body) {}

    /** One user of the notification API. */
    private static final class User {
        String general = "1", news = "1", calendarId;
        final List<Map<Long, String[]>> settings = List.of(new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
        final List<Set<Long>> calendar = List.of(new LinkedHashSet<>(), new LinkedHashSet<>(), new LinkedHashSet<>());
        final Set<String> tokens = new LinkedHashSet<>();
    }

    private final LeagueData data = new LeagueData();
    private final Map<String, User> users = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + s.baseUrl() + " (run the app with -Dcbf.server=" + s.baseUrl() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            r = route(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), body);
        } catch (RuntimeException e) {
            r = text(500, e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private Reply route(String path, Map<String, String> q, String body) {
        Matcher m = API.matcher(path);
        if (m.matches() && m.group(1) != null) return m.group(2).equals("api") ? api(q.get("request"), body) : notFound();
        if (m.matches()) {
            switch (m.group(2)) {
                case "articleList": return articles(null);
                case "article": return articles(q.getOrDefault("guid", ""));
                case "divs": return competitions(q);
                case "phases": return phases(LeagueData.i(q.getOrDefault("competition", "")));
                case "games": return games(LeagueData.i(q.getOrDefault("phase", "")));
                case "table": return table(LeagueData.i(q.getOrDefault("phase", "")));
                case "daymatch": return day(q.getOrDefault("date", ""), LeagueData.i(q.getOrDefault("area", "")));
                case "game": return game(data.game(LeagueData.i(q.getOrDefault("game", ""))));
                case "team": return team(q);
                case "teamplayers": return roster(q);
                case "player": return player(q);
                case "advertList": return adverts(LeagueData.i(q.getOrDefault("position", "")),
                        LeagueData.i(q.getOrDefault("competition", "0")));
                default: return notFound();
            }
        }
        m = FILE.matcher(path);
        if (!m.matches()) return notFound();
        switch (m.group(1)) {
            case "img": return image(m.group(2), m.group(3));
            case "web": return page(m.group(2), m.group(3));
            default: return m.group(2) == null ? ics(m.group(3)) : notFound();
        }
    }

    // ---------------------------------------------------------------- league data (XML and JSON)

    private Reply articles(String guid) {
        StringBuilder b = new StringBuilder();
        data.articles.stream().filter(a -> guid == null || a.guid().equals(guid))
                .sorted(Comparator.comparing(LeagueData.Article::created).reversed()).forEach(a -> {
                    b.append("<article>");
                    el(b, "title", a.title()).el(b, "text", a.text()).el(b, "title_u", a.guid())
                            .el(b, "image", baseUrl() + "/img/article/" + a.guid() + ".png")
                            .el(b, "externUrl", baseUrl() + "/web/article/" + a.guid()).el(b, "created", a.created());
                    b.append("</article>\n");
                });
        return xml("articles", b);
    }

    private Reply competitions(Map<String, String> q) {
        StringBuilder b = new StringBuilder();
        for (Competition c : data.competitions) {
            if (c.season() == LeagueData.i(q.getOrDefault("season", "")) && c.female().equals(q.get("female"))
                    && c.region() == LeagueData.i(q.getOrDefault("area", ""))) {
                b.append("<competition>");
                el(b, "catname", c.category()).el(b, "cname", c.name()).el(b, "compid", c.id()).el(b, "sname", data.season(c.season()));
                b.append("</competition>\n");
            }
        }
        return xml("competitions", b);
    }

    private Reply phases(int competition) {
        StringBuilder b = new StringBuilder();
        data.phases.stream().filter(p -> p.competition() == competition).forEach(p -> {
            b.append("<phase>");
            el(b, "name", p.name()).el(b, "id", p.id()).el(b, "IDphaseType", p.type());
            b.append("</phase>\n");
        });
        return xml("phases", b);
    }

    private Reply games(int phase) {
        StringBuilder b = new StringBuilder();
        data.games.stream().filter(g -> g.phase() == phase)
                .sorted(Comparator.comparingInt(Game::underPhase).thenComparingInt(Game::round).thenComparing(Game::date)
                        .thenComparing(Game::time)).forEach(g -> {
                    Team home = data.team(g.home()), guest = data.team(g.guest());
                    b.append("<game>");
                    el(b, "IDgame", g.id()).el(b, "IDcompetition", data.competitionOf(g).id())
                            .el(b, "IDunderPhase", g.underPhase()).el(b, "undername", g.underPhaseName()).el(b, "round", g.round())
                            .el(b, "gdate", g.date()).el(b, "gtime", g.time()).el(b, "taidteam", home.id()).el(b, "taname", home.name())
                            .el(b, "tbidteam", guest.id()).el(b, "tbname", guest.name()).el(b, "score_home", g.score(0))
                            .el(b, "score_guest", g.score(1)).el(b, "score_quarter", g.quarters())
                            .el(b, "url_live", link(g, "live")).el(b, "ticket_url", ticket(g)).el(b, "lat", home.lat())
                            .el(b, "lon", home.lon());
                    b.append("</game>\n");
                });
        return xml("games", b);
    }

    private Reply table(int phase) {
        Map<Integer, int[]> rows = new LinkedHashMap<>(); // team -> matches, wins, losses, for, against
        for (Game g : data.games) {
            if (g.phase() != phase) continue;
            for (int side = 0; side < 2; side++) {
                int[] row = rows.computeIfAbsent(g.team(side), t -> new int[5]);
                if (!g.finished()) continue;
                boolean won = g.score(side) > g.score(1 - side);
                row[0]++;
                row[won ? 1 : 2]++;
                row[3] += g.score(side);
                row[4] += g.score(1 - side);
            }
        }
        List<Map.Entry<Integer, int[]>> sorted = new ArrayList<>(rows.entrySet());
        sorted.sort(Comparator.<Map.Entry<Integer, int[]>>comparingInt(e -> -(2 * e.getValue()[1] + e.getValue()[2]))
                .thenComparingInt(e -> e.getValue()[4] - e.getValue()[3]).thenComparingInt(Map.Entry::getKey));
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < sorted.size(); k++) {
            int[] r = sorted.get(k).getValue();
            b.append("<team>");
            el(b, "position", k + 1).el(b, "tid", sorted.get(k).getKey()).el(b, "cid", data.phase(phase).competition())
                    .el(b, "abbr", data.team(sorted.get(k).getKey()).shortName()).el(b, "countmatch", r[0])
                    .el(b, "countwin", r[1]).el(b, "countloose", r[2]).el(b, "sumscore1", r[3]).el(b, "sumscore2", r[4])
                    .el(b, "sumpoints", 2 * r[1] + r[2]);
            b.append("</team>\n");
        }
        return xml("teams", b);
    }

    private Reply day(String date, int area) {
        String digits = date.replaceAll("\\D", "");
        List<Object> list = new ArrayList<>();
        data.games.stream().filter(g -> g.date().replace("-", "").equals(digits) && data.competitionOf(g).region() == area)
                .sorted(Comparator.comparingInt(Game::phase).thenComparing(Game::time)).forEach(g -> {
                    Competition c = data.competitionOf(g);
                    Team home = data.team(g.home()), guest = data.team(g.guest());
                    list.add(map("IDgame", g.id(), "IDcompetition", c.id(), "pid", g.phase(), "pname", data.phase(g.phase()).name(),
                            "cname", c.name(), "catname", c.category(), "aid", home.id(), "ateam", home.name(), "bid", guest.id(),
                            "bteam", guest.name(), "hour", g.time(), "score_home", g.score(0), "score_guest", g.score(1),
                            "score_quarter", g.quarters(), "url_live", link(g, "live"), "ticket_url", ticket(g),
                            "hall_lat", home.lat(), "hall_long", home.lon()));
                });
        return json(200, list);
    }

    private Reply game(Game g) {
        if (g == null) return json(200, map("gameInfo", List.of(), "teamStats", List.of(), "playerStats", List.of()));
        Competition c = data.competitionOf(g);
        Team home = data.team(g.home()), guest = data.team(g.guest());
        String[] r1 = data.official(g, 0), r2 = data.official(g, 1), r3 = data.official(g, 2), com = data.official(g, 3);
        boolean third = c.female().equals("0"); // women's games have two referees
        Map<String, Object> info = map("IDgame", g.id(), "IDcompetition", c.id(), "taidteam", home.id(), "taname", home.name(),
                "tbidteam", guest.id(), "tbname", guest.name(), "score_home", g.score(0), "score_guest", g.score(1),
                "gdate", g.date(), "gtime", g.time(), "score_quarter", g.quarters(), "url_live", link(g, "live"),
                "custom_url", g.id() % 2 == 1 ? link(g, "report") : "", "round", g.round(), "num", data.gamesOf(c).indexOf(g) + 1,
                "u1n1", r1[0], "u1n2", r1[1], "u2n1", r2[0], "u2n2", r2[1], "u3n1", third ? r3[0] : "null",
                "u3n2", third ? r3[1] : "null", "commisarn1", com[0], "commisarn2", com[1], "place", home.hall(),
                "street", home.street(), "city", home.city(), "zipcode", home.zip(), "lat", home.lat(), "lon", home.lon());
        List<Object> teams = new ArrayList<>(), players = new ArrayList<>();
        for (int side = 0; g.finished() && side < 2; side++) {
            Team t = data.team(g.team(side));
            Map<String, Object> row = map("name", t.name(), "IDteam", t.id());
            row.putAll(stats(data.teamLine(g, t.id()), "PTS_P"));
            row.put("GUEST", side);
            teams.add(row);
            for (Player p : data.roster(t.id())) {
                row = map("first_name", p.firstName(), "last_name", p.lastName(), "IDuser", p.id(), "IDteam", t.id(),
                        "number", p.jersey());
                row.putAll(stats(data.line(g, p), "PTS"));
                players.add(row);
            }
        }
        return json(200, map("gameInfo", List.of(info), "teamStats", teams, "playerStats", players));
    }

    /** A box-score line under the feeds' names, made and missed shots apart. */
    private static Map<String, Object> stats(Line l, String points) {
        return map("XSP", l.xsp(), "ZS2PP", l.zs2pp(), "ZS2PM", l.zs2pm(), "ZS3P", l.zs3p(), "ZS3M", l.zs3m(),
                "ZS1P", l.zs1p(), "ZS1M", l.zs1m(), "ZRD", l.zrd(), "ZRO", l.zro(), "ZBL", l.zbl(), "ZAS", l.zas(),
                "ZLS", l.zls(), "ZST", l.zst(), "ZAF", l.zaf(), "ZPF", l.zpf(), points, l.pts(), "VAL", l.val());
    }

    private List<Game> played(int team, int competition) {
        Competition c = data.competition(competition);
        return c == null ? List.of() : data.gamesOf(c).stream().filter(g -> g.finished() && data.plays(g, team)).toList();
    }

    private Reply team(Map<String, String> q) {
        int id = LeagueData.i(q.getOrDefault("id", ""));
        Team t = data.team(id);
        if ("1".equals(q.get("json"))) return t == null ? json(404, map()) : json(200, map("ticket_url", baseUrl() + "/web/team/" + id));
        StringBuilder b = new StringBuilder();
        if (t != null) {
            b.append("<info>");
            el(b, "ticket_url", baseUrl() + "/web/team/" + id);
            b.append("</info>\n");
        }
        for (Game g : played(id, LeagueData.i(q.getOrDefault("competition", "")))) {
            Competition c = data.competitionOf(g);
            for (int side = 0; side < 2; side++) { // both teams' rows; the client keeps its own
                b.append("<match>");
                el(b, "gid", g.id()).el(b, "IDcompetition", c.id()).el(b, "compname", c.name()).el(b, "IDphase", g.phase())
                        .el(b, "pname", data.phase(g.phase()).name()).el(b, "IDteam", g.team(side)).el(b, "is_home", side == 0 ? 1 : 0)
                        .el(b, "aident", g.home()).el(b, "bident", g.guest()).el(b, "aname", data.team(g.home()).name())
                        .el(b, "bname", data.team(g.guest()).name()).el(b, "score_home", g.score(0)).el(b, "score_guest", g.score(1))
                        .el(b, "time_of_action", g.date() + " " + g.time()).el(b, "url_live", link(g, "live"))
                        .el(b, "score_quarter", g.quarters());
                stats(data.teamLine(g, g.team(side)), "PTS").forEach((k, v) -> el(b, k, v));
                b.append("</match>\n");
            }
        }
        return xml("team", b);
    }

    private Reply roster(Map<String, String> q) {
        int id = LeagueData.i(q.getOrDefault("id", ""));
        List<Game> played = played(id, LeagueData.i(q.getOrDefault("competition", "")));
        StringBuilder b = new StringBuilder();
        for (Player p : played.isEmpty() ? List.<Player>of() : data.roster(id)) {
            Line l = played.stream().map(g -> data.line(g, p)).reduce(LeagueData.ZERO, Line::plus);
            b.append("<playerstatcount>");
            el(b, "IDplayer", p.id()).el(b, "first_name", p.firstName()).el(b, "last_name", p.lastName())
                    .el(b, "XGP", played.size()).el(b, "num_of_dress", p.jersey()).el(b, "height", p.height())
                    .el(b, "weight", p.weight()).el(b, "PTS", l.pts()).el(b, "ZS2PP", l.zs2pp()).el(b, "ZS2PT", l.zs2pp() + l.zs2pm())
                    .el(b, "ZS3P", l.zs3p()).el(b, "ZS3T", l.zs3p() + l.zs3m()).el(b, "ZS1P", l.zs1p())
                    .el(b, "ZS1T", l.zs1p() + l.zs1m()).el(b, "ZRD", l.zrd()).el(b, "ZRO", l.zro()).el(b, "ZBL", l.zbl())
                    .el(b, "ZAS", l.zas()).el(b, "ZLS", l.zls()).el(b, "ZST", l.zst()).el(b, "ZAF", l.zaf()).el(b, "ZF", l.zpf())
                    .el(b, "VAL", l.val());
            b.append("</playerstatcount>\n");
        }
        return xml("team", b);
    }

    private Reply player(Map<String, String> q) {
        Player p = data.player(LeagueData.i(q.getOrDefault("id", "")));
        StringBuilder b = new StringBuilder();
        if (p == null) return xml("player", b);
        boolean adult = !LocalDate.parse(p.birthDate()).plusYears(18).isAfter(LocalDate.now());
        b.append("<info>");
        el(b, "name_on_disk", p.id() + ".png").el(b, "path", baseUrl() + "/img/player/").el(b, "above18", adult ? 1 : 0)
                .el(b, "birth_date", p.birthDate()).el(b, "height", p.height()).el(b, "weight", p.weight());
        b.append("</info>\n");
        for (Game g : played(p.team(), LeagueData.i(q.getOrDefault("competition", "")))) {
            b.append("<game>");
            el(b, "GID", g.id()).el(b, "IDcompetition", data.competitionOf(g).id()).el(b, "ANAME", data.team(g.home()).name())
                    .el(b, "BNAME", data.team(g.guest()).name()).el(b, "SCORE_home", g.score(0)).el(b, "SCORE_guest", g.score(1))
                    .el(b, "time_of_action", g.date() + " " + g.time());
            stats(data.line(g, p), "PTS").forEach((k, v) -> el(b, k, v));
            b.append("</game>\n");
        }
        return xml("player", b);
    }

    private Reply adverts(int position, int competition) {
        List<Object> list = new ArrayList<>();
        data.adverts.stream().filter(a -> a.position() == position && (a.competition() == 0 || a.competition() == competition))
                .forEach(a -> list.add(map("IDadvert", a.id(), "title", a.title(), "url", baseUrl() + "/web/advert/" + a.id(),
                        "object", baseUrl() + "/img/advert/" + a.id() + ".png")));
        return json(200, list);
    }

    private String link(Game g, String kind) {
        return g.finished() ? baseUrl() + "/web/" + kind + "/" + g.id() : "";
    }

    private String ticket(Game g) {
        return g.finished() ? "" : baseUrl() + "/web/tickets/" + g.id();
    }

    // ---------------------------------------------------------------- notification API

    private Reply api(String request, String body) {
        Map<?, ?> in;
        try {
            in = body.isBlank() ? Map.of() : (Map<?, ?>) Json.parse(body);
        } catch (RuntimeException e) {
            return json(400, map("error", "bad request body"));
        }
        String userId = in.get("userID") instanceof String s && !s.isEmpty() ? s : null;
        if (userId == null || request == null) return json(400, map("error", "userID and request are required"));
        synchronized (users) {
            User u = users.computeIfAbsent(userId, k -> new User());
            switch (request) {
                case "getPushSettings":
                    return json(200, settings(u));
                case "setPushSettings":
                    if (in.get("general_notify") != null) u.general = String.valueOf(in.get("general_notify"));
                    if (in.get("news_notify") != null) u.news = String.valueOf(in.get("news_notify"));
                    for (int k = 0; k < 3; k++) {
                        for (Object o : in.get(KINDS[k]) instanceof List<?> l ? l : List.of()) {
                            Map<?, ?> item = (Map<?, ?>) o;
                            Long id = number(item.get(ID_KEYS[k]));
                            if (id == null || id == 0) id = number(item.get("id"));
                            if (id == null || describe(k, id, null) == null) continue;
                            String[] old = u.settings.get(k).getOrDefault(id, new String[] {"1", "1", "1"}), flags = new String[3];
                            for (int j = 0; j < 3; j++) flags[j] = item.get(FLAGS[j]) == null ? old[j] : String.valueOf(item.get(FLAGS[j]));
                            if (String.join("", flags).equals("000")) u.settings.get(k).remove(id);
                            else u.settings.get(k).put(id, flags);
                        }
                    }
                    return json(200, settings(u));
                case "addCalendar":
                case "delCalendar":
                    for (int k = 0; k < 3; k++) {
                        for (Object o : in.get(KINDS[k]) instanceof List<?> l ? l : List.of()) {
                            Long id = number(o);
                            if (id == null) continue;
                            if (request.equals("delCalendar")) u.calendar.get(k).remove(id);
                            else if (describe(k, id, null) != null) u.calendar.get(k).add(id);
                        }
                    }
                    return json(200, calendar(u));
                case "getCalendar":
                    return json(200, calendar(u));
                case "getCalendarURL":
                    if (u.calendarId == null) u.calendarId = UUID.randomUUID().toString().replace("-", "");
                    return json(200, map("url", baseUrl() + "/calendar/" + u.calendarId + ".ics", "idCalendar", u.calendarId));
                case "addFirebaseToken":
                case "delFirebaseToken":
                    if (!(in.get("token") instanceof String token) || token.isEmpty()) return json(200, map("token", "0"));
                    if (request.startsWith("add")) u.tokens.add(token);
                    else u.tokens.remove(token);
                    return json(200, map("token", "1"));
                default:
                    return json(400, map("error", "unknown request " + request));
            }
        }
    }

    private static Long number(Object o) {
        if (o instanceof Number n) return n.longValue();
        try {
            return o == null ? null : Long.valueOf(o.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Map<String, Object> settings(User u) {
        Map<String, Object> entry = map("general_notify", u.general, "news_notify", u.news);
        for (int k = 0; k < 3; k++) {
            List<Object> items = new ArrayList<>();
            for (Map.Entry<Long, String[]> e : u.settings.get(k).entrySet()) items.add(describe(k, e.getKey(), e.getValue()));
            entry.put(KINDS[k], items);
        }
        return entry;
    }

    private Map<String, Object> calendar(User u) {
        Map<String, Object> entry = map();
        for (int k = 0; k < 3; k++) {
            List<Object> items = new ArrayList<>();
            for (Long id : u.calendar.get(k)) items.add(describe(k, id, null));
            entry.put(KINDS[k], items);
        }
        return entry;
    }

    /** A phase (k=0), team (1) or game (2) as the settings and calendar lists show it; null for an unknown id. */
    private Map<String, Object> describe(int k, long id, String[] flags) {
        int key = id == (int) id ? (int) id : -1;
        Map<String, Object> m;
        if (k == 0) {
            LeagueData.Phase p = data.phase(key);
            if (p == null) return null;
            Competition c = data.competition(p.competition());
            m = map("phase_id", id, "phase_name", p.name(), "competition_name", c.name(), "category_name", c.category(),
                    "season_name", data.season(c.season()), "area_name", data.region(c.region()), "female", c.female());
        } else if (k == 1) {
            Team t = data.team(key);
            if (t == null) return null;
            Competition c = data.competitionOf(t);
            m = map("team_id", id, "team_name", t.name(), "short_team_name", t.shortName(), "club_name", t.club(),
                    "category_name", c.category(), "female", c.female());
        } else {
            Game g = data.game(key);
            if (g == null) return null;
            Competition c = data.competitionOf(g);
            m = map("game_id", id, "phase_id", String.valueOf(g.phase()), "competition_id", String.valueOf(c.id()),
                    "time_of_action", millis(g), "home_team_name", data.team(g.home()).name(),
                    "guest_team_name", data.team(g.guest()).name(), "under_phase_name", g.underPhaseName(),
                    "competition_name", c.name(), "area_name", data.region(c.region()), "female", c.female());
        }
        for (int j = 0; flags != null && j < 3; j++) m.put(FLAGS[j], flags[j]);
        return m;
    }

    private static LocalDateTime start(Game g) {
        return g.date().startsWith("0000") ? null : LocalDateTime.parse(g.date() + "T" + g.time());
    }

    private static Long millis(Game g) {
        return start(g) == null ? null : start(g).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The calendar feed behind a getCalendarURL url: the user's games, and the games of their phases and teams. */
    private Reply ics(String calendarId) {
        StringBuilder b = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stand-in//league calendar//EN\r\n");
        synchronized (users) {
            User u = users.values().stream().filter(x -> calendarId.equals(x.calendarId)).findFirst().orElse(null);
            if (u == null) return notFound();
            for (Game g : data.games) {
                boolean wanted = u.calendar.get(2).contains((long) g.id()) || u.calendar.get(0).contains((long) g.phase())
                        || u.calendar.get(1).contains((long) g.home()) || u.calendar.get(1).contains((long) g.guest());
                if (!wanted || start(g) == null) continue;
                String when = start(g).format(DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"));
                Team home = data.team(g.home());
                b.append("BEGIN:VEVENT\r\nUID:game-").append(g.id()).append("@stand-in\r\nDTSTAMP:").append(when)
                        .append("\r\nDTSTART:").append(when).append("\r\nDURATION:PT2H\r\nSUMMARY:").append(home.name())
                        .append(" - ").append(data.team(g.guest()).name())
                        .append(g.finished() ? " " + g.score(0) + ":" + g.score(1) : "").append("\r\nLOCATION:")
                        .append((home.hall() + ", " + home.street() + ", " + home.city()).replace(",", "\\,"))
                        .append("\r\nDESCRIPTION:").append(data.competitionOf(g).name()).append(" - ").append(g.underPhaseName())
                        .append("\r\nEND:VEVENT\r\n");
            }
        }
        return new Reply(200, "text/calendar; charset=utf-8", b.append("END:VCALENDAR\r\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- images and link pages

    /** A plain placeholder: one solid shape (player: circle, article: square, advert: bar) on light grey. */
    private Reply image(String kind, String id) {
        boolean known = switch (kind == null ? "" : kind) {
            case "player" -> data.player(LeagueData.i(id)) != null;
            case "article" -> data.articles.stream().anyMatch(a -> a.guid().equals(id));
            case "advert" -> data.adverts.stream().anyMatch(a -> String.valueOf(a.id()).equals(id));
            default -> false;
        };
        if (!known) return notFound();
        int rgb = 0x404040 | (id.hashCode() * 0x9E3779B1 & 0xBFBFBF);
        int w = kind.equals("advert") ? 320 : 96, h = kind.equals("advert") ? 50 : 96;
        IntBinaryOperator shape = switch (kind) {
            case "player" -> (x, y) -> (x - 48) * (x - 48) + (y - 48) * (y - 48) < 40 * 40 ? rgb : 0xEEEEEE;
            case "article" -> (x, y) -> x >= 16 && x < 80 && y >= 16 && y < 80 ? rgb : 0xEEEEEE;
            default -> (x, y) -> x >= 4 && x < w - 4 && y >= 4 && y < h - 4 ? rgb : 0xEEEEEE;
        };
        return new Reply(200, "image/png", png(w, h, shape));
    }

    private static byte[] png(int w, int h, IntBinaryOperator color) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = color.applyAsInt(x, y);
                    z.write(new byte[] {(byte) (c >> 16), (byte) (c >> 8), (byte) c});
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The pages the links in the data open: live stats, report, tickets, team tickets, advert, article. */
    private Reply page(String kind, String id) {
        Game g = data.game(LeagueData.i(id));
        String title = switch (kind == null ? "" : kind) {
            case "live", "report" -> g == null || !g.finished() ? null : data.team(g.home()).name() + " - "
                    + data.team(g.guest()).name() + " " + g.score(0) + ":" + g.score(1) + " (" + g.quarters() + ")";
            case "tickets" -> g == null || g.finished() ? null : "Tickets: " + data.team(g.home()).name() + " - "
                    + data.team(g.guest()).name() + ", " + g.date() + " " + g.time();
            case "team" -> data.team(LeagueData.i(id)) == null ? null : "Tickets: " + data.team(LeagueData.i(id)).name();
            case "advert" -> data.adverts.stream().filter(a -> String.valueOf(a.id()).equals(id)).map(LeagueData.Advert::title)
                    .findFirst().orElse(null);
            case "article" -> data.articles.stream().filter(a -> a.guid().equals(id)).map(LeagueData.Article::title)
                    .findFirst().orElse(null);
            default -> null;
        };
        if (title == null) return notFound();
        String html = "<html><head><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private StandInServer el(StringBuilder b, String name, Object value) {
        b.append('<').append(name).append('>').append(esc(String.valueOf(value))).append("</").append(name).append('>');
        return this;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static Reply xml(String root, StringBuilder children) {
        String doc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">\n" + children + "</" + root + ">\n";
        return new Reply(200, "text/xml; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return text(404, "not found");
    }
}
