/*
 * Loader that fetches one team's details for a competition with a GET request and parses the JSON
 * reply into a TeamInfo. The team and competition IDs are fixed at construction and go into the
 * query string. computeResult wraps either the parsed team or any exception in a LoadResult, so
 * failures reach the caller as data and not as a thrown error. Status codes other than 200 or 201
 * fail through openChecked.
 */
package app.network;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.tournament.TeamInfo;
import util.DateUtils;

public final class TeamLoader extends CachingLoader {
    private int competitionId;
    private int teamId;

    private TeamInfo fetchTeam() throws IOException {
        // E.g. teamId 7 and competitionId 3 give the query json=1&id=7&competition=3.
        URL url = new URL(ServerUrl.of("https://www.acme.example/xml/api/team.php?json=1&id=" + teamId + "&competition=" + competitionId));
        ObjectMapper mapper = new ObjectMapper();
        mapper.setDateFormat(DateUtils.format);
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        TeamInfo team;
        try {
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.connect();
            InputStream stream = CachingLoader.openChecked(connection);
            ObjectMapper responseMapper = new ObjectMapper();
            responseMapper.setDateFormat(DateUtils.format);
            responseMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
            // Reply fields that TeamInfo does not declare are skipped instead of failing the
            // parse.
            responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            team = responseMapper.readValue(stream, TeamInfo.class);
            stream.close();
        } finally {
            // Disconnects whether parsing succeeded or threw.
            connection.disconnect();
        }

        return team;
    }

    public TeamLoader(Context context, int teamId, int competitionId) {
        super(context);
        this.teamId = teamId;
        this.competitionId = competitionId;
    }

    @Override
    protected final LoadResult computeResult() {
        try {
            // The parsed TeamInfo is the result's data.
            return new LoadResult(this.fetchTeam());
        } catch (Exception e) {
            // A bad status, network error or parse error all end up here as an error result.
            return new LoadResult(e);
        }
    }

    @Override
    protected final void releaseResult(Object result) {
    }
}
