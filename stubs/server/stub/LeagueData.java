// Stand-in for the app's league data and notification server: the one small data set every reply
// of the stand-in is computed from, plus the rules that derive box scores from the game scores.
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

final class LeagueData {

    // One record per line: kind|fields... Text is ASCII so every client charset reads it alike.
    private static final String DATA = """
        # seasons: id|name
        S|2026|2026/2027
        S|2025|2025/2026
        # regions: id|name
        R|1|Praha
        R|2|Morava
        # competitions: id|season|female|region|category|name
        C|11|2026|0|1|Men|Premier League Men
        C|12|2026|1|1|Women|Premier League Women
        C|13|2026|0|2|Men|Moravian League
        C|21|2025|0|1|Men|Premier League Men
        C|22|2025|1|1|Women|Premier League Women
        # phases: id|competition|phase type|name
        P|101|11|1|Regular season
        P|102|11|2|Playoff
        P|111|12|1|Regular season
        P|121|13|1|Group A
        P|201|21|1|Regular season
        P|211|22|1|Regular season
        # teams: id|name|short name|club|hall|street|city|zip|lat|lon
        T|1|BK Lions Praha|Lions Praha|BK Lions|Lions Arena|Na Folimance 12|Praha|12000|50.0705|14.4300
        T|2|Hawks Brno|Hawks Brno|SK Hawks|Hala Vodova|Vodova 108|Brno|61200|49.2140|16.5880
        T|3|Steel Ostrava|Steel Ostrava|TJ Steel|Hala Tatran|Varenska 40|Ostrava|70200|49.8340|18.2700
        T|4|Brewers Plzen|Brewers Plzen|BK Brewers|Hala Lokomotiva|Slovanska 63|Plzen|32600|49.7320|13.3900
        T|5|BK Lions Praha Women|Lions Praha W|BK Lions|Lions Arena|Na Folimance 12|Praha|12000|50.0705|14.4300
        T|6|Swallows Brno|Swallows Brno|SK Swallows|Hala Rosnicka|Rosnicka 15|Brno|61900|49.1750|16.5690
        T|7|Stars Kolin|Stars Kolin|BK Stars|Sportovni hala|Sportovni 700|Kolin|28002|50.0280|15.2000
        T|8|Foxes Olomouc|Foxes Olomouc|TJ Foxes|Hala Univerzity|U Sportovni haly 1|Olomouc|77900|49.5930|17.2500
        T|9|Owls Zlin|Owls Zlin|BK Owls|Hala Datart|Tyrsovo nabrezi 4|Zlin|76001|49.2230|17.6600
        # players: id|team|jersey|first name|last name|height|weight|birth date
        Y|101|1|4|Tomas|Dvorak|198|95|1996-03-14
        Y|102|1|7|Jakub|Svoboda|188|84|1999-07-02
        Y|103|1|11|Martin|Kral|205|104|1994-11-23
        Y|104|1|23|Ondrej|Benes|192|88|2010-01-30
        Y|201|2|5|Petr|Novotny|196|93|1997-05-09
        Y|202|2|9|Lukas|Cerny|185|80|2000-09-17
        Y|203|2|14|David|Prochazka|207|108|1993-02-21
        Y|204|2|21|Filip|Kucera|190|86|1998-12-05
        Y|301|3|3|Jan|Vesely|201|99|1995-06-28
        Y|302|3|8|Michal|Horak|183|79|2001-04-11
        Y|303|3|12|Adam|Marek|199|97|1996-10-02
        Y|304|3|33|Pavel|Pokorny|194|90|1992-08-19
        Y|401|4|6|Vojtech|Ruzicka|197|94|1997-01-15
        Y|402|4|10|Daniel|Fiala|186|82|1999-03-27
        Y|403|4|15|Roman|Jelinek|203|102|1995-07-07
        Y|404|4|24|Marek|Sedlacek|191|87|2009-11-12
        Y|501|5|4|Tereza|Dvorakova|183|70|1998-02-03
        Y|502|5|8|Klara|Svobodova|175|64|2000-06-21
        Y|503|5|13|Eva|Kralova|189|76|1996-09-30
        Y|504|5|20|Lucie|Benesova|178|66|2001-12-18
        Y|601|6|5|Petra|Novotna|181|69|1997-04-25
        Y|602|6|9|Anna|Cerna|172|61|2002-01-08
        Y|603|6|11|Marie|Prochazkova|190|78|1995-05-16
        Y|604|6|17|Jana|Kucerova|177|65|1999-10-10
        Y|701|7|2|Barbora|Vesela|180|68|1998-08-08
        Y|702|7|7|Veronika|Horakova|170|60|2003-03-03
        Y|703|7|12|Katerina|Markova|186|74|1996-12-12
        Y|704|7|22|Zuzana|Pokorna|176|66|2000-05-05
        Y|801|8|1|Vaclav|Urban|195|92|1997-09-09
        Y|802|8|9|Josef|Blaha|187|83|1999-11-11
        Y|803|8|13|Karel|Holub|204|103|1994-04-04
        Y|804|8|19|Stepan|Kolar|190|86|2001-02-02
        Y|901|9|3|Jiri|Sykora|199|96|1996-06-06
        Y|902|9|10|Matej|Kadlec|184|80|2000-10-20
        Y|903|9|16|Radek|Bartos|206|106|1993-03-13
        Y|904|9|25|Zdenek|Moravec|193|89|1998-07-17
        # referees and commissioners: first name|last name
        F|Jiri|Maly
        F|Ales|Zeman
        F|Robert|Vlcek
        F|Igor|Stastny
        F|Milan|Hajek
        F|Libor|Pospisil
        # games: id|phase|under-phase id|under-phase name|round|date (0000-00-00 = not set)|time|home|guest|quarter scores (empty = not played)
        G|1001|101|101|Regular season|1|2026-10-03|18:00:00|1|2|20:18 15:22 19:17 21:20
        G|1002|101|101|Regular season|1|2026-10-03|19:30:00|3|4|17:21 22:19 18:18 24:16
        G|1003|101|101|Regular season|2|2026-10-10|18:00:00|2|3|19:20 21:17 16:22 20:19
        G|1004|101|101|Regular season|2|2026-10-10|20:00:00|4|1|15:19 18:20 22:21 17:23
        G|1005|101|101|Regular season|3|2026-12-12|17:00:00|1|3|23:17 20:20 18:15 19:21
        G|1006|101|101|Regular season|3|2026-12-12|18:00:00|2|4|22:20 17:19 21:18 19:17
        G|1007|101|101|Regular season|4|2027-01-09|18:00:00|3|1|
        G|1008|101|101|Regular season|4|2027-01-09|19:00:00|4|2|
        G|1011|102|1021|Semifinal|1|2027-04-10|18:00:00|1|4|
        G|1012|102|1021|Semifinal|1|2027-04-10|20:00:00|2|3|
        G|1013|102|1022|Final|1|0000-00-00|00:00:00|1|2|
        G|1101|111|111|Regular season|1|2026-10-04|17:00:00|5|6|18:14 16:17 20:12 15:19
        G|1102|111|111|Regular season|2|2026-12-12|16:00:00|6|7|14:16 19:15 17:18 16:13
        G|1103|111|111|Regular season|3|2027-01-09|17:00:00|7|5|
        G|1201|121|121|Group A|1|2026-10-03|17:00:00|8|9|21:19 18:20 22:17 19:22
        G|1202|121|121|Group A|2|2026-12-12|19:00:00|9|8|20:18 19:19 17:21 23:18
        G|1203|121|121|Group A|3|2027-01-09|18:00:00|8|9|
        G|2001|201|201|Regular season|1|2025-10-04|18:00:00|1|3|19:17 22:20 18:21 20:16
        G|2002|201|201|Regular season|1|2025-10-04|19:30:00|2|4|16:20 21:18 19:19 18:22
        G|2003|201|201|Regular season|2|2025-11-08|18:00:00|4|1|20:21 17:19 21:20 18:18
        G|2101|211|211|Regular season|1|2025-10-05|17:00:00|5|7|17:15 14:18 19:13 16:15
        # articles: guid|created|title|text (HTML)
        A|news-2026-12-13|2026-12-13 09:15:00|Lions stay on top after round three|<p>BK Lions Praha beat Steel Ostrava 80:73 and lead the Premier League Men.</p>
        A|news-2026-12-10|2026-12-10 14:00:00|Playoff dates announced|<p>The semifinals of the Premier League Men are set for 10 April 2027.</p>
        A|news-2026-10-05|2026-10-05 08:30:00|Season 2026/2027 is under way|<p>All three leagues played their first round on the first October weekend.</p>
        # adverts: id|position|competition (0 = every competition)|title
        D|1|1|0|League partner
        D|2|1|0|Official ball
        D|3|6|11|Premier League Men partner
        D|4|6|12|Premier League Women partner
        D|5|6|0|Tickets online
        """;

    record Competition(int id, int season, String female, int region, String category, String name) {}
    record Phase(int id, int competition, int type, String name) {}
    record Team(int id, String name, String shortName, String club, String hall, String street, String city, String zip,
            double lat, double lon) {}
    record Player(int id, int team, int jersey, String firstName, String lastName, int height, int weight, String birthDate) {}
    record Game(int id, int phase, int underPhase, String underPhaseName, int round, String date, String time, int home,
            int guest, String quarters) {
        boolean finished() {
            return !quarters.isEmpty();
        }

        int score(int side) {
            int sum = 0;
            for (String q : quarters.split(" ")) {
                if (!q.isEmpty()) sum += Integer.parseInt(q.split(":")[side]);
            }
            return sum;
        }

        int team(int side) {
            return side == 0 ? home : guest;
        }
    }
    record Article(String guid, String created, String title, String text) {}
    record Advert(int id, int position, int competition, String title) {}

    /** One box-score line: shots made/missed, rebounds, assists etc., in the feeds' own names. */
    record Line(int xsp, int zs2pp, int zs2pm, int zs3p, int zs3m, int zs1p, int zs1m, int zrd, int zro, int zas,
            int zls, int zbl, int zst, int zpf, int zaf, int pts) {
        int val() {
            return pts + zrd + zro + zas + zst + zbl + zaf - zs2pm - zs3m - zs1m - zls - zpf;
        }

        Line plus(Line o) {
            return new Line(xsp + o.xsp, zs2pp + o.zs2pp, zs2pm + o.zs2pm, zs3p + o.zs3p, zs3m + o.zs3m, zs1p + o.zs1p,
                    zs1m + o.zs1m, zrd + o.zrd, zro + o.zro, zas + o.zas, zls + o.zls, zbl + o.zbl, zst + o.zst,
                    zpf + o.zpf, zaf + o.zaf, pts + o.pts);
        }
    }

    static final Line ZERO = new Line(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

    final List<String[]> seasons = new ArrayList<>(), regions = new ArrayList<>(), officials = new ArrayList<>();
    final List<Competition> competitions = new ArrayList<>();
    final List<Phase> phases = new ArrayList<>();
    final List<Team> teams = new ArrayList<>();
    final List<Player> players = new ArrayList<>();
    final List<Game> games = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final List<Advert> adverts = new ArrayList<>();

    LeagueData() {
        for (String line : DATA.split("\n")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "S" -> seasons.add(new String[] {f[1], f[2]});
                case "R" -> regions.add(new String[] {f[1], f[2]});
                case "F" -> officials.add(new String[] {f[1], f[2]});
                case "C" -> competitions.add(new Competition(i(f[1]), i(f[2]), f[3], i(f[4]), f[5], f[6]));
                case "P" -> phases.add(new Phase(i(f[1]), i(f[2]), i(f[3]), f[4]));
                case "T" -> teams.add(new Team(i(f[1]), f[2], f[3], f[4], f[5], f[6], f[7], f[8],
                        Double.parseDouble(f[9]), Double.parseDouble(f[10])));
                case "Y" -> players.add(new Player(i(f[1]), i(f[2]), i(f[3]), f[4], f[5], i(f[6]), i(f[7]), f[8]));
                case "G" -> games.add(new Game(i(f[1]), i(f[2]), i(f[3]), f[4], i(f[5]), f[6], f[7], i(f[8]), i(f[9]), f[10]));
                case "A" -> articles.add(new Article(f[1], f[2], f[3], f[4]));
                case "D" -> adverts.add(new Advert(i(f[1]), i(f[2]), i(f[3]), f[4]));
                default -> throw new IllegalStateException(line);
            }
        }
    }

    /** Parses an id; anything that is not a number matches nothing. */
    static int i(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return Integer.MIN_VALUE;
        }
    }

    Competition competition(int id) {
        return competitions.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    Phase phase(int id) {
        return phases.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    Team team(int id) {
        return teams.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    Player player(int id) {
        return players.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    Game game(int id) {
        return games.stream().filter(g -> g.id == id).findFirst().orElse(null);
    }

    String season(int id) {
        return seasons.stream().filter(s -> i(s[0]) == id).map(s -> s[1]).findFirst().orElse("");
    }

    String region(int id) {
        return regions.stream().filter(r -> i(r[0]) == id).map(r -> r[1]).findFirst().orElse("");
    }

    Competition competitionOf(Game g) {
        return competition(phase(g.phase).competition);
    }

    List<Game> gamesOf(Competition c) {
        return games.stream().filter(g -> phase(g.phase).competition == c.id).collect(Collectors.toList());
    }

    List<Player> roster(int team) {
        return players.stream().filter(p -> p.team == team).collect(Collectors.toList());
    }

    /** The competition the team played in most recently, for its category. */
    Competition competitionOf(Team t) {
        Competition found = null;
        for (Game g : games) {
            if (g.home == t.id || g.guest == t.id) found = competitionOf(g);
        }
        return found;
    }

    String[] official(Game g, int k) {
        return officials.get((g.id + k) % officials.size());
    }

    private static final int[] SHARE = {34, 28, 22, 16};

    /**
     * A player's line in a finished game: the team's score is split over its roster, and the other
     * figures follow from the game and player ids, so the lines always add up to the score.
     */
    Line line(Game g, Player p) {
        int side = g.home == p.team ? 0 : 1;
        List<Player> roster = roster(p.team);
        int index = roster.indexOf(p);
        int score = g.score(side);
        int pts = score * SHARE[index] / 100;
        if (index == 0) pts += score - IntStream.range(0, roster.size()).map(k -> score * SHARE[k] / 100).sum();
        int s = Math.floorMod(Integer.rotateLeft(g.id * 0x9E3779B1 + p.id * 0x85EBCA6B, 13) * 0xC2B2AE35, 1 << 30);
        int zs3p = Math.min(pts / 3, s % 5);
        int rest = pts - 3 * zs3p;
        int zs1p = rest % 2 + 2 * Math.min((s / 5) % 3, rest / 2);
        int zs2pp = (rest - zs1p) / 2;
        return new Line(1200 + s % 1200, zs2pp, zs2pp / 2 + s % 4, zs3p, zs3p + (s / 3) % 3, zs1p, (s / 7) % 3,
                2 + s % 7, (s / 11) % 4, 1 + (s / 13) % 6, (s / 17) % 4, (s / 19) % 3, (s / 23) % 4, 1 + (s / 29) % 4,
                (s / 31) % 5, pts);
    }

    /** The team's line in a finished game: the sum of its players' lines. */
    Line teamLine(Game g, int team) {
        return roster(team).stream().map(p -> line(g, p)).reduce(ZERO, Line::plus);
    }

    boolean plays(Game g, int team) {
        return g.home == team || g.guest == team;
    }
}
