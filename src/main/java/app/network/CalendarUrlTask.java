/*
 * AsyncTask that posts a request to the calendar URL endpoint and hands the parsed reply to a
 * CalendarListener on the main thread. doInBackground sends the request as snake_case JSON and
 * reads a lower camel case JSON reply into a CalendarUrlResponse. On an IOException it logs the
 * error and yields null, and onPostExecute then calls the listener with that result, null
 * included. The first argument passed to execute must be a NotificationApiRequestBase, since it is
 * cast.
 */
package app.network;

import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import cz.evritra.cbflib.model.calendar.CalendarUrlResponse;
import cz.evritra.cbflib.model.notification.NotificationApiRequestBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import listener.CalendarListener;

public final class CalendarUrlTask extends AsyncTask {
    private CalendarListener listener;

    private static CalendarUrlResponse fetchCalendarUrl(NotificationApiRequestBase request) throws IOException {
        URL url = new URL(ServerUrl.of("https://www.acme.example/xml/api/v201805/api.php?request=getCalendarURL"));
        ObjectMapper mapper = new ObjectMapper();
        // The request uses snake_case names but the reply uses lower camel case, so each direction
        // needs its own mapper.
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        CalendarUrlResponse response = null;
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        try {
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Output must be enabled before connecting, and the body is written before
            // getInputStream, which sends the request and waits for the reply.
            connection.connect();
            mapper.writeValue(connection.getOutputStream(), request);
            InputStream inputStream = connection.getInputStream();
            ObjectMapper responseMapper = new ObjectMapper();
            responseMapper.setPropertyNamingStrategy(PropertyNamingStrategy.LOWER_CAMEL_CASE);
            response = responseMapper.readValue(inputStream, CalendarUrlResponse.class);
            inputStream.close();
        } finally {
            // Runs even when writing or parsing throws; that exception then reaches doInBackground
            // and is logged there.
            connection.disconnect();
        }

        return response;
    }

    protected final Object doInBackground(Object[] params) {
        CalendarUrlResponse response = null;
        NotificationApiRequestBase request = (NotificationApiRequestBase) params[0];

        try {
            response = fetchCalendarUrl(request);
        } catch (IOException ex) {
            Log.e("CALENDAR URL", "Problem getting calendar URL from ACME server", ex);
        }

        return response;
    }

    protected final void onPostExecute(Object obj) {
        CalendarUrlResponse result = (CalendarUrlResponse) obj;
        super.onPostExecute(result);
        // The listener gets null when the fetch failed.
        this.listener.onCalendarUrl(result);
    }

    public CalendarUrlTask(CalendarListener listener) {
        this.listener = listener;
    }
}
