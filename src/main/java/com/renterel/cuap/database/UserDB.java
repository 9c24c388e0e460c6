/*
 * Keeps the signed-in user, the two server URLs, the latest app version and a ban flag in the
 * private SharedPreferences file "user". Each save opens a new editor and calls apply(), so the
 * value is visible to the getters at once and written to disk in the background. The URL getters
 * fall back to built-in defaults when the stored value is missing or is not an http(s) URL, and
 * shouldUpdateApp compares the stored version against two accepted values.
 */
package com.renterel.cuap.database;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDB {
    private static final String DB_NAME = "user";
    private static final String DB_USERNAME = "username";
    private static final String DB_USERID = "userid";
    private static final String DB_DATA_URL = "url1";
    private static final String DB_PHOTO_URL = "url2";
    private static final String DB_APP_VERSION = "version";
    private static final String DEFAULT_DATA_URL = "http://www.scanner-host.example/cu/php/mc/get_a_student_detail.php";
    private static final String DEFAULT_PHOTO_URL = "http://www.scanner-host.example/cu/php/support/photo/";
    private SharedPreferences prefs;
    /**
     * Reassigned on every save; it holds no state between calls.
     */
    private SharedPreferences.Editor editor;

    public UserDB(Context context) {
        prefs = context.getSharedPreferences(
                DB_NAME, Context.MODE_PRIVATE);

    }

    /**
     * Either URL may be stored empty or malformed; the getters below replace such values with
     * defaults.
     */
    public void saveUrls(String url1, String url2) {
        editor = prefs.edit();
        editor.putString(DB_DATA_URL, url1);
        editor.putString(DB_PHOTO_URL, url2);
        editor.apply();
    }

    public String getPhotoUrl() {
        String photoUrl = prefs.getString(DB_PHOTO_URL, DEFAULT_PHOTO_URL);
        if (photoUrl.length() == 0 || (!photoUrl.startsWith("http://") && !photoUrl.startsWith("https://"))) {
            photoUrl = DEFAULT_PHOTO_URL;
        }
        return photoUrl;
    }

    public String getDataUrl() {
        String dataUrl = prefs.getString(DB_DATA_URL, DEFAULT_DATA_URL);
        if (dataUrl.length() == 0 || (!dataUrl.startsWith("http://") && !dataUrl.startsWith("https://"))) {
            dataUrl = DEFAULT_DATA_URL;
        }
        return dataUrl;
    }

    public void saveUserName(String username) {
        editor = prefs.edit();
        editor.putString(DB_USERNAME, username);
        editor.apply();
    }

    public String getUserName() {
        return prefs.getString(DB_USERNAME, "");
    }

    public void saveUserID(String userID) {
        editor = prefs.edit();
        editor.putString(DB_USERID, userID);
        editor.apply();
    }

    public String getUserID() {
        return prefs.getString(DB_USERID, "");
    }

    /**
     * A user exists only when both name and id are non-empty; a saved name without an id gives
     * false.
     */
    public boolean userExists() {
        String name = getUserName();
        String id = getUserID();
        if (name.length() > 0 && id.length() > 0) {
            return true;
        }
        return false;
    }

    public void saveVersion(String version) {
        editor = prefs.edit();
        editor.putString(DB_APP_VERSION, version);
        editor.apply();
    }

    /**
     * "0" is the default when nothing is stored, and shouldUpdateApp treats it as "no update".
     */
    public String getVersion() {
        return prefs.getString(DB_APP_VERSION, "0");
    }

    /**
     * Traced: "0" gives false, and "1.5" sets a and gives false. "7.9" parses to 7.9, truncates to
     * 7, sets b and gives false. "8" gives true. "abc" fails to parse, leaves both flags false and
     * gives true.
     */
    public boolean shouldUpdateApp() {
        boolean a = false, b = false;
        String latestVersion = getVersion();
        if (latestVersion.equalsIgnoreCase("0")) {
            return false;
        }

        a = (latestVersion.toLowerCase().equalsIgnoreCase("1.5".toLowerCase()));
        try {
            b = ((int) Double.parseDouble(latestVersion) == 7);
        } catch (Exception ex) {

        }
        if (a || b) {
            return false;
        }
        return true;
    }

    /**
     * Once stored, the flag stays false; nothing in this class resets it.
     */
    public void userBanned() {
        editor = prefs.edit();
        editor.putBoolean("status", false);
        editor.apply();
    }

    /**
     * The default of true means a user counts as not banned until userBanned has been called.
     */
    public boolean isUserBanned() {
        return !prefs.getBoolean("status", true);
    }

}
