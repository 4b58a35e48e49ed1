/*
 * Downloads a list of adverts as JSON and turns each entry into a MediaLink built from its url and
 * object fields. The constructor fixes the request URL, and load passes that URL to the inherited
 * openUrl. fetch reads the inherited getStream into one string, closes it, and parses that string
 * as a JSON array. Failures are logged rather than thrown, so callers get null instead of an
 * exception.
 */
package app.connector;

import android.content.Context;
import android.util.Log;

import app.cache.JsonCache;
import app.tournament.MediaLink;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdvertLoader extends JsonCache {

    private String url;

    public AdvertLoader(Context context, int position, int competition) {
        super(context);
        // Both ints go through %s, so position 2 and competition 5 give "...position=2&competition=5".
        url = String.format("https://www.federation.example/xml/api/advertList.php?type=1&json=1&position=%s&competition=%s", position, competition);
    }

    /**
     * Keys are read with the throwing getters, so one entry lacking a required field raises
     * JSONException and the caller gets no list at all rather than a partial one.
     */
    private static ArrayList parseAdverts(JSONArray array) throws JSONException {
        ArrayList result = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            object.getInt("IDadvert");
            object.getString("title");
            String url = object.getString("url");
            String image = object.getString("object");
            MediaLink ad = new MediaLink(url, image);
            result.add(ad);
        }
        return result;
    }


    public final void load() {
        openUrl(url);
    }

    public final ArrayList fetch() {
        ArrayList result = null;
        // read JSON document
        String json = null;
        try{
            BufferedReader reader = new BufferedReader(new InputStreamReader(getStream()), 100);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline appended, so the text keeps its line breaks and ends
                // with one extra; JSON parsing ignores that whitespace.
                sb.append(line + "\n");
            }
            json = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        } finally {
            close();
        }
        // parse data
        try {
            result = parseAdverts(new JSONArray(json));
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        } catch (NullPointerException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return result;

    }

}
