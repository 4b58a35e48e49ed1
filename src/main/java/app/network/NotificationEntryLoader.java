/*
 * Loader that posts a notification API request, parses the reply into a NotificationEntry, saves
 * that entry to an app-private file and returns one flat list of its phases, teams and games. The
 * request type picks both the endpoint query value and the file name: getCalendar, addCalendar and
 * delCalendar write "calendar", and any other type writes "notifications". computeResult runs on
 * the loader's worker thread and turns any exception into an error LoadResult. A failure to write
 * the file is only printed and does not fail the load. The last fetched entry stays readable
 * through getEntry.
 */
package app.network;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import cz.evritra.cbflib.model.notification.NotificationApiRequestBase;
import cz.evritra.cbflib.model.notification.NotificationEntry;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import util.DateUtils;

public final class NotificationEntryLoader extends CachingLoader {
    private String requestType;
    private NotificationApiRequestBase request;
    private NotificationEntry entry;

    @Override
    protected final LoadResult computeResult() {
        try {
            // Kept on the instance so getEntry can expose it after loading.
            this.entry = this.fetchEntry();
            ArrayList items;
            String filename;
            if (this.requestType.equals("getCalendar") || this.requestType.equals("addCalendar") || this.requestType.equals("delCalendar")) {
                filename = "calendar";
            } else {
                filename = "notifications";
            }

            // MODE_PRIVATE replaces any earlier file of the same name, so only the newest entry of
            // each kind is kept.
            try (FileOutputStream file = this.getContext().openFileOutput(filename, Context.MODE_PRIVATE);
                 ObjectOutputStream stream = new ObjectOutputStream(file)) {
                stream.writeObject(this.entry);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // Items are ordered phases, then teams, then games; e.g. 2 phases, 3 teams and 5 games
            // give 10 items, with the teams at indices 2 to 4.
            items = new ArrayList();
            items.addAll(this.entry.getPhases());
            items.addAll(this.entry.getTeams());
            items.addAll(this.entry.getGames());
            return new LoadResult(items);
        } catch (Exception e) {
            return new LoadResult(e);
        }
    }

    public NotificationEntryLoader(Context context, String requestType, NotificationApiRequestBase request) {
        super(context);
        this.requestType = requestType;
        this.request = request;
    }

    @Override
    protected final void releaseResult(Object result) {
    }

    private NotificationEntry fetchEntry() throws IOException {
        URL url = new URL(ServerUrl.of("https://www.acme.example/xml/api/v201805/api.php?request=" + requestType));
        ObjectMapper mapper = new ObjectMapper();
        mapper.setDateFormat(DateUtils.format);
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        NotificationEntry result;
        try {
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.connect();
            mapper.writeValue(connection.getOutputStream(), request);
            // A status other than 200 or 201 throws here, and computeResult turns that into an
            // error result.
            BufferedInputStream input = CachingLoader.openChecked(connection);
            result = this.parseEntry(input);
        } finally {
            connection.disconnect();
        }

        return result;
    }

    private NotificationEntry parseEntry(BufferedInputStream input) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setDateFormat(DateUtils.format);
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        // Reply fields that NotificationEntry does not declare are skipped instead of failing the
        // parse.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        NotificationEntry notificationEntry = mapper.readValue(input, NotificationEntry.class);
        input.close();
        // The user ID comes from the request rather than the reply, so the saved entry names the
        // user who asked.
        notificationEntry.setUserID(request.getUserID());
        return notificationEntry;
    }

    /**
     * Null until a fetch has succeeded; it is set before the file write, so a failed write still
     * leaves it available.
     */
    public final NotificationEntry getEntry() {
        return entry;
    }
}
