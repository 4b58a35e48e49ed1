/*
 * Wrapper over a private preferences file named user_session with two string keys.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's id (stored as the token when the account is chosen) and calendar URL, kept in
 * SharedPreferences. Both read as null until stored.
 */
public class UserSession {
    private final SharedPreferences prefs;

    public UserSession(Context context) {
        prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public String getToken() {
        // getToken and getUserId read the same key, user_id.
        return prefs.getString("user_id", null);
    }

    public void setToken(String token) {
        // apply writes to disk in the background; later reads see the new value at once.
        prefs.edit().putString("user_id", token).apply();
    }

    public String getUserId() {
        return getToken();
    }

    public String getCalendarUrl() {
        return prefs.getString("calendar_url", null);
    }

    public void saveCalendarUrl(String url) {
        prefs.edit().putString("calendar_url", url).apply();
    }
}
